/*
 * Plays a looping 18-frame shield animation as a scene2d actor. The frames are loaded once from a
 * shared atlas when the actor is built. act advances an elapsed-time counter and draw picks the
 * frame for that time, while reset rewinds the animation to its first frame.
 */
package com.jalnetor.road.c2of.fury.skills.energyshield;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.DigitUtil;

public class EnergyShield extends Actor {
  private float stateTime;

  private Animation<TextureRegion> shieldAnim;

  public EnergyShield() {
    init();
  }

  private void init() {
    TextureAtlas shieldAtlas = EngineCommon.resourceManager.getResource("shield", TextureAtlas.class);

    TextureRegion[] shieldRegions = new TextureRegion[18];
    // Region names use the 1-based index i, from 1 to 18, while the array slot is i - 1.
    for (int i = 1; i <= shieldRegions.length; ++i) {
      String name = "skillshield" + DigitUtil.digitToString(i, 4);
      shieldRegions[i - 1] = shieldAtlas.findRegion(name);
    }

    // At 0.04 s per frame, the 18 frames loop every 0.72 s.
    shieldAnim = new Animation(0.04f, shieldRegions);
    shieldAnim.setPlayMode(Animation.PlayMode.LOOP);

    setSize(197, 100);
  }

  @Override
  public void draw (Batch batch, float parentAlpha) {
    batch.draw(shieldAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());

    super.draw(batch, parentAlpha);
  }

  @Override
  public void act (float delta) {
    stateTime += delta;
    super.act(delta);
  }

  public void reset() {
    stateTime = 0f;
  }
}
