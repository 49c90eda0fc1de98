/*
 * Contract shared by pooled projectiles: reset from WeaponData, move between busy and free, sleep,
 * destroy, explode, and report type and damage.
 */
package com.jalnetor.road.c2of.fury.weapons;

import com.badlogic.gdx.math.Vector2;

public interface Weapon {
    enum Type {
        MinigunBullet,
        Grenade,
        Missile,
        Rocket,
        SatelliteMissile,
        UAVGunBullet,
    }

    void reset(WeaponData weaponData);

    void free();

    void busy();

    void toSleep();

    void destroy();

    void explode(Vector2 position);

    boolean isBusy();

    Type getType();

    float getDamage();
}
