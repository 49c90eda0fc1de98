/*
 * Draws a row of five star slots. All five are painted gray, then the first level slots are
 * painted again with the lit star. Slot positions are computed once, from the lit star's width
 * plus a one-pixel gap.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class CarLevelLabel extends Actor {
    private TextureRegion starLightRegion;
    private TextureRegion starGrayRegion;
    private float[] offsetX;
    private int level;
    public CarLevelLabel(int level) {
        this.level = level;
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        starLightRegion = equipScreenAtlas.findRegion("carlevelstar");
        starGrayRegion = equipScreenAtlas.findRegion("carlevelstargray");

        offsetX = new float[5];
        float space = 1;
        for(int i = 0; i < offsetX.length; ++i){
            // With a 20-pixel star, the offsets are 0, 21, 42, 63 and 84, and the width set below
            // is 5×20+4 = 104.
            offsetX[i] = (starLightRegion.getRegionWidth() + space)*i;
        }

        setSize(starLightRegion.getRegionWidth()*5 + 4*space,starLightRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for(int i = 0; i < 5; ++i){
            batch.draw(starGrayRegion,offsetX[i] + getX(),getY(),starGrayRegion.getRegionWidth(),starGrayRegion.getRegionHeight());
        }

        // Lit stars cover gray ones from the left, so level 3 shows three lit and two gray;
        // offsetX holds five entries.
        for(int i = 0; i < level; ++i){
            batch.draw(starLightRegion,offsetX[i] + getX(),getY(),starLightRegion.getRegionWidth(),starLightRegion.getRegionHeight());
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
        this.level = level;
    }
}
