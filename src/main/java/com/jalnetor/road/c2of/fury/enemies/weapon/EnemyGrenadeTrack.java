/*
 * Shows one puff of a grenade trail as a one-shot animation, then removes itself after the last
 * frame. act advances stateTime and draw shows the frame for that time, so the actor only animates
 * and disappears while it sits on a stage that acts and draws it.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class EnemyGrenadeTrack extends Actor {
    private Animation<TextureRegion> trackAnim;

    private float stateTime;

    public EnemyGrenadeTrack() {
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        TextureRegion[] trackRegions = {
                atlas.findRegion("enemygrenadetrack0001"),
                atlas.findRegion("enemygrenadetrack0002"),
                atlas.findRegion("enemygrenadetrack0003"),
                atlas.findRegion("enemygrenadetrack0004"),
                atlas.findRegion("enemygrenadetrack0005"),
                atlas.findRegion("enemygrenadetrack0006"),
                atlas.findRegion("enemygrenadetrack0007"),
                atlas.findRegion("enemygrenadetrack0008"),
                atlas.findRegion("enemygrenadetrack0009"),
                atlas.findRegion("enemygrenadetrack0010"),
                atlas.findRegion("enemygrenadetrack0011"),
                atlas.findRegion("enemygrenadetrack0012"),
        };

        // Twelve frames at 0.03 seconds each. In NORMAL mode getKeyFrame holds the last frame, and
        // isAnimationFinished turns true once stateTime reaches 0.36.
        trackAnim = new Animation(0.03f, trackRegions);
        trackAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(8, 8);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn unrotated in an 8 by 8 box at the actor position; the creator centers it on the
        // grenade.
        batch.draw(trackAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        if (trackAnim.isAnimationFinished(stateTime)) {
            // The finished puff detaches itself from its parent, so the spawner never has to clean
            // it up.
            remove();
        }

        super.act(delta);
    }

}
