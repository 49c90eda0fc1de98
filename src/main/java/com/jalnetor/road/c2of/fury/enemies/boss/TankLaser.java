/*
 * Runs the tank's laser as a three-state cycle. attack starts Loading, which shows the charging
 * glow. After loadingDuration the state becomes Shoot, which plays the beam once and damages the
 * player's car a single time. Once the beam animation ends, the laser returns to Idle and hides
 * both parts.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class TankLaser extends Group {

    private LevelScreen levelScreen;
    private TextureAtlas enemiesAtlas;

    private TankLaserLoading laserLoading;
    private TankLaserLine laserLine;

    private State state;

    private float loadingDuration;
    private float damage;

    private float stateTime;

    public TankLaser(LevelScreen ls, TextureAtlas atlas, float duration, float damage) {
        levelScreen = ls;
        enemiesAtlas = atlas;
        loadingDuration = duration;
        this.damage = damage;
        init();
    }

    private void init() {
        laserLoading = new TankLaserLoading(enemiesAtlas);
        // Since TankLaser sits at x -722 inside Tank, this glow lands at x -54 in tank space, just
        // left of the tank near the beam's tank end.
        laserLoading.setPosition(668, 45);
        addActor(laserLoading);

        laserLine = new TankLaserLine(enemiesAtlas);
        laserLine.setPosition(0, 0);
        addActor(laserLine);
        // The 3 degree tilt turns about the line's own origin, which is set in TankLaserLine.
        laserLine.setRotation(3);

        setSize(837, 207);

        changeState(State.Idle);
    }

    @Override
    public void act(float delta) {

        switch (state) {

            case Idle:
                break;

            case Loading:
                stateTime = stateTime + delta;
                if (stateTime >= loadingDuration) {
                    changeState(State.Shoot);
                }
                break;

            case Shoot:
                if (laserLine.isFinish()) {
                    changeState(State.Idle);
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
        // stateTime is zeroed on every change, so Loading always times a full charge even when
        // attack comes mid-cycle.
        stateTime = 0;

        switch (state) {

            case Idle:
                laserLoading.setVisible(false);
                laserLine.setVisible(false);
                break;

            case Loading:
                laserLoading.setVisible(true);
                laserLine.setVisible(false);
                break;

            case Shoot:
                // Restarts the beam animation, so isFinish stays false until it has played through
                // again.
                laserLine.attack();
                laserLoading.setVisible(false);
                laserLine.setVisible(true);

                // Damage is dealt once, when the beam appears, and always to the player's car, not
                // to the gun's chosen target.
                levelScreen.getCar().hurt(damage);
                
                break;
        }
    }

    public void attack() {
        changeState(State.Loading);
    }

    private enum State {
        Idle,
        Loading,
        Shoot
    }
}
