/*
 * Plays a one-shot hit animation of ten frames at 0.04 seconds each, so it lasts 0.4 seconds, then
 * removes itself from the stage.
 */
package com.jalnetor.road.c2of.fury.weapons.minigun;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class MinigunHitEffect extends Actor {

    private float stateTime;
    private Animation<TextureRegion> effectAnim;

    public MinigunHitEffect() {
        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);
        TextureRegion[] effectRegions = {weaponsAtlas.findRegion("minigunhiteffect1"),
                weaponsAtlas.findRegion("minigunhiteffect2"),
                weaponsAtlas.findRegion("minigunhiteffect3"),
                weaponsAtlas.findRegion("minigunhiteffect4"),
                weaponsAtlas.findRegion("minigunhiteffect5"),
                weaponsAtlas.findRegion("minigunhiteffect6"),
                weaponsAtlas.findRegion("minigunhiteffect7"),
                weaponsAtlas.findRegion("minigunhiteffect8"),
                weaponsAtlas.findRegion("minigunhiteffect9"),
                weaponsAtlas.findRegion("minigunhiteffect10")};
        // NORMAL play mode holds the last frame once finished, and the isAnimationFinished check
        // in act turns that into removal.
        effectAnim = new Animation(0.04f, effectRegions);
        effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(70, 85);
        // Rotation and scaling pivot on this point near the left edge rather than on the centre.
        setOrigin(5, 50);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // stateTime is never reset, so an instance plays once; adding it again after removal would
        // remove it on its next act.
        stateTime += delta;
        if (effectAnim.isAnimationFinished(stateTime))
            this.remove();
        super.act(delta);
    }
}
