/*
 * Launcher barrel actor that draws either an idle frame or a one-shot firing animation and reports
 * stage-space points used for aiming and spawning. shoot switches to the firing state; act
 * advances time and returns to idle once the animation ends. Both point getters convert local
 * coordinates through the actor's transform, so they follow the barrel's current rotation.
 */
package com.jalnetor.road.c2of.fury.grenadelauncher;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GrenadeLauncherBarrel extends Actor {

  private TextureAtlas weaponsAtlas;
  private Animation<TextureRegion> shootAnim;
  private float stateTime;
  private State state = State.Idle;
  private TextureRegion idleRegion;

  public GrenadeLauncherBarrel(final TextureAtlas weaponsAtlas) {
    this.weaponsAtlas = weaponsAtlas;
    init();
  }

  private void init() {
    idleRegion = weaponsAtlas.findRegion("grenadelauncherbarrel1");

    final TextureRegion[] shootFrames = {
      weaponsAtlas.findRegion("grenadelauncherbarrel1"),
      weaponsAtlas.findRegion("grenadelauncherbarrel2"),
      weaponsAtlas.findRegion("grenadelauncherbarrel3"),
      weaponsAtlas.findRegion("grenadelauncherbarrel4"),
      weaponsAtlas.findRegion("grenadelauncherbarrel5"),
      weaponsAtlas.findRegion("grenadelauncherbarrel6"),
      weaponsAtlas.findRegion("grenadelauncherbarrel7"),
      weaponsAtlas.findRegion("grenadelauncherbarrel8"),
      weaponsAtlas.findRegion("grenadelauncherbarrel9"),
      weaponsAtlas.findRegion("grenadelauncherbarrel10")
    };
    // Ten frames at 0.04 seconds each, so one shot animation lasts 0.4 seconds; the first frame
    // equals the idle region.
    shootAnim = new Animation(0.04f, shootFrames);
    shootAnim.setPlayMode(Animation.PlayMode.NORMAL);

    setSize(159, 88);
    // Pivot point for rotation; getScreenOrigin reports this same point for aim calculations.
    setOrigin(10, 35);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    switch (state) {
      case Idle:
        batch.draw(idleRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        break;
      case Shoot:
        batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        break;
    }
    super.draw(batch, parentAlpha);
  }

  @Override
  public void act(float delta) {
    // Time also grows while idle, but changeState zeroes it, so each shot's animation starts from
    // its first frame.
    stateTime += delta;

    switch (state) {
      case Idle:
        break;
      case Shoot:
        // In NORMAL mode the animation is finished once stateTime passes 0.4 seconds, after which
        // the idle frame is drawn again.
        if (shootAnim.isAnimationFinished(stateTime)) {
          changeState(State.Idle);
        }
        break;
    }
    super.act(delta);
  }

  private void changeState(State state) {
    this.state = state;
    stateTime = 0;
  }

  public void shoot() {
    changeState(State.Shoot);
  }

  public Vector2 getScreenOrigin() {
    return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
  }

  public Vector2 getCreateGrenadePosition() {
    // Local point (50, 40) is the spawn spot; converting it applies the barrel's rotation, so the
    // spawn point swings around the pivot as the barrel aims.
    final Vector2 position = new Vector2(50, 40);
    return localToStageCoordinates(position);
  }

  public enum State {
    Idle, Shoot
  }
}
