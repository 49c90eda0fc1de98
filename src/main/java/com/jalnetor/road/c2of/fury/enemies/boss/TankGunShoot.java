/*
 * Draws the gun's looping muzzle flash from five frames at 0.04 seconds each, a 0.2 second cycle,
 * timed by a clock that advances in act.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankGunShoot extends Actor {

    private TextureAtlas enemiesAtlas;

    private Animation<TextureRegion> shootAnim;
    private float stateTime;

    public TankGunShoot(TextureAtlas atlas) {
        enemiesAtlas = atlas;
        init();
    }

    private void init() {

        TextureRegion[] regions = {
            enemiesAtlas.findRegion("tankgunjet0001"),
            enemiesAtlas.findRegion("tankgunjet0002"),
            enemiesAtlas.findRegion("tankgunjet0003"),
            enemiesAtlas.findRegion("tankgunjet0004"),
            enemiesAtlas.findRegion("tankgunjet0005"),
        };
        shootAnim = new Animation(0.04f, regions);
        shootAnim.setPlayMode(Animation.PlayMode.LOOP);

        // It is sized 83 by 18 and placed 70 to the left of the 63 wide gun, so it spans x -70 to
        // 13 and overlaps the gun's left end by 13.
        setSize(83, 18);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // It is drawn without its own rotation, but it turns with the gun because it is a child of
        // the rotating TankGun group.
        TextureRegion keyFrame = shootAnim.getKeyFrame(stateTime);
        batch.draw(keyFrame, getX(), getY(), getWidth(), getHeight());

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime = stateTime + delta;
        super.act(delta);
    }
}
