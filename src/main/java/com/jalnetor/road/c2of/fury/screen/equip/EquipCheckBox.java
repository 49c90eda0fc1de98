/*
 * A purely visual on/off box with no input handling of its own. The owner decides its state with
 * setCheck, and each draw shows the "equipon" or "equipoff" image. Both images are stretched to
 * the off image's size, which becomes the actor's bounds.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class EquipCheckBox  extends Actor {
    private TextureRegion offRegion;
    private TextureRegion onRegion;
    private boolean check;
    public EquipCheckBox() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        offRegion = equipScreenAtlas.findRegion("equipoff");
        onRegion = equipScreenAtlas.findRegion("equipon");

        // Bounds come from the off region only; if the on image has a different size, it is scaled
        // to fit these bounds.
        setSize(offRegion.getRegionWidth(),offRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(check){
            batch.draw(onRegion,getX(),getY(),getWidth(),getHeight());
        }else {
            batch.draw(offRegion,getX(),getY(),getWidth(),getHeight());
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

    /**
     * The change shows on the next frame's draw; nothing is redrawn or notified here.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
