/*
 * Aims and fires the tank's machine gun as a two-state machine. attack stores the target car and
 * switches to Shoot, which shows the muzzle flash. While shooting, act counts the burst time and
 * returns to Idle after gunAttackDuration, and it separately deals damage every hurtInterval. The
 * group rotates around its origin, whose stage position Tank uses to aim.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class TankGun extends Group {

    public enum State {
        Idle,
        Shoot
    }

    private State state = State.Idle;

    private LevelScreen levelScreen;
    private TextureAtlas enemiesAtlas;
    private TankGunShoot gunShoot;

    private Car car;

    private float gunAttackDuration;

    private float hurtInterval;
    private float damage;

    private float stateTime;
    private float hurtTime;


    public TankGun(LevelScreen ls, TextureAtlas atlas, float gunAttackDuration, float hurtInterval, float damage) {
        levelScreen = ls;
        enemiesAtlas = atlas;
        this.gunAttackDuration = gunAttackDuration;
        this.hurtInterval = hurtInterval;
        this.damage = damage;
        init();
    }

    private void init() {

        Image tankGun = new Image(enemiesAtlas.findRegion("tankgun"));
        tankGun.setBounds(0, 0, 63, 19);
        addActor(tankGun);

        gunShoot = new TankGunShoot(enemiesAtlas);
        gunShoot.setPosition(-70, 0);
        addActor(gunShoot);

        setSize(63, 19);
        // This is the pivot for aiming rotations; Tank turns the gun about this point.
        setOrigin(46, 5);

        changeState(State.Idle);
    }

    @Override
    public void act(float delta) {

        switch (state) {
            case Idle:
                break;

            case Shoot:

                // On the frame the burst ends, the hurt timer below still runs once, so a final
                // hit can land then.
                stateTime = stateTime + delta;
                if (stateTime >= gunAttackDuration) {
                    changeState(State.Idle);
                }

                hurtTime = hurtTime + delta;
                // hurtTime is reset only on entering Shoot, so the first hit comes one interval
                // in. For example, a 2 second burst with a 0.5 interval gives about four hits.
                if (hurtTime >= hurtInterval) {
                    hurtTime = 0;
                    hurt();
                }
                break;
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private void changeState(State state) {
        this.state = state;
        stateTime = 0;
        switch (state) {

            case Idle:
                gunShoot.setVisible(false);
                break;

            case Shoot:
                gunShoot.setVisible(true);
                // Calling attack during a burst restarts both the burst timer and the hit timer.
                hurtTime = 0;

                break;
        }
    }

    public void attack(Car car) {
        this.car = car;
        changeState(State.Shoot);
    }
    
    private void hurt() {
        // Damage is applied only while the target reports busy, and each hit first triggers the
        // car's gun-hit reaction with a null argument.
        if (car != null && car.isBusy()) {
            car.hitByEnemyGun(null);
            car.hurt(damage);
        }
    }

    public Vector2 getStageRotatePosition() {
        return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
    }
}
