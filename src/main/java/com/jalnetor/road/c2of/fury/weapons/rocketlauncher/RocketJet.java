/*
 * Looping jet-flame animation drawn behind a rocket: act advances a timer, and draw picks the
 * current frame from that timer and draws it at the actor's position and size.
 */
package com.jalnetor.road.c2of.fury.weapons.rocketlauncher;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 喷火动画
 */
public class RocketJet extends Actor {

    private TextureAtlas weaponsAtlas;
    private Animation<TextureRegion> jetAnim;
    private float stateTime;

    public RocketJet(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        init();
    }

    private void init() {
        TextureRegion[] frames = new TextureRegion[]{
                weaponsAtlas.findRegion("rocketjet1"),
                weaponsAtlas.findRegion("rocketjet2"),
                weaponsAtlas.findRegion("rocketjet3"),
                weaponsAtlas.findRegion("rocketjet4"),
                weaponsAtlas.findRegion("rocketjet5")
        };
        // Five frames at 0.04 s each make a 0.2 s cycle. LOOP wraps the ever-growing stateTime:
        // for example, 0.5 s gives frame 12, and 12 mod 5 is 2, the third region.
        jetAnim = new Animation(0.04F, frames);
        jetAnim.setPlayMode(Animation.PlayMode.LOOP);
        setSize(24,19);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        TextureRegion frame = jetAnim.getKeyFrame(stateTime);
        batch.draw(frame,getX(),getY(),getWidth(),getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime+=delta;
        super.act(delta);
    }
}
