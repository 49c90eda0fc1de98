/*
 * Shows an enemy car's body sprite: it holds a still frame while idle, and after attack() plays a
 * short three-frame animation once before going back to that frame. getCreateOilDrumPosition gives
 * the stage point where a dropped oil drum should appear.
 */
package com.jalnetor.road.c2of.fury.enemies.car;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OilDrumCarBody extends Actor {

    private enum State {
        Idle, Shoot
    }

    private TextureAtlas carEnemyAtlas;
    private TextureRegion normalRegion;
    private Animation<TextureRegion> carBodyAnim;
    private State state = State.Idle;
    /**
     * Seconds since the last state change. changeState zeroes it, so the Shoot animation always
     * starts from its first frame.
     */
    private float stateTime;


    public OilDrumCarBody(TextureAtlas atlas) {
        this.carEnemyAtlas = atlas;
        init();
    }

    private void init() {

        normalRegion = carEnemyAtlas.findRegion("oildrumcarbody0001");

        TextureRegion[] frames = new TextureRegion[]{carEnemyAtlas.findRegion("oildrumcarbody0001"),
                carEnemyAtlas.findRegion("oildrumcarbody0002"),
                carEnemyAtlas.findRegion("oildrumcarbody0003")};
        // Three frames of 0.06 s each in NORMAL mode: the animation lasts 0.18 s and then holds
        // its last frame.
        carBodyAnim = new Animation(0.06f, frames);
        carBodyAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(158, 78);
        changeState(State.Idle);

    }

    public void draw(Batch batch, float parentAlpha) {
        switch (state) {
            case Idle:
                batch.draw(normalRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case Shoot:
                batch.draw(carBodyAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
                break;
        }
        super.draw(batch, parentAlpha);
    }

    public void act(float delta) {
        stateTime += delta;
        switch (state) {
            case Shoot:
                // This turns true once stateTime passes 0.18 s, so one shot shows each frame once
                // and then drops back to the still frame.
                if (carBodyAnim.isAnimationFinished(stateTime)) {
                    changeState(State.Idle);
                }
                break;
        }
        super.act(delta);
    }

    private void changeState(State nextState) {
        state = nextState;
        stateTime = 0;
    }

    /**
     * Calling this while already shooting restarts the animation, because changeState resets
     * stateTime.
     */
    public void attack(){
        changeState(State.Shoot);
    }

    /**
     * (40, 55) is a point in the body's own space. It passes through the actor's position and
     * transforms, and a new vector is built on each call.
     */
    public Vector2 getCreateOilDrumPosition() {
        Vector2 pos = new Vector2(40, 55);
        return localToStageCoordinates(pos);
    }
}
