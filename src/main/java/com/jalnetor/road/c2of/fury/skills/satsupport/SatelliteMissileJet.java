/*
 * Draws a looping five-frame jet animation sized 41 by 20, using regions from the atlas handed in
 * by its owner. act advances the elapsed time and draw shows the matching frame.
 */
package com.jalnetor.road.c2of.fury.skills.satsupport;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SatelliteMissileJet extends Actor {
  private TextureAtlas satelliteMissileAtlas;

  private float stateTime;

  private Animation<TextureRegion> jetAnim;

  public SatelliteMissileJet(TextureAtlas satelliteMissileAtlas) {
    this.satelliteMissileAtlas = satelliteMissileAtlas;
    init();
  }

  private void init() {
    TextureRegion[] regions = new TextureRegion[] {
      satelliteMissileAtlas.findRegion("skillmissilejet1"),
      satelliteMissileAtlas.findRegion("skillmissilejet2"),
      satelliteMissileAtlas.findRegion("skillmissilejet3"),
      satelliteMissileAtlas.findRegion("skillmissilejet4"),
      satelliteMissileAtlas.findRegion("skillmissilejet5"),
    };
    // At 0.04 s per frame, the five-frame cycle lasts 0.2 s.
    jetAnim = new Animation(0.04f, regions);
    jetAnim.setPlayMode(Animation.PlayMode.LOOP);

    setSize(41, 20);
  }

  @Override
  public void draw (Batch batch, float parentAlpha) {
    // Drawn at the actor's own x and y; inside a transformed group these are local to the parent.
    batch.draw(jetAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());

    super.draw(batch, parentAlpha);
  }

  @Override
  public void act (float delta) {
    stateTime += delta;
    super.act(delta);
  }
}
