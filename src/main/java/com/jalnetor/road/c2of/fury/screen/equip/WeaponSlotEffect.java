/*
 * A looping frame animation actor for the equip screen's weapon slot. Seventeen regions,
 * weaponslot1 to weaponslot17, are taken from the equip screen atlas once at construction and
 * played at 25 frames per second. act advances the elapsed time and draw picks the frame for that
 * time, so the animation only moves while the actor is being acted on. Every frame is stretched to
 * the size of the first one.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class WeaponSlotEffect extends Actor {
    private Animation<TextureRegion> effectAnim;
    private float stateTime;

    public WeaponSlotEffect() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);

        TextureRegion[] regions = new TextureRegion[17];
        regions[0] = equipScreenAtlas.findRegion("weaponslot1");
        regions[1] = equipScreenAtlas.findRegion("weaponslot2");
        regions[2] = equipScreenAtlas.findRegion("weaponslot3");
        regions[3] = equipScreenAtlas.findRegion("weaponslot4");
        regions[4] = equipScreenAtlas.findRegion("weaponslot5");
        regions[5] = equipScreenAtlas.findRegion("weaponslot6");
        regions[6] = equipScreenAtlas.findRegion("weaponslot7");
        regions[7] = equipScreenAtlas.findRegion("weaponslot8");
        regions[8] = equipScreenAtlas.findRegion("weaponslot9");
        regions[9] = equipScreenAtlas.findRegion("weaponslot10");
        regions[10] = equipScreenAtlas.findRegion("weaponslot11");
        regions[11] = equipScreenAtlas.findRegion("weaponslot12");
        regions[12] = equipScreenAtlas.findRegion("weaponslot13");
        regions[13] = equipScreenAtlas.findRegion("weaponslot14");
        regions[14] = equipScreenAtlas.findRegion("weaponslot15");
        regions[15] = equipScreenAtlas.findRegion("weaponslot16");
        regions[16] = equipScreenAtlas.findRegion("weaponslot17");

        // Each frame lasts 1/25 s (0.04 s), so one pass through the 17 frames takes 0.68 s before
        // LOOP wraps back to the first.
        effectAnim = new Animation(1 / 25f, regions);
        effectAnim.setPlayMode(Animation.PlayMode.LOOP);

        // The weaponslot1 region must exist in the atlas, since its size sets the actor's size.
        setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With LOOP, getKeyFrame wraps the time. For example, at 0.70 s the index is floor(0.70 /
        // 0.04) = 17, and 17 mod 17 = 0, which is the first frame again.
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // stateTime only grows and is not reset here, so the loop carries on from where it was.
        stateTime += delta;
        super.act(delta);
    }
}
