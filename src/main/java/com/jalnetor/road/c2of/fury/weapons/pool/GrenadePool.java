/*
 * Keeps reusable grenade weapons in a libGDX Pool, made through the shared WeaponFactory; obtain
 * hands out a free one and creates another through newObject only when none is left. The other
 * overrides only delegate to Pool.
 */
package com.jalnetor.road.c2of.fury.weapons.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponFactory;

public class GrenadePool extends Pool<Weapon> {

    private WeaponFactory weaponFactory;

    public GrenadePool(WeaponFactory weaponFactory, int initAmount) {
        this.weaponFactory = weaponFactory;
        // Prefills the free list with initAmount grenades; zero or a negative count adds none.
        for (; initAmount > 0; initAmount--) {
            free(newObject());
        }
    }

    @Override
    protected Weapon newObject() {
        return weaponFactory.createWeapon(Weapon.Type.Grenade);
    }

    @Override
    public Weapon obtain() {
        return super.obtain();
    }

    @Override
    public void free(Weapon object) {
        super.free(object);
    }

    @Override
    public void freeAll(Array<Weapon> objects) {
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
