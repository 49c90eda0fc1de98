/*
 * Loops two atlas frames as the UAV gun's jet: both are fetched once at construction, act adds
 * each delta to a private clock, and draw stretches the current frame over a fixed 40 by 50 box.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Looping muzzle jet of the UAV gun, shown only while it shoots.
 */
public class UAVGunJet extends Actor {

    private TextureAtlas atlas;

    private Animation<TextureRegion> shootAnim;
    private float stateTime;

    public UAVGunJet(TextureAtlas atlas) {
        this.atlas = atlas;
        init();
    }

    private void init() {
        TextureRegion[] regions = new TextureRegion[2];
        for (int i = 0; i < regions.length; i++) {
            // These names take a plain 1 or 2 suffix, not the DigitUtil form that the enemy
            // effects use.
            regions[i] = atlas.findRegion("skilluavgunjet" + (i + 1));
        }
        // With two frames of 0.04 s each, the cycle is 0.08 s.
        shootAnim = new Animation<TextureRegion>(0.04f, regions);
        shootAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(40, 50);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime = stateTime + delta;
        super.act(delta);
    }
}
