/*
 * A one-shot unlock animation. It plays 33 atlas frames and then removes itself from its parent.
 * The frame timer starts at zero when the object is created and is never reset, so each effect
 * plays once; showing it again needs a new instance. The actor takes the first frame's size, and
 * every frame is drawn stretched to those bounds.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class CarUnlockEffect extends Actor {
    private Animation<TextureRegion> effectAnim;
    private float stateTime;

    public CarUnlockEffect() {
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        // The frame order in this array is the play order; getKeyFrame indexes into it by elapsed
        // time.
        TextureRegion[] regions = new TextureRegion[]{
                equipScreenAtlas.findRegion("carunlockeffect1"),
                equipScreenAtlas.findRegion("carunlockeffect2"),
                equipScreenAtlas.findRegion("carunlockeffect3"),
                equipScreenAtlas.findRegion("carunlockeffect4"),
                equipScreenAtlas.findRegion("carunlockeffect5"),
                equipScreenAtlas.findRegion("carunlockeffect6"),
                equipScreenAtlas.findRegion("carunlockeffect7"),
                equipScreenAtlas.findRegion("carunlockeffect8"),
                equipScreenAtlas.findRegion("carunlockeffect9"),
                equipScreenAtlas.findRegion("carunlockeffect10"),
                equipScreenAtlas.findRegion("carunlockeffect11"),
                equipScreenAtlas.findRegion("carunlockeffect12"),
                equipScreenAtlas.findRegion("carunlockeffect13"),
                equipScreenAtlas.findRegion("carunlockeffect14"),
                equipScreenAtlas.findRegion("carunlockeffect15"),
                equipScreenAtlas.findRegion("carunlockeffect16"),
                equipScreenAtlas.findRegion("carunlockeffect17"),
                equipScreenAtlas.findRegion("carunlockeffect18"),
                equipScreenAtlas.findRegion("carunlockeffect19"),
                equipScreenAtlas.findRegion("carunlockeffect20"),
                equipScreenAtlas.findRegion("carunlockeffect21"),
                equipScreenAtlas.findRegion("carunlockeffect22"),
                equipScreenAtlas.findRegion("carunlockeffect23"),
                equipScreenAtlas.findRegion("carunlockeffect24"),
                equipScreenAtlas.findRegion("carunlockeffect25"),
                equipScreenAtlas.findRegion("carunlockeffect26"),
                equipScreenAtlas.findRegion("carunlockeffect27"),
                equipScreenAtlas.findRegion("carunlockeffect28"),
                equipScreenAtlas.findRegion("carunlockeffect29"),
                equipScreenAtlas.findRegion("carunlockeffect30"),
                equipScreenAtlas.findRegion("carunlockeffect31"),
                equipScreenAtlas.findRegion("carunlockeffect32"),
                equipScreenAtlas.findRegion("carunlockeffect33")
        };

        // At 0.05 seconds per frame, 33 frames last 1.65 seconds. NORMAL mode plays once and holds
        // the last frame instead of looping.
        effectAnim = new Animation(0.05f,regions);
        effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(regions[0].getRegionWidth(),regions[0].getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Frame selection depends only on stateTime, so an actor that is not acted stays frozen on
        // its current frame.
        batch.draw(effectAnim.getKeyFrame(stateTime),getX(),getY(),getWidth(),getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;//动画播放计时器累加

        // Once stateTime passes 1.65 seconds the actor detaches itself, and draw is not called
        // again.
        if(effectAnim.isAnimationFinished(stateTime)){
            remove();
        }
        super.act(delta);
    }
}
