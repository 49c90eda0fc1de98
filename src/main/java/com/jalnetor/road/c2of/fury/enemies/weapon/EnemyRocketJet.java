/*
 * Draws a rocket's exhaust as an endlessly looping five-frame animation, with act advancing the
 * clock and draw showing the matching frame. It draws at its own x and y and relies on the parent
 * group's transform to move and rotate it with the rocket.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class EnemyRocketJet extends Actor {
    private Animation<TextureRegion> jetAnim;

    private float stateTime;

    public EnemyRocketJet() {
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        TextureRegion[] jetRegions = {
                atlas.findRegion("enemyrocketjet0001"),
                atlas.findRegion("enemyrocketjet0002"),
                atlas.findRegion("enemyrocketjet0003"),
                atlas.findRegion("enemyrocketjet0004"),
                atlas.findRegion("enemyrocketjet0005"),
        };

        // Each frame lasts 0.1 seconds, so one loop takes 0.5 seconds. LOOP wraps the time; for
        // example, stateTime 1.23 shows frame index 2, since 12 mod 5 is 2.
        jetAnim = new Animation(0.1f, jetRegions);
        jetAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(19, 6);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(jetAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // stateTime only ever grows; the loop mode takes care of wrapping it.
        stateTime += delta;
        super.act(delta);
    }

}
