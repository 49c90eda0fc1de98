/*
 * Draws a grenade launcher, tilted by -45 degrees, that holds a still pose until shoot() is
 * called. It then plays a ten-frame firing animation once and returns to the still pose. act()
 * advances the animation clock only while shooting and switches back to Idle when the animation
 * ends; setState resets that clock on every change. getCreateGrenadePosition returns a launch
 * point in stage coordinates.
 */
package com.jalnetor.road.c2of.fury.enemies.car;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GrenadeGun extends Actor {

    private enum State {
        Idle, Shoot
    }

    // data
    private TextureAtlas carEnemyAtlas;
    private State state = State.Idle;
    private TextureRegion idleRegion;
    private Animation<TextureRegion> shootAnim;
    private float stateTime;

    public GrenadeGun(TextureAtlas carEnemyAtlas) {
        this.carEnemyAtlas = carEnemyAtlas;
        init();
    }

    private void init() {
        // The still pose is the same region as the last firing frame, so the switch back to Idle
        // shows no jump.
        idleRegion = carEnemyAtlas.findRegion("grenadecargun0010");

        TextureRegion[] frames = {
                carEnemyAtlas.findRegion("grenadecargun0001"),
                carEnemyAtlas.findRegion("grenadecargun0002"),
                carEnemyAtlas.findRegion("grenadecargun0003"),
                carEnemyAtlas.findRegion("grenadecargun0004"),
                carEnemyAtlas.findRegion("grenadecargun0005"),
                carEnemyAtlas.findRegion("grenadecargun0006"),
                carEnemyAtlas.findRegion("grenadecargun0007"),
                carEnemyAtlas.findRegion("grenadecargun0008"),
                carEnemyAtlas.findRegion("grenadecargun0009"),
                carEnemyAtlas.findRegion("grenadecargun0010")
        };

        // Ten frames at 0.04 s each make one shot last 0.4 s. NORMAL play mode stops on the last
        // frame instead of looping.
        shootAnim = new Animation(0.04F, frames);
        shootAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(100, 36);
        // The -45 degree rotation below turns the sprite about this point, near the right end of
        // the 100x36 box.
        setOrigin(90, 15);

        setRotation(-45F);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (state) {
            case Idle:
                batch.draw(idleRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
            case Shoot:
                batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        switch (state) {
            case Shoot:
                stateTime += delta;
                if (shootAnim.isAnimationFinished(stateTime)) {
                    setState(State.Idle);
                }
                break;
        }
        super.act(delta);
    }

    public void setState(State state) {
        this.state = state;
        stateTime = 0F;
    }

    public void shoot() {
        setState(State.Shoot);
    }

    public Vector2 getCreateGrenadePosition() {
        // Local point 30 units from the left edge at half height (18). The conversion applies the
        // rotation and any parent transforms.
        Vector2 pos = new Vector2(30, getHeight() / 2F);
        return localToStageCoordinates(pos);
    }
}
