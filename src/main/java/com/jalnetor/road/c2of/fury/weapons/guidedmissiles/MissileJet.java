/*
 * Draws the missile's looping exhaust flame. Six frames play on a clock that act advances, placed
 * at the actor's position and size. Rotation comes from the transform of the parent group, not
 * from this actor.
 */
package com.jalnetor.road.c2of.fury.weapons.guidedmissiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MissileJet extends Actor {
    private TextureAtlas weaponsAtlas;

    private Animation<TextureRegion> jetAnim;

    private float stateTime;

    public MissileJet(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        init();
    }

    private void init() {
        TextureRegion[] jetRegions = {
                weaponsAtlas.findRegion("missilejet1"),
                weaponsAtlas.findRegion("missilejet2"),
                weaponsAtlas.findRegion("missilejet3"),
                weaponsAtlas.findRegion("missilejet4"),
                weaponsAtlas.findRegion("missilejet5"),
                weaponsAtlas.findRegion("missilejet6")
        };
        // Six frames at 0.04 s make a 0.24 s cycle. LOOP wraps the ever-growing stateTime back
        // onto the frames.
        jetAnim = new Animation(0.04f, jetRegions);
        jetAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(28, 11);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This draw call takes no origin, scale or rotation, so any tilt comes only from the
        // parent group's transform.
        batch.draw(jetAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }
}
