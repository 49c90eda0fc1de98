/*
 * Hands out and takes back enemy weapons by routing each request to a grenade pool or a rocket
 * pool, chosen by weapon type. obtain picks the pool from the data's type, then resets the weapon
 * with that data. free calls the weapon's own free first, then returns it to the pool that matches
 * its type.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.utils.Array;

public class EnemyWeaponsPool {

    private EnemyGrenadePool enemyGrenadePool;
    private EnemyRocketPool enemyRocketPool;

    public EnemyWeaponsPool(EnemyWeaponFactory enemyWeaponFactory) {
        enemyGrenadePool = new EnemyGrenadePool(enemyWeaponFactory, 3);
        enemyRocketPool = new EnemyRocketPool(enemyWeaponFactory, 5);
    }

    public EnemyWeapon obtain(EnemyWeaponData enemyWeaponData) {
        EnemyWeapon enemyWeapon = null;
        switch (enemyWeaponData.type) {
            case Grenade:
                enemyWeapon = enemyGrenadePool.obtain();
                break;
            case Rocket:
                enemyWeapon = enemyRocketPool.obtain();
                break;
            default:
                break;
        }
        // The reset runs after obtain, so a recycled weapon takes on the new data.
        enemyWeapon.reset(enemyWeaponData);
        return enemyWeapon;
    }

    public void free(EnemyWeapon object) {
        object.free();
        switch (object.getType()) {
            case Grenade:
                enemyGrenadePool.free(object);
                break;
            case Rocket:
                enemyRocketPool.free(object);
                break;
            default:
                break;
        }
    }

    public void freeAll(Array<EnemyWeapon> objects) {
        for (EnemyWeapon object : objects) {
            free(object);
        }
    }

    public void clear() {
        enemyGrenadePool.clear();
        enemyRocketPool.clear();
    }
}
