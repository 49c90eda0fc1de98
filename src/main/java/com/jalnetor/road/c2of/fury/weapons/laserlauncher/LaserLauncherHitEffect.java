/*
 * A one-shot impact flash, 15 by 16: six frames of 0.025 s played once, after which the actor
 * removes itself from its parent. It fetches the weapons atlas itself from the shared resource
 * manager, so that atlas must be loaded before one is created.
 */
package com.jalnetor.road.c2of.fury.weapons.laserlauncher;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class LaserLauncherHitEffect extends Actor {
    private Animation<TextureRegion> effectAnim;
    /**
     * Seconds since creation, advanced only in act.
     */
    private float stateTime;

    public LaserLauncherHitEffect() {
        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        TextureRegion[] effectRegions = {
                weaponsAtlas.findRegion("laserhiteffect1"),
                weaponsAtlas.findRegion("laserhiteffect2"),
                weaponsAtlas.findRegion("laserhiteffect3"),
                weaponsAtlas.findRegion("laserhiteffect4"),
                weaponsAtlas.findRegion("laserhiteffect5"),
                weaponsAtlas.findRegion("laserhiteffect6"),
        };
        // NORMAL plays once: 6 × 0.025 = 0.15 s, after which isAnimationFinished returns true.
        this.effectAnim = new Animation(0.025f, effectRegions);
        this.effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

        this.setSize(15, 16);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Removal is checked in draw, not act, so an effect that is never drawn stays attached. On
        // the call that removes it, nothing is drawn.
        if (effectAnim.isAnimationFinished(stateTime)) {
            this.remove();
        } else {
            batch.draw(effectAnim.getKeyFrame(stateTime),
                    this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        this.stateTime += delta;

        super.act(delta);
    }
}
