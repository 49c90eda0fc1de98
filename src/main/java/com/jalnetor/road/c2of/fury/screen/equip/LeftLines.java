/*
 * Draws one of five "leftline" frames from the equip screen atlas at the actor's position and
 * size, with the frame picked by an index that callers set through setIndex.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

/**
 * 左边的线条
 */
public class LeftLines extends Actor {
    private TextureRegion[] lineRegions;
    private int index;

    public LeftLines() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        lineRegions = new TextureRegion[5];
        lineRegions[0] = equipScreenAtlas.findRegion("leftline1");
        lineRegions[1] = equipScreenAtlas.findRegion("leftline2");
        lineRegions[2] = equipScreenAtlas.findRegion("leftline3");
        lineRegions[3] = equipScreenAtlas.findRegion("leftline4");
        lineRegions[4] = equipScreenAtlas.findRegion("leftline5");
        // Every frame is drawn at the first frame's size, so a frame of another size is stretched
        // to fit it.
        setSize(lineRegions[0].getRegionWidth(), lineRegions[0].getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Valid indexes are 0 to 4. The index starts at 0 and is read on each draw, so setIndex
        // takes effect on the next frame; scale and rotation are not applied here.
        batch.draw(lineRegions[index], getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
