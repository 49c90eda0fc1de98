/*
 * Draws the laser's charging glow as a looping six-frame animation at 0.04 seconds a frame, a 0.24
 * second cycle, sized 123 by 130.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankLaserLoading extends Actor {

    private TextureAtlas enemiesAtlas;
    private Animation<TextureRegion> loadingAnim;
    private float stateTime;

    public TankLaserLoading(TextureAtlas atlas) {
        enemiesAtlas = atlas;
        init();
    }

    private void init() {

        TextureRegion[] regions = {
            enemiesAtlas.findRegion("tanklaserloading0001"),
            enemiesAtlas.findRegion("tanklaserloading0002"),
            enemiesAtlas.findRegion("tanklaserloading0003"),
            enemiesAtlas.findRegion("tanklaserloading0004"),
            enemiesAtlas.findRegion("tanklaserloading0005"),
            enemiesAtlas.findRegion("tanklaserloading0006")
        };
        loadingAnim = new Animation(0.04f, regions);
        loadingAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(123, 130);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        
        TextureRegion keyFrame = loadingAnim.getKeyFrame(stateTime);
        // It is drawn without rotation or scale, at the actor's position inside TankLaser.
        batch.draw(keyFrame, getX(), getY(), getWidth(), getHeight());
        
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The clock keeps running while TankLaser hides this actor; in LOOP mode that only changes
        // which frame shows when it reappears.
        stateTime = stateTime + delta;
        super.act(delta);
    }
}
