/*
 * Builds enemy weapons of a requested type, each bound to the level screen given at construction.
 * Each new weapon has free called on it before it is returned.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class EnemyWeaponFactory {
    private LevelScreen levelScreen;

    public EnemyWeaponFactory(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
    }

    public EnemyWeapon createEnemyWeapon(EnemyWeapon.Type type) {
        EnemyWeapon enemyWeapon = null;
        switch (type) {
            case Grenade:
                enemyWeapon = new EnemyGrenade(levelScreen);
                break;
            case Rocket:
                enemyWeapon = new EnemyRocket(levelScreen);
                break;
            default:
                break;
        }
        // This matches the free call that EnemyWeaponsPool.free makes on returned weapons, so
        // fresh and recycled weapons start out alike.
        enemyWeapon.free();
        return enemyWeapon;
    }
}
