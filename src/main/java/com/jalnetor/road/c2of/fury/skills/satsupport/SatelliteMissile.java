/*
 * A pooled missile weapon, made of a scene2d group (an animated jet plus a body image) backed by a
 * dynamic, gravity-free Box2D box. reset places both the actor and the body from WeaponData and
 * activates them. Each act copies the body's position and angle onto the actor and, while busy,
 * emits a trail piece every 0.03 s. toSleep stops the body and defers deactivating it to the next
 * act. free switches the collision filter to the free category and removes the actor, and destroy
 * releases the body from the world.
 */
package com.jalnetor.road.c2of.fury.skills.satsupport;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.explode.GroundExplode;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.track.MissileEnemyTrack;
import com.jalnetor.road.c2of.fury.track.Track;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class SatelliteMissile extends Group implements Weapon {
  private Type type;

  private LevelScreen levelScreen;
  private float damage;

  private Body body;

  /**
   * busy marks the missile as in use (set by busy, cleared by free); toSleep asks for the body to
   * be deactivated on the next act.
   */
  private boolean busy, toSleep;

  /**
   * Seconds between trail spawns while busy.
   */
  private final float trackInterval = 0.03f;
  private float trackTime;

  public SatelliteMissile(LevelScreen levelScreen) {
    this.type = Type.SatelliteMissile;
    this.levelScreen = levelScreen;
    init();
  }

  private void init() {
    TextureAtlas satelliteMissileAtlas = EngineCommon.resourceManager.getResource("sat", TextureAtlas.class);
    SatelliteMissileJet jet = new SatelliteMissileJet(satelliteMissileAtlas);
    jet.setPosition(-35, 3);
    addActor(jet);

    Image bodyImage = new Image(satelliteMissileAtlas.findRegion("skillmissilebody"));
    bodyImage.setBounds(0, 0, 46, 23);
    addActor(bodyImage);

    setSize(46, 23);
    // A centered origin makes setRotation turn the missile about its middle.
    setOrigin(getWidth() / 2f, getHeight() / 2f);

    initBody();
  }

  private void initBody() {
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;
    this.body = PhysicalWorld.getWorld().createBody(bodyDef);

    PolygonShape shape = new PolygonShape();
    // setAsBox takes half extents, so the box matches the 46 by 23 actor once converted to Box2D
    // units.
    shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));

    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.shape = shape;
    body.createFixture(fixtureDef);
    // The fixture keeps its own copy of the shape, so the shape can be disposed right after.
    shape.dispose();

    // Zero gravity scale keeps the missile on a straight line at the velocity set in reset.
    body.setGravityScale(0);

    // User data points back to this actor, so the body can be mapped to its weapon.
    body.setUserData(this);
  }

  @Override
  public void act (float delta) {
    // getPosition returns a vector the body reuses, so a copy is converted instead.
    Vector2 bodyPosition = body.getPosition().cpy();

    Vector2 center = PhysicalWorld.box2dToScreen(bodyPosition);
    ActorUtil.setCenter(this, center);

    float degrees = body.getAngle() * MathUtils.radiansToDegrees;
    setRotation(degrees);

    // A deactivation requested by toSleep is carried out once here, and the flag is cleared.
    if (toSleep) {
      toSleep = false;
      body.setActive(false);
    }

    if (busy) {
      trackTime += delta;
      // With a 0.03 s interval at about 60 fps (delta ≈ 0.0167), a trail piece spawns roughly
      // every second frame. Resetting trackTime to 0 drops any overshoot.
      if (trackTime >= trackInterval) {
        trackTime = 0;
        // The pool is asked for the Enemy track type and the result is cast to MissileEnemyTrack;
        // any other class would throw ClassCastException.
        MissileEnemyTrack track = (MissileEnemyTrack) levelScreen.getTrackPool().obtain(Track.TrackType.Enemy);
        track.reset(0.04f, 0.3f);

        // The local point (-10, 14), scaled, lies inside the jet behind the body and is converted
        // to stage coordinates.
        Vector2 trackCenter = localToStageCoordinates(new Vector2(-10 * getScaleX(), 14 * getScaleY()));

        // Half the scaled track size is subtracted so the track is centered on that point.
        track.setPosition(trackCenter.x - track.getWidth() * track.getScaleX() / 2f, trackCenter.y - track.getHeight() * track.getScaleY() / 2f);

        levelScreen.addWeaponTrack(track, null);
      }
    }

    super.act(delta);
  }

  /**
   * @pre weaponData != null
   */
  @Override
  public void reset(WeaponData weaponData) {
    setPosition(weaponData.position.x, weaponData.position.y);
    // Actor rotation is the velocity angle in degrees; for example, velocity (100, -500) gives
    // about 281.3.
    setRotation(weaponData.velocity.angle());

    Vector2 box2dPosition = PhysicalWorld.screenToBox2d(weaponData.position);
    Vector2 box2dVel = PhysicalWorld.screenToBox2d(weaponData.velocity);
    // The body gets the same heading in radians, so the physics and the sprite agree.
    body.setTransform(box2dPosition, box2dVel.angleRad());
    body.setLinearVelocity(box2dVel);

    // busy restores the weapon collision filter and reactivates the body. Clearing toSleep stops a
    // pending sleep left from earlier use.
    busy();
    toSleep = false;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public float getDamage() {
    return damage;
  }

  @Override
  public void busy() {
    busy = true;

    FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR_WEAPON, FilterConstants.MASK_BITS_CAR_WEAPON);
    body.setActive(true);
  }

  @Override
  public boolean isBusy() {
    return busy;
  }

  @Override
  public void free() {
    busy = false;
    FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
    // Only the actor is detached; the body stays in the world until destroy.
    remove();
  }

  @Override
  public void toSleep() {
    // Velocity is zeroed at once, but the body stays active until the next act.
    body.setLinearVelocity(0, 0);
    toSleep = true;
  }

  @Override
  public void destroy() {
    PhysicalWorld.getWorld().destroyBody(body);
  }

  @Override
  public void explode (Vector2 position) {
    GroundExplode groundExplode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);

    // A null position places the explosion at the missile's current center.
    if (position == null) {
      Vector2 center = ActorUtil.getCenter(this);
      levelScreen.addRollEffect(groundExplode, center);
    } else {
      levelScreen.addRollEffect(groundExplode, position);
    }
  }
}
