/*
 * Mounts a rotating minigun on a pedestal as a scene2d group and fires pooled bullets while it is
 * enabled. Each act frame, while enabled, advances a shot timer that calls shoot once per fireRate
 * seconds, plus a separate sound timer whose interval runs slightly longer. shootAtTarget only
 * turns the barrel, and shoot reads the barrel's current rotation and bullet spawn point, so
 * aiming and firing meet only through the barrel's state. Fire rate and damage come from the
 * level's weapon config at construction.
 */
package com.jalnetor.road.c2of.fury.weapons.minigun;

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

public class Minigun extends Group implements Equip{

    private static final String TAG = "Minigun";

    /**
     * Starts false, so nothing fires or rotates until setEnable(true); act returns before
     * super.act, which also halts queued barrel rotations.
     */
    private boolean enable;

    private MinigunBarrel barrel;

    /**
     * Seconds since the last shot; it is reset to zero on firing, so any overshoot past fireRate
     * is dropped and at most one shot fires per frame.
     */
    private float shootTime;
    private float shootSoundTime;
    private float shootSoundInterval;
    private float damage;
    private float fireRate;

    private LevelScreen levelScreen;

    public Minigun(LevelScreen levelScreen, WeaponInfo weaponInfo) {
        this.levelScreen = levelScreen;
        WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
        fireRate = weaponConfigData.fireRate;
        damage = weaponConfigData.damage;
        shootSoundInterval = fireRate + 0.05f;          //  make sure the shoot sound correspond to the fireRate
        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        Image pedestalIamge = new Image(weaponsAtlas.findRegion("minigunpedestal"));
        pedestalIamge.setBounds(0, 0, 60, 50);
        addActor(pedestalIamge);

        barrel = new MinigunBarrel(weaponsAtlas);
        barrel.setPosition(10, 10);
        addActor(barrel);

        setSize(165, 50);
    }

    @Override
    public void act(float delta) {
        if (!enable)
            return;

        shootTime += delta;
        if (shootTime >= fireRate) {
            shootTime = 0;
            shoot();
        }

        //  just keep the shoot sound and Shoot time correspond
        shootSoundTime += delta;
        if (shootSoundTime >= shootSoundInterval) {
            shootSoundTime = 0;
            EngineCommon.soundManager.play("minigunshoot");
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void shootAtTarget(float x, float y) {
        Vector2 target = new Vector2(x, y);
        Vector2 gunOrigin = barrel.getScreenOrigin().cpy();
        Vector2 directionTemp = target.cpy().sub(gunOrigin);
        float degrees = directionTemp.angleRad() * MathUtils.radiansToDegrees;
        if (degrees < -90 && degrees > -180) {
            return;
        } else {
            // Angles come from atan2, in the range -180 to 180; the lower-left quadrant is ignored
            // above, and the rest is clamped, so a target at -60 degrees turns the barrel to -30
            // and one at 170 turns it to 150.
            degrees = MathUtils.clamp(degrees, -30, 150);
            barrel.addAction(Actions.rotateTo(degrees, 0.2f));
        }
    }

    private void shoot() {
        Vector2 position = barrel.getCreateBulletPosition();
        float degrees = barrel.getRotation();
        Vector2 velocity = new Vector2(position.x, position.y);
        // Only the barrel rotation sets the direction; the vector is then scaled to length 400 in
        // screen units, which the bullet converts to physics units in reset.
        velocity.setAngle(degrees);
        velocity.nor().scl(400);

        WeaponData weaponData = new WeaponData(Weapon.Type.MinigunBullet, position, velocity, damage);

        Weapon minigunBullet = levelScreen.getWeaponsPool().obtain(weaponData);
        levelScreen.addWeapon(minigunBullet);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
