/*
 * Draws a missile's jet flame as a scene2d actor sized 27 by 13, using twelve atlas frames that
 * repeat in a loop. The constructor stores the atlas and builds the animation. Each act adds the
 * frame time to the elapsed clock, and draw uses that clock to pick the frame, so the flame only
 * advances while the stage keeps calling act.
 */
package com.jalnetor.road.c2of.fury.weapons.guidedmissiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MissileMainPart extends Actor {
    private TextureAtlas guidedMissilesAtlas;

    private Animation<TextureRegion> jetAnim;

    /**
     * Seconds since creation; the animation maps this clock to a frame index.
     */
    private float stateTime;

    public MissileMainPart(TextureAtlas guidedMissilesAtlas) {
        this.guidedMissilesAtlas = guidedMissilesAtlas;
        this.init();
    }

    private void init() {
        TextureRegion[] jetRegions = {
                guidedMissilesAtlas.findRegion("missileanim0001"),
                guidedMissilesAtlas.findRegion("missileanim0002"),
                guidedMissilesAtlas.findRegion("missileanim0003"),
                guidedMissilesAtlas.findRegion("missileanim0004"),
                guidedMissilesAtlas.findRegion("missileanim0005"),
                guidedMissilesAtlas.findRegion("missileanim0006"),
                guidedMissilesAtlas.findRegion("missileanim0007"),
                guidedMissilesAtlas.findRegion("missileanim0008"),
                guidedMissilesAtlas.findRegion("missileanim0009"),
                guidedMissilesAtlas.findRegion("missileanim0010"),
                guidedMissilesAtlas.findRegion("missileanim0011"),
                guidedMissilesAtlas.findRegion("missileanim0012"),
        };
        // Each frame lasts 0.05 s, so the twelve frames take 0.6 s. LOOP wraps the index: at 0.72
        // s, 0.72 / 0.05 = 14.4, which gives index 14, and 14 mod 12 = 2, so the third frame
        // shows.
        this.jetAnim = new Animation(0.05f, jetRegions);
        this.jetAnim.setPlayMode(Animation.PlayMode.LOOP);

        this.setSize(27, 13);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the actor's position and size are used here; its rotation, scale and color are not
        // passed to the batch.
        batch.draw(jetAnim.getKeyFrame(stateTime),
                this.getX(), this.getY(), this.getWidth(), this.getHeight());

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        this.stateTime += delta;

        super.act(delta);
    }
}
