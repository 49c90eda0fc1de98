/*
 * A health bar actor for the level screen that shows the car's remaining HP as a partly drawn
 * foreground strip between two background layers, plus a percentage text. setCarHP turns an HP
 * value into a ratio of the maxHP given to the constructor. It stores both the shown percent and
 * how many source pixels of the strip to draw, and draw only reads those two values. The
 * constructor calls setCarHP with maxHP, so a new label starts full at 100%.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.simple.lib.common.EngineCommon;

public class CarHPLabel extends Actor {
    private TextureRegion bgRegion1;
    private TextureRegion bgRegion2;
    /**
     * The foreground is kept as a raw texture plus a source rectangle so draw can copy only its
     * left part, cropping rather than scaling it.
     */
    private Texture fgTexture;
    private TextureRegion maskRegion;
    private TextureRegion effectRegion;
    private BitmapFont font;
    private int fgSrcX;
    private int fgSrcY;
    private int fgSrcWidth;
    private int fgSrcHeight;
    private int offsetX;
    private int percent = 100;
    private float maxHP;

    public CarHPLabel(float maxHP) {
        this.maxHP = maxHP;
        init();
    }

    private void init() {
        font = EngineCommon.resourceManager.getResource("skillcount", BitmapFont.class);
        TextureAtlas levelScreenAtlas = EngineCommon.resourceManager.getResource("levelscreen", TextureAtlas.class);

        bgRegion1 = levelScreenAtlas.findRegion("carhpbg1");
        bgRegion2 = levelScreenAtlas.findRegion("carhpbg2");
        maskRegion = levelScreenAtlas.findRegion("carhpmask");
        effectRegion = levelScreenAtlas.findRegion("carhpeffect");

        TextureRegion fgRegion = levelScreenAtlas.findRegion("carhpfg");
        fgTexture = fgRegion.getTexture();
        fgSrcX = fgRegion.getRegionX();
        fgSrcY = fgRegion.getRegionY();
        fgSrcWidth = fgRegion.getRegionWidth();
        fgSrcHeight = fgRegion.getRegionHeight();

        setSize(bgRegion1.getRegionWidth(), bgRegion1.getRegionHeight());

        setCarHP(maxHP);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(bgRegion1, getX(), getY(), getWidth(), getHeight());
        // This Batch overload draws a sub-rectangle of the texture at its pixel size. Only the
        // leftmost offsetX columns of the strip are drawn, so the bar shrinks from the right as HP
        // drops.
        batch.draw(fgTexture, getX(), getY(), fgSrcX, fgSrcY, offsetX, fgSrcHeight);
        // The second background is drawn after the bar, 4 px left and 4 px up, so it lies over the
        // bar.
        batch.draw(bgRegion2, getX() - 4, getY() + 4, getWidth(), getHeight());

        // The text is skipped at 0%, so an empty bar shows no number.
        if (percent != 0) {
            font.draw(batch, percent + "%", getX() - 5, 52 + getY(), getWidth(), Align.center, false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void setCarHP(float hp) {
        // Clamping keeps negative HP at 0% and HP above maxHP at 100%.
        float ratio = hp / maxHP;
        ratio = MathUtils.clamp(ratio, 0, 1);

        // Both values truncate toward zero. For example, hp 37.9 of maxHP 50 gives ratio 0.758,
        // percent 75, and, with a 200-pixel strip, offsetX 151.
        percent = (int) (100 * ratio);
        offsetX = (int) (fgSrcWidth * ratio);
    }
}
