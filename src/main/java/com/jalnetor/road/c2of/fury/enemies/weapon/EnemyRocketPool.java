/*
 * Keeps reusable enemy rockets in a libGDX pool. The constructor pre-fills the pool with
 * initAmount rockets from the weapon factory, obtain returns a stored rocket or builds one with
 * newObject, and the rest of the overrides simply call Pool.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class EnemyRocketPool extends Pool<EnemyWeapon> {
    private EnemyWeaponFactory enemyWeaponFactory;

    public EnemyRocketPool(EnemyWeaponFactory enemyWeaponFactory, int initAmount) {
        // Must be set before the loop because newObject uses it; with initAmount at zero or below
        // no rockets are pre-built.
        this.enemyWeaponFactory = enemyWeaponFactory;
        while(initAmount > 0) {
            free(newObject());
            initAmount --;
        }
    }

    @Override
    protected EnemyWeapon newObject() {
        return enemyWeaponFactory.createEnemyWeapon(EnemyWeapon.Type.Rocket);
    }

    @Override
    public EnemyWeapon obtain() {
        return super.obtain();
    }

    @Override
    public void free(EnemyWeapon object) {
        super.free(object);
    }

    @Override
    public void freeAll(Array<EnemyWeapon> objects) {
        super.freeAll(objects);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public int getFree() {
        return super.getFree();
    }
}
