/*
 * A one-shot hit animation for the UAV gun that plays ten frames from the "uav" atlas and removes
 * itself from the stage once the last frame's time has passed. It needs that atlas loaded in the
 * resource manager before it is constructed. The caller positions and rotates it, and it draws
 * with its own origin as the pivot.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class UAVGunHitEffect extends Actor {

    private float stateTime;
    private Animation<TextureRegion> effectAnim;

    public UAVGunHitEffect() {
        init();
    }

    private void init() {
        TextureAtlas uavAtlas = EngineCommon.resourceManager.getResource("uav", TextureAtlas.class);
        TextureRegion[] regions = new TextureRegion[] {
                uavAtlas.findRegion("skilluavgunhit1"),
                uavAtlas.findRegion("skilluavgunhit2"),
                uavAtlas.findRegion("skilluavgunhit3"),
                uavAtlas.findRegion("skilluavgunhit4"),
                uavAtlas.findRegion("skilluavgunhit5"),
                uavAtlas.findRegion("skilluavgunhit6"),
                uavAtlas.findRegion("skilluavgunhit7"),
                uavAtlas.findRegion("skilluavgunhit8"),
                uavAtlas.findRegion("skilluavgunhit9"),
                uavAtlas.findRegion("skilluavgunhit10")
        };

        // Ten frames at 0.04 s each make the animation last 0.4 s, and NORMAL plays it once and
        // stops on the last frame.
        effectAnim = new Animation(0.04f, regions);
        effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(39f, 54f);

        // Rotation and scale pivot at (5, 35) rather than at the centre of the 39 by 54 frame.
        setOrigin(5f, 35f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        // stateTime is never reset, so each instance plays once and then takes itself off the
        // stage.
        if (effectAnim.isAnimationFinished(stateTime)) {
            remove();
        }
        super.act(delta);
    }

}
