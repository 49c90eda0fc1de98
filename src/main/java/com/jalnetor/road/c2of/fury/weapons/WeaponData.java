/*
 * Launch parameters handed to Weapon.reset: kind, start point, direction and damage, all set in
 * the constructor.
 */
package com.jalnetor.road.c2of.fury.weapons;

import com.badlogic.gdx.math.Vector2;

public class WeaponData {
    public Weapon.Type type;
    public Vector2 position;
    public Vector2 velocity;
    public float damage;

    public WeaponData(Weapon.Type type,
                      Vector2 position,
                      Vector2 velocity,
                      float damage) {
        this.type = type;
        // The vectors are copied, so later changes to the caller's vectors do not move a weapon
        // that has already been reset.
        this.position = position.cpy();
        this.velocity = velocity.cpy();
        this.damage = damage;
    }
}
