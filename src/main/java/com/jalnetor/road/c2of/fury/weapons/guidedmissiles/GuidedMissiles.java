/*
 * A mounted launcher that fires guided missiles on a timer while enabled. It reads fire interval
 * and damage from the level config, builds a rotated barrel over a pedestal image, and on each
 * shot plays the sound and barrel animation. It then takes a Missile from the screen's weapon pool
 * at the muzzle and adds it to the screen. Aimed shots are ignored: shootAtTarget does nothing.
 */
package com.jalnetor.road.c2of.fury.weapons.guidedmissiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.equip.Equip;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;

public class GuidedMissiles extends Group implements Equip {
    private static final String TAG = GuidedMissiles.class.getSimpleName();
    private GuideMissilesBarrel barrel;
    private boolean enable;
    private float shootTime;
    private float fireRate;
    private float damage;
    private LevelScreen levelScreen;

    public GuidedMissiles(LevelScreen levelScreen, WeaponInfo weaponInfo) {
        this.levelScreen = levelScreen;
        // fireRate is used as the time in seconds between shots, not as shots per second.
        WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
        fireRate = weaponConfigData.fireRate;
        damage = weaponConfigData.damage;

        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        barrel = new GuideMissilesBarrel(weaponsAtlas);
        barrel.setPosition(-40, 2);
        // A fixed 45 degree tilt; the muzzle position returned by the barrel already reflects it.
        barrel.setRotation(45);
        addActor(barrel);
        Image pedestalImage = new Image(weaponsAtlas.findRegion("guidedmissilespedestal"));
        pedestalImage.setBounds(0, 0, 60, 50);
        addActor(pedestalImage);
        setSize(50, 50);
    }

    @Override
    public void act(float delta) {
        if (enable) {
            shootTime += delta;
            // The comparison is strict and leftover time is dropped. With fireRate 2 and 0.016 s
            // frames, a shot fires at about 2.016 s and counting restarts from zero.
            if (shootTime > fireRate) {
                shootTime = 0;
                shoot();
            }
            // super.act runs only while enabled, so the barrel animation and any child actions
            // freeze when the launcher is disabled.
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private void shoot() {
        EngineCommon.soundManager.play("missileshoot");
        barrel.shoot();

        Vector2 position = barrel.getCreateMissilePosition().cpy();
        float degrees = barrel.getRotation();
        // The vector starts from the spawn coordinates and setAngle keeps that length while
        // turning it to the barrel angle. Missile.reset reads only the vector's angle, so the
        // length, half the muzzle's distance from the stage origin, does not change the flight.
        Vector2 velocity = new Vector2(position.x, position.y);
        velocity.setAngle(degrees);
        velocity.scl(0.5f);
        WeaponData weaponData = new WeaponData(Weapon.Type.Missile, position, velocity, damage);
        // The pool hands out a missile already reset with this data, which plots its first curve.
        // The missile only acts once the screen adds it.
        Weapon missile = levelScreen.getWeaponsPool().obtain(weaponData);
        levelScreen.addWeapon(missile);
    }

    @Override
    public void shootAtTarget(float x, float y) {

    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
