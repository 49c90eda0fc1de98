/*
 * Plays a one-shot 16-frame dispenser effect as a 245 by 245 actor, which removes itself from its
 * parent when the animation ends. The frames come from a shared atlas at construction. reset
 * rewinds the time so the same instance can be added again and replayed.
 */
package com.jalnetor.road.c2of.fury.skills.sparesdispenser;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.DigitUtil;

public class SparesDispenser extends Actor {
  private float stateTime;

  private Animation<TextureRegion> effectAnim;

  public SparesDispenser() {
    init();
  }

  private void init() {
    TextureAtlas dispenserAtlas = EngineCommon.resourceManager.getResource("dispenser", TextureAtlas.class);

    TextureRegion[] dispenserRegions = new TextureRegion[16];
    // Region names use the 1-based index i, while the array slot is i - 1.
    for (int i = 1; i <= dispenserRegions.length; ++i) {
      String name = "skilldispenser" + DigitUtil.digitToString(i, 4);
      dispenserRegions[i - 1] = dispenserAtlas.findRegion(name);
    }

    effectAnim = new Animation(0.06f, dispenserRegions);
    // NORMAL mode plays once and then holds the last frame; 16 frames at 0.06 s finish at 0.96 s.
    effectAnim.setPlayMode(Animation.PlayMode.NORMAL);

    setSize(245, 245);
  }

  @Override
  public void draw (Batch batch, float parentAlpha) {
    batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());

    super.draw(batch, parentAlpha);
  }

  @Override
  public void act (float delta) {
    stateTime += delta;
    // Once stateTime passes 0.96 s the actor detaches itself, and super.act still runs for this
    // frame.
    if (effectAnim.isAnimationFinished(stateTime)) {
      remove();
    }
    super.act(delta);
  }

  public void reset() {
    stateTime = 0f;
  }
}
