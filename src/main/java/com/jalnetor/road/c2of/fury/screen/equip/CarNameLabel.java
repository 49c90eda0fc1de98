/*
 * Shows the name image for the car type given at construction. The image is looked up once, so the
 * label cannot change type later. The actor takes the image's size, and draw stretches the region
 * to the actor's bounds.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class CarNameLabel extends Actor {
    private TextureAtlas equipScreenAtlas;
    private TextureRegion nameRegion;
    private EquipInfo.CarType carType;
    public CarNameLabel(EquipInfo.CarType carType) {
        this.carType = carType;
        init();
    }

    private void init() {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        // Needs equipScreenAtlas assigned on the line above, because getCarNameRegion reads that
        // field.
        nameRegion = getCarNameRegion(carType);

        setSize(nameRegion.getRegionWidth(),nameRegion.getRegionHeight());
    }

    @Override

    public void draw(Batch batch, float parentAlpha) {
       batch.draw(nameRegion,getX(),getY(),getWidth(),getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
    /**
     * Maps the Level1, Level2 and Level3 car types to the first, second and third name regions in
     * the atlas.
     */
    private TextureRegion getCarNameRegion(EquipInfo.CarType carType){
        TextureRegion region = null;
        switch (carType){
            case Level1:
                region = equipScreenAtlas.findRegion("firstcarname");
                break;
            case Level2:
                region = equipScreenAtlas.findRegion("secondcarname");
                break;
            case Level3:
                region = equipScreenAtlas.findRegion("thirdcarname");
                break;
        }
        return region;
    }
}
