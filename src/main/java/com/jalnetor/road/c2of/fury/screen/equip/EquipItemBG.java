/*
 * Draws the row background for an equip item. It switches between an up and a down region from the
 * "equipscreen" atlas according to a check flag that the owner sets.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class EquipItemBG extends Actor {
    private TextureRegion offRegion;
    private TextureRegion onRegion;

    /**
     * False by default, so a new background draws the up region.
     */
    private boolean check;

    public EquipItemBG() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        offRegion = equipScreenAtlas.findRegion("equipitemup");
        onRegion = equipScreenAtlas.findRegion("equipitemdown");

        // The size comes from the up region, and draw stretches whichever region is current to it,
        // so the down region is drawn at the up region's dimensions.
        setSize(offRegion.getRegionWidth(), offRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (check) {
            batch.draw(onRegion, getX(), getY(), getWidth(), getHeight());
        } else {
            batch.draw(offRegion, getX(), getY(), getWidth(), getHeight());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
