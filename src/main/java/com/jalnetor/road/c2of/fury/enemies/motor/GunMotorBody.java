/*
 * Bike body for the gun motor with two states: Idle shows the resting image, and Shoot swaps in
 * the firing image and the muzzle effect. Calling shoot starts a burst, which act ends after
 * fireDuration seconds. While the burst lasts, act damages the car once every hurtInterval
 * seconds.
 */
package com.jalnetor.road.c2of.fury.enemies.motor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class GunMotorBody extends Group {
    private LevelScreen levelScreen;
    private TextureAtlas enemyAtlas;
    private float hurtInterval, fireDuration; // 伤害间隔，射击持续时间
    private float damage;

    private Image idleImage, shootImage;
    private MotorGunShootEffect shootEffect;

    private State state = State.Idle;
    private float stateTime, hurtTime;

    public GunMotorBody(LevelScreen levelScreen, TextureAtlas enemyAtlas, float fireDuration, float hurtInterval,
                        float damage) {
        this.levelScreen = levelScreen;
        this.enemyAtlas = enemyAtlas;
        this.fireDuration = fireDuration;
        this.hurtInterval = hurtInterval;
        this.damage = damage;

        init();
    }

    private void init() {
        TextureRegion idle = enemyAtlas.findRegion("motorbody0001");
        TextureRegion shoot = enemyAtlas.findRegion("motorbody0002");

        idleImage = new Image(idle);
        idleImage.setBounds(0, 0, 46, 34);
        addActor(idleImage);

        shootImage = new Image(shoot);
        shootImage.setBounds(0, 0, 46, 34);
        addActor(shootImage);

        shootEffect = new MotorGunShootEffect(enemyAtlas);
        // The muzzle effect sits at (-25, 22), to the left of the body images.
        shootEffect.setPosition(-25, 22);
        addActor(shootEffect);

        setSize(46, 34);
        // Sets the starting visibility, so only the idle image is shown.
        changeState(State.Idle);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Idle needs no timing, so only Shoot is handled here.
        switch (state) {
            case Shoot:
                stateTime += delta;
                if (stateTime >= fireDuration) {
                    stateTime = 0;
                    changeState(State.Idle);
                }

                // hurtTime is not cleared when a burst ends. With hurtInterval 0.3 and
                // fireDuration 1, the car is hit at roughly 0.3, 0.6 and 0.9 s, and about 0.1 s
                // carries over into the next burst.
                hurtTime += delta;
                if (hurtTime >= hurtInterval) {
                    hurtTime = 0;
                    hurt();
                }
                break;
        }

        super.act(delta);
    }

    private void changeState(State newState) {
        state = newState;
        stateTime = 0;
        switch (state) {
            case Idle:
                idleImage.setVisible(true);
                shootImage.setVisible(false);
                shootEffect.setVisible(false);
                break;
            case Shoot:
                idleImage.setVisible(false);
                shootImage.setVisible(true);
                shootEffect.setVisible(true);
                break;
        }
    }

    public void shoot() {
        // Calling this during a burst resets its stateTime, which lengthens that burst.
        changeState(State.Shoot);
    }

    private void hurt() {
        // Reports a gun hit with no position to the car, then passes this motor's damage to the
        // car's hurt.
        levelScreen.getCar().hitByEnemyGun(null);
        levelScreen.getCar().hurt(damage);
    }

    public enum State {
        Idle, Shoot
    }
}
