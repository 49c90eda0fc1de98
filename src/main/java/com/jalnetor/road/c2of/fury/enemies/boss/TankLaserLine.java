/*
 * Plays the laser beam once. Fifteen frames at 0.05 seconds make a 0.75 second animation that
 * holds its last frame, and isFinish reports when it has run out. attack rewinds the clock so the
 * next shot plays from the start.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankLaserLine extends Actor {

    private TextureAtlas enemiesAtlas;
    private Animation<TextureRegion> lineAnim;
    private float stateTime;
    
    public TankLaserLine(TextureAtlas atlas) {
        enemiesAtlas = atlas;
        init();
    }
    
    private void init() {
        
        TextureRegion[] regions = {
            enemiesAtlas.findRegion("tanklaserline0001"),
            enemiesAtlas.findRegion("tanklaserline0002"),
            enemiesAtlas.findRegion("tanklaserline0003"),
            enemiesAtlas.findRegion("tanklaserline0004"),
            enemiesAtlas.findRegion("tanklaserline0005"),
            enemiesAtlas.findRegion("tanklaserline0006"),
            enemiesAtlas.findRegion("tanklaserline0007"),
            enemiesAtlas.findRegion("tanklaserline0008"),
            enemiesAtlas.findRegion("tanklaserline0009"),
            enemiesAtlas.findRegion("tanklaserline0010"),
            enemiesAtlas.findRegion("tanklaserline0011"),
            enemiesAtlas.findRegion("tanklaserline0012"),
            enemiesAtlas.findRegion("tanklaserline0013"),
            enemiesAtlas.findRegion("tanklaserline0014"),
            enemiesAtlas.findRegion("tanklaserline0015")
        };
        lineAnim = new Animation(0.05f, regions);
        lineAnim.setPlayMode(Animation.PlayMode.NORMAL);
        
        setSize(837, 207);

        // The pivot for the 3 degree tilt set by TankLaser lies at x 735, near the beam's tank
        // end, and halfway up at 103.5.
        setOrigin(735, getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        
        TextureRegion keyFrame = lineAnim.getKeyFrame(stateTime);
        // Unlike the other effects, this draw passes origin, scale and rotation, so the actor's
        // own tilt is applied.
        batch.draw(keyFrame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The clock runs even while the line is hidden, because its parent group keeps calling
        // act; that is why attack must reset it before each shot.
        stateTime = stateTime + delta;
        super.act(delta);
    }

    public void attack() {
        stateTime = 0;
    }
    
    public boolean isFinish() {
        return lineAnim.isAnimationFinished(stateTime);
    }
}
