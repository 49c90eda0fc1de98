/*
 * Shows a level from 0 to 5 as a fixed 186 by 47 badge. The "level0" image is always drawn as a
 * base, and for a level above 0 the matching level image is drawn over it at the same bounds.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

/**
 * 等级图标
 */
public class LevelLabel extends Actor {
    private int level;
    private TextureRegion[] levelRegions;

    public LevelLabel(int level) {
        this.level = level;
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        levelRegions = new TextureRegion[6];
        levelRegions[0] = equipScreenAtlas.findRegion("level0");
        levelRegions[1] = equipScreenAtlas.findRegion("level1");
        levelRegions[2] = equipScreenAtlas.findRegion("level2");
        levelRegions[3] = equipScreenAtlas.findRegion("level3");
        levelRegions[4] = equipScreenAtlas.findRegion("level4");
        levelRegions[5] = equipScreenAtlas.findRegion("level5");
        setSize(186, 47);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(levelRegions[0], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        // The level indexes the array directly, so it must be 0 to 5. Level 3, for example, draws
        // level0 and then level3 over it.
        if (level > 0) {
            batch.draw(levelRegions[level], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Only stores the value; the new overlay appears on the next draw.
        this.level = level;
    }
}
