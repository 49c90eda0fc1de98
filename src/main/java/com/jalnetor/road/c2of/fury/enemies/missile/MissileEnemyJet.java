/*
 * Scene2D actor that plays a looping five-frame jet animation from the atlas it is given. The
 * constructor builds the animation and fixes the size. Each act advances an elapsed-time clock,
 * and draw picks the frame for that time and stretches it to the actor's bounds.
 */
package com.jalnetor.road.c2of.fury.enemies.missile;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MissileEnemyJet extends Actor {
    private TextureAtlas enemiesAtlas;

    private Animation<TextureRegion> jetAnim;
    private float stateTime;

    public MissileEnemyJet(TextureAtlas enemiesAtlas) {
        this.enemiesAtlas = enemiesAtlas;
        init();
    }

    private void init() {
        TextureRegion frame1 = enemiesAtlas.findRegion("missileenemyjet1");
        TextureRegion frame2 = enemiesAtlas.findRegion("missileenemyjet2");
        TextureRegion frame3 = enemiesAtlas.findRegion("missileenemyjet3");
        TextureRegion frame4 = enemiesAtlas.findRegion("missileenemyjet4");
        TextureRegion frame5 = enemiesAtlas.findRegion("missileenemyjet5");

        // Each frame shows for 0.04 seconds, so one loop of five frames takes 0.2 seconds, and
        // LOOP wraps later times back into that cycle.
        jetAnim = new Animation(0.04f, frame1, frame2, frame3, frame4, frame5);
        jetAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(91, 49);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame = jetAnim.getKeyFrame(stateTime);
        batch.draw(frame, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Seconds since creation; nothing in this class resets it.
        stateTime += delta;
        super.act(delta);
    }
}
