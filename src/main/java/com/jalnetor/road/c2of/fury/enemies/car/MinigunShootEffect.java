/*
 * Plays a five-frame looping flash from the given atlas: the frames are fetched once at
 * construction, act advances a private clock by each delta, and draw shows the frame for that
 * clock stretched over a fixed 70 by 20 box.
 */
package com.jalnetor.road.c2of.fury.enemies.car;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.utils.DigitUtil;

/**
 * Looping muzzle flash of the minigun car, shown only while it shoots.
 */
public class MinigunShootEffect extends Actor {

    private TextureAtlas atlas;

    private Animation<TextureRegion> shootAnim;
    private float stateTime;

    public MinigunShootEffect(TextureAtlas atlas) {
        this.atlas = atlas;
        init();
    }

    private void init() {
        TextureRegion[] regions = new TextureRegion[5];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = atlas.findRegion("minigunshoot" + DigitUtil.digitToString(i + 1, 4));
        }
        // At 0.04 s per frame the loop lasts 0.2 s, so a clock of 0.23 s gives index 5, which
        // wraps to the first frame.
        shootAnim = new Animation<TextureRegion>(0.04f, regions);
        shootAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(70, 20);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime = stateTime + delta;
        super.act(delta);
    }
}
