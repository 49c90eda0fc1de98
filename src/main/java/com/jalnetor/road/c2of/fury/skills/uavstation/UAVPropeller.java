/*
 * A looping propeller animation for the UAV, drawn from an atlas handed in by its creator and
 * advanced by the time passed to act.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/***
 * 螺旋浆
 */
public class UAVPropeller extends Actor {

    private float stateTime;
    private Animation<TextureRegion> effectAnim;

    private TextureAtlas uavAtlas;

    public UAVPropeller(TextureAtlas atlas) {
        this.uavAtlas = atlas;
        init();
    }

    private void init() {
        TextureRegion[] regions = new TextureRegion[] {
                uavAtlas.findRegion("skilluavpropeller1"),
                uavAtlas.findRegion("skilluavpropeller2")
        };

        // Two frames at 0.04 s each repeat every 0.08 s for as long as the actor stays on the
        // stage.
        effectAnim = new Animation(0.04f, regions);
        effectAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(88f, 21f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only position and size are used here, so rotation, scale and origin set on the actor
        // have no effect on the drawing.
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }
}
