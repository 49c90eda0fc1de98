/*
 * An animated actor for the missile's body: it loops fourteen atlas frames at 0.04 s each, a 0.56
 * s cycle, advancing its own clock in act. It is drawn unrotated at its own position and size of
 * 103×31, matching the parent group so that the group's transform places it.
 */
package com.jalnetor.road.c2of.fury.enemies.missile;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MissileEnemyBody extends Actor{
    private Animation<TextureRegion> bodyAnim;
    private TextureAtlas enemiesAtlas;
    private float stateTime;

    public MissileEnemyBody(TextureAtlas enemiesAtlas){
        this.enemiesAtlas = enemiesAtlas;
        init();
    }

    private void init(){
        TextureRegion[] regions = new TextureRegion[]{enemiesAtlas.findRegion("missileenemybody1"),
                enemiesAtlas.findRegion("missileenemybody2"), enemiesAtlas.findRegion("missileenemybody3"),
                enemiesAtlas.findRegion("missileenemybody4"), enemiesAtlas.findRegion("missileenemybody5"),
                enemiesAtlas.findRegion("missileenemybody6"), enemiesAtlas.findRegion("missileenemybody7"),
                enemiesAtlas.findRegion("missileenemybody8"), enemiesAtlas.findRegion("missileenemybody9"),
                enemiesAtlas.findRegion("missileenemybody10"), enemiesAtlas.findRegion("missileenemybody11"),
                enemiesAtlas.findRegion("missileenemybody12"), enemiesAtlas.findRegion("missileenemybody13"),
                enemiesAtlas.findRegion("missileenemybody14")};
        bodyAnim = new Animation(0.04f, regions);
        bodyAnim.setPlayMode(Animation.PlayMode.LOOP);
        setSize(103, 31);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The call uses no origin, scale or rotation of its own, so rotation and scale come only
        // from the parent group's transform.
        batch.draw(bodyAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }
}
