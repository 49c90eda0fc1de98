/*
 * A one-shot hit flash that plays ten atlas frames at the actor's position, tinted by its color,
 * and then removes itself from its parent. Each instance counts its own time, and nothing here
 * resets it, so the flash plays once per instance.
 */
package com.jalnetor.road.c2of.fury.enemies.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class GunHitEffect extends Actor {

    private Animation<TextureRegion> effectAnim;

    /**
     * Only ever increased. It drives both the frame choice in draw and the end check in act.
     */
    private float stateTime;

    public GunHitEffect() {
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        TextureRegion[] frames = new TextureRegion[]{
                atlas.findRegion("gunhiteffect0001"),
                atlas.findRegion("gunhiteffect0002"),
                atlas.findRegion("gunhiteffect0003"),
                atlas.findRegion("gunhiteffect0004"),
                atlas.findRegion("gunhiteffect0005"),
                atlas.findRegion("gunhiteffect0006"),
                atlas.findRegion("gunhiteffect0007"),
                atlas.findRegion("gunhiteffect0008"),
                atlas.findRegion("gunhiteffect0009"),
                atlas.findRegion("gunhiteffect0010")};
        // Ten frames at 0.04 s each run 0.4 s in NORMAL mode, holding the last frame after that.
        effectAnim = new Animation(0.04f, frames);
        effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

        // Every frame is stretched to 11 by 16 units, whatever its size in the atlas.
        setSize(11, 16);
    }

    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // Multiplies in the parent alpha so the flash fades with its group; the batch is white
        // again after draw returns.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        batch.setColor(Color.WHITE);
        super.draw(batch, parentAlpha);
    }

    public void act(float delta) {
        stateTime += delta;

        // Detaches the flash from its parent on the first act after 0.4 s. Timing starts at the
        // first act, not at construction.
        if (effectAnim.isAnimationFinished(stateTime)) {
            remove();
        }

        super.act(delta);
    }
}
