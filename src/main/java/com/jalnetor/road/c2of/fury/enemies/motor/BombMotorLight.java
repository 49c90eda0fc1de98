/*
 * Small 8 by 8 actor that loops a five-frame light animation and is placed on the bomb motor's
 * body. The constructor builds the animation from the atlas it is given. Each act adds the frame's
 * delta to a clock, and draw looks up the matching frame and stretches it over the actor's bounds.
 */
package com.jalnetor.road.c2of.fury.enemies.motor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BombMotorLight extends Actor {
    private TextureAtlas enemiesAtlas;

    private Animation<TextureRegion> lightAnim;
    private float stateTime;

    public BombMotorLight(TextureAtlas enemiesAtlas) {
        this.enemiesAtlas = enemiesAtlas;
        init();
    }

    private void init() {
        TextureRegion frame1 = enemiesAtlas.findRegion("bombmotorlight0001");
        TextureRegion frame2 = enemiesAtlas.findRegion("bombmotorlight0002");
        TextureRegion frame3 = enemiesAtlas.findRegion("bombmotorlight0003");
        TextureRegion frame4 = enemiesAtlas.findRegion("bombmotorlight0004");
        TextureRegion frame5 = enemiesAtlas.findRegion("bombmotorlight0005");

        // At 0.1 seconds per frame one cycle lasts 0.5 seconds, so a clock of 1.23 s lands 0.23 s
        // into the cycle, on the third frame.
        lightAnim = new Animation(0.1f, frame1, frame2, frame3, frame4, frame5);
        lightAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(8, 8);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame = lightAnim.getKeyFrame(stateTime);
        batch.draw(frame, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }
}
