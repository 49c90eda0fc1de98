/*
 * Draws one of two fixed captions from the equip atlas, chosen by the lock flag. The actor's size
 * comes from the unlocked caption only. setLock changes nothing until the next draw.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class CarInfoLabel extends Actor {
    private TextureRegion infoRegion;
    private TextureRegion lockInfoRegion;
    private boolean lock;
    public CarInfoLabel() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        infoRegion = equipScreenAtlas.findRegion("carinfostr");
        lockInfoRegion = equipScreenAtlas.findRegion("carunlockconditionstr");

        setSize(infoRegion.getRegionWidth(),infoRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(lock){
            // The locked caption is offset by 30 and 10 from the actor's origin, and is drawn at
            // its own size rather than the actor's bounds.
            batch.draw(lockInfoRegion,30 + getX(),10 + getY(),lockInfoRegion.getRegionWidth(),lockInfoRegion.getRegionHeight());
        }else{
            // The unlocked caption is drawn at its region size, which matches the actor size set
            // in init.
            batch.draw(infoRegion,getX(),getY(),infoRegion.getRegionWidth(),infoRegion.getRegionHeight());
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
