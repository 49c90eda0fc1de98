/*
 * Pooled grenade projectile: an actor that mirrors a Box2D dynamic circle body and bursts into an
 * air explosion after a fixed fuse. reset starts a throw by placing the body, giving it velocity
 * and calling busy, which sets the car-weapon collision filter and activates the body. act then
 * copies the body's position and rotation onto the actor each frame and counts the fuse. When the
 * fuse runs out the grenade spawns the explosion at its own center and returns itself to the
 * weapons pool, while free switches to the free filter and detaches it from the stage.
 */
package com.jalnetor.road.c2of.fury.grenadelauncher;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class Grenade extends Actor implements Weapon {

  private static final String TAG = Grenade.class.getSimpleName();

  private LevelScreen levelScreen;
  private TextureRegion region;
  private Body body;
  private Type type = Type.Grenade;

  /**
   * Fuse length in seconds, compared against explodeTime, which act accumulates only while busy.
   */
  private static final float EXPLODE_TIME = 5f;

  /**
   * Starts true, so a grenade counts its fuse even before its first reset, which sets it again
   * through busy.
   */
  private boolean busy = true;
  private float explodeTime;
  private float damage;
  /**
   * Request flag set by toSleep and consumed by the next act, so body deactivation never runs from
   * inside the caller.
   */
  private boolean toSleep;

  public Grenade(LevelScreen levelScreen) {
    this.levelScreen = levelScreen;
    init();
  }

  private void init() {
    final TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);
    region = weaponsAtlas.findRegion("grenade");
    setSize(21, 21);
    setOrigin(getWidth() / 2, getHeight() / 2);

    // PHYSICAL
    createBody();
  }

  private void createBody() {
    final BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;

    body = PhysicalWorld.getWorld().createBody(bodyDef);

    final CircleShape shape = new CircleShape();
    // Radius is half the 21-unit actor width, 10.5 screen units, converted to world units so the
    // collision circle matches the drawn sprite.
    shape.setRadius(PhysicalWorld.screenToBox2d(getWidth() / 2f));

    final FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.shape = shape;
    fixtureDef.density = 0.1f;
    fixtureDef.restitution = 0.6f;

    body.createFixture(fixtureDef);
    // Box2D copies the shape into the fixture, so the native shape can be freed right after
    // createFixture.
    shape.dispose();
    body.setUserData(this);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    super.draw(batch, parentAlpha);
  }

  @Override
  public void act(float delta) {
    // Body position is the circle's center, so it is applied with setCenter rather than
    // setPosition, which would place the lower-left corner there.
    final Vector2 bodyPosition = body.getPosition().cpy();
    final Vector2 center = PhysicalWorld.box2dToScreen(bodyPosition);
    ActorUtil.setCenter(this, center);

    final float degrees = body.getAngle() * MathUtils.radiansToDegrees;
    setRotation(degrees);

    if (busy) {
      explodeTime += delta;

      // Explodes at the actor's center (null position) and then frees itself, so the grenade
      // leaves play on the same frame its fuse ends.
      if (explodeTime >= EXPLODE_TIME) {
        explode(null);
        levelScreen.getWeaponsPool().free(this);
      }
    }

    // Deactivation is deferred to act so setActive runs outside any Box2D world step, when the
    // world would be locked against body changes.
    if (toSleep) {
      toSleep = false;
      body.setActive(false);
    }

    super.act(delta);
  }

  @Override
  public void busy() {
    busy = true;
    // Restores the weapon collision category and mask that free replaced with the free bits.
    FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR_WEAPON, FilterConstants.MASK_BITS_CAR_WEAPON);
    body.setActive(true);
  }

  @Override
  public void free() {
    busy = false;
    // Free filter bits plus stage removal take the pooled grenade out of collisions and drawing
    // until reset calls busy again.
    FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
    remove();
  }

  @Override
  public void destroy() {
    PhysicalWorld.getWorld().destroyBody(body);
  }

  @Override
  public void explode(Vector2 position) {
    // Pool lookup is by type, and the cast relies on the Air type yielding an AirExplode.
    final AirExplode airExplode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
    if (position == null) {
      final Vector2 center = ActorUtil.getCenter(this);
      levelScreen.addRollEffect(airExplode, center);
    } else {
      levelScreen.addRollEffect(airExplode, position);
    }
  }

  @Override
  public void toSleep() {
    // Velocity is cleared at once, but the body itself stays active until the next act applies
    // toSleep.
    body.setLinearVelocity(0, 0);
    toSleep = true;
  }

  @Override
  public boolean isBusy() {
    return busy;
  }

  @Override
  public void reset(WeaponData weaponData) {
    ActorUtil.setCenter(this, weaponData.position);
    // Actor rotation uses the velocity angle in degrees, while the body below takes radians;
    // velocity (0, 800) gives 90 degrees here and π/2 for the body.
    setRotation(weaponData.velocity.angle());

    final Vector2 box2dPosition = PhysicalWorld.screenToBox2d(weaponData.position);
    final Vector2 box2dVel = PhysicalWorld.screenToBox2d(weaponData.velocity);

    // Body angle follows the launch direction, so the sprite starts aligned with its flight before
    // physics spins it.
    body.setTransform(box2dPosition, box2dVel.angleRad());
    body.setLinearVelocity(box2dVel);

    damage = weaponData.damage;
    busy();

    // Cleared after busy so a fresh throw drops any pending sleep request and restarts the
    // five-second fuse from zero.
    toSleep = false;
    explodeTime = 0;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public float getDamage() {
    return damage;
  }
}
