/*
 * Contract for pooled enemy projectiles: reset launches one from EnemyWeaponData, busy and free
 * switch it between active and parked, and explode places the blast.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.math.Vector2;

public interface EnemyWeapon {
    public enum Type {
        Grenade, Rocket
    }

    void busy();

    void free();

    void destroy();

    void toSleep();

    boolean isBusy();

    void reset(EnemyWeaponData data);

    Type getType();

    void hurt(float damage);

    float getDamage();

    void explode(Vector2 collisionPoint);
}
