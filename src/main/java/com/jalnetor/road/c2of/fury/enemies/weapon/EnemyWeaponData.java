/*
 * Carries the launch settings for one enemy weapon, namely its type, screen position, velocity and
 * damage, which the weapon's reset applies.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

import com.badlogic.gdx.math.Vector2;

public class EnemyWeaponData {
    public EnemyWeapon.Type type;
    public Vector2 position;
    public Vector2 velocity;
    public float damage;

    public EnemyWeaponData(EnemyWeapon.Type type, Vector2 position, Vector2 velocity, float damage) {
        this.type = type;
        // Both vectors are copied, so later changes to the caller's vectors leave this data
        // unchanged.
        this.position = position.cpy();
        this.velocity = velocity.cpy();
        this.damage = damage;
    }
}
