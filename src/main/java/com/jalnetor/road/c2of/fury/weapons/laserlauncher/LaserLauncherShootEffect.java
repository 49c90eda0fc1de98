/*
 * A looping muzzle-flash animation of six frames drawn at 19 by 18 at the actor's position, which
 * the barrel sets near its tip. act advances the elapsed time and draw picks the frame for it.
 */
package com.jalnetor.road.c2of.fury.weapons.laserlauncher;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LaserLauncherShootEffect extends Actor {
    private TextureAtlas weaponsAtlas;
    private Animation<TextureRegion> effectAnim;
    /**
     * Seconds since creation, advanced only in act.
     */
    private float stateTime;

    public LaserLauncherShootEffect(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        this.init();
    }

    private void init() {
        TextureRegion[] effectRegions = {
                weaponsAtlas.findRegion("lasershooteffect1"),
                weaponsAtlas.findRegion("lasershooteffect2"),
                weaponsAtlas.findRegion("lasershooteffect3"),
                weaponsAtlas.findRegion("lasershooteffect4"),
                weaponsAtlas.findRegion("lasershooteffect5"),
                weaponsAtlas.findRegion("lasershooteffect6"),
        };
        // One cycle lasts 6 × 0.04 = 0.24 s. At 0.3 s, 0.3 / 0.04 = 7.5, which gives index 7, and
        // 7 mod 6 = 1, so the second frame shows.
        this.effectAnim = new Animation(0.04f, effectRegions);
        this.effectAnim.setPlayMode(Animation.PlayMode.LOOP);

        this.setSize(19, 18);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only position and size are applied; rotation, scale and color are not.
        batch.draw(effectAnim.getKeyFrame(stateTime),
                this.getX(), this.getY(), this.getWidth(), this.getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        this.stateTime += delta;

        super.act(delta);
    }
}
