/*
 * Mounted grenade launcher: a group of a pedestal, an aimable barrel and three spinning gears that
 * fires pooled grenades on a timer while enabled. shootAtTarget turns the barrel toward a stage
 * point, limited to a fixed arc, and act fires whenever the accumulated time reaches the
 * configured fire rate. Each shot plays a sound, starts the barrel's recoil animation and asks the
 * level's weapons pool for a grenade built from the barrel's muzzle position and angle.
 */
package com.jalnetor.road.c2of.fury.grenadelauncher;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.equip.Equip;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;

public class GrenadeLauncher extends Group implements Equip {

  private static final String TAG = GrenadeLauncher.class.getSimpleName();

  private LevelScreen levelScreen;
  private GrenadeLauncherBarrel barrel;

  /**
   * Seconds since the last shot; reset to zero on each shot rather than reduced by fireRate, so
   * any overshoot is dropped.
   */
  private float shootTime;
  private float fireRate;
  private float damage;

  private boolean enable;

  public GrenadeLauncher(LevelScreen levelScreen, WeaponInfo weaponInfo) {
    this.levelScreen = levelScreen;
    final WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
    fireRate = weaponConfigData.fireRate;
    damage = weaponConfigData.damage;
    init();
  }

  private void init() {
    final TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

    // PEDESTAL
    final Image pedestal = new Image(weaponsAtlas.findRegion("grenadelauncherpedestal"));
    pedestal.setBounds(0, 0, 60, 50);
    addActor(pedestal);

    // barrel
    barrel = new GrenadeLauncherBarrel(weaponsAtlas);
    barrel.setPosition(20, -15);
    addActor(barrel);

    // gear
    final Image gear1 = new Image(weaponsAtlas.findRegion("gear1"));
    gear1.setBounds(20, 10, 22, 22);
    addActor(gear1);
    gear1.setOrigin(gear1.getWidth() / 2, gear1.getHeight() / 2);
    // rotateBy without a duration finishes at once, so forever applies one 50-degree turn per act
    // step and spin speed follows the frame rate.
    gear1.addAction(forever(Actions.rotateBy(50)));

    final Image gear2 = new Image(weaponsAtlas.findRegion("gear2"));
    gear2.setBounds(10, 0, 15, 15);
    addActor(gear2);
    gear2.setOrigin(gear2.getWidth() / 2, gear2.getHeight() / 2);
    gear2.addAction(forever(Actions.rotateBy(-50)));

    final Image gear3 = new Image(weaponsAtlas.findRegion("gear2"));
    gear3.setBounds(35, 0, 15, 15);
    addActor(gear3);
    gear3.setOrigin(gear3.getWidth() / 2, gear3.getHeight() / 2);
    gear3.addAction(forever(Actions.rotateBy(-50)));

    setSize(60, 30);
  }

  @Override
  public void act(float delta) {
    // When disabled neither the timer nor super.act runs, so gears, barrel animation and pending
    // aim actions all freeze.
    if(enable) {

      shootTime += delta;

      if (shootTime >= fireRate) {
        // With fireRate 1.5 and 0.016-second frames, the shot fires on the 94th frame, when
        // shootTime first reaches 1.504.
        shootTime = 0;
        shoot();
      }

      super.act(delta);
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
  }

  @Override
  public void shootAtTarget(float x, float y) {
    final Vector2 target = new Vector2(x, y);
    final Vector2 gunOrigin = barrel.getScreenOrigin().cpy();
    // Direction runs from the barrel's pivot in stage coordinates to the target, so the angle is
    // measured where the barrel actually turns.
    final Vector2 directionTemp = target.cpy().sub(gunOrigin);

    float degrees = directionTemp.angleRad() * MathUtils.radiansToDegrees;

    // atan2 yields angles in (-180, 180]; targets strictly between -90 and -180, below and to the
    // left, are ignored and the barrel keeps its aim.
    if (degrees < -90 && degrees > -180) {
      return;
    } else {
      // Other angles are clamped to the reachable arc: a target straight left (180) aims at 150,
      // one at -60 aims at -30, and exactly -90 also ends at -30.
      degrees = MathUtils.clamp(degrees, -30, 150);
      barrel.addAction(rotateTo(degrees, 0.2f));
    }
  }

  private void shoot() {
    EngineCommon.soundManager.play("grenadeshoot");
    barrel.shoot();

    final Vector2 position = barrel.getCreateGrenadePosition().cpy();
    final float degrees = barrel.getRotation();
    // Only the direction of this vector survives: setAngle keeps its length, then nor and scl make
    // it 800 long, so rotation 45 gives about (565.7, 565.7).
    final Vector2 velocity = new Vector2(position.x, position.y);
    velocity.setAngle(degrees);
    velocity.nor().scl(800);

    final WeaponData weaponData = new WeaponData(Weapon.Type.Grenade, position, velocity, damage);
    // Position and velocity stay in stage units here; Grenade.reset converts them to Box2D units.
    final Weapon grenade = levelScreen.getWeaponsPool().obtain(weaponData);

    levelScreen.addWeapon(grenade);
  }

  @Override
  public void setEnable(boolean enable) {
    this.enable = enable;
  }
}
