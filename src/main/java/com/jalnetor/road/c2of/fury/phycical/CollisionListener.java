/*
 * Applies the game rules for each kind of physics contact between player weapons, enemies, enemy
 * weapons, the car, the ground and the world box. Each handler acts only while the object it may
 * remove reports isBusy(), then usually explodes it, returns it to the matching LevelScreen pool
 * and applies any damage. Its only state is the LevelScreen that owns the pools and the effect
 * layer.
 */
package com.jalnetor.road.c2of.fury.phycical;

import com.badlogic.gdx.math.Vector2;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyRocket;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.grenadelauncher.Grenade;
import com.jalnetor.road.c2of.fury.level.Ground;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.satsupport.SatelliteMissile;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAVGunBullet;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAVGunHitEffect;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.guidedmissiles.Missile;
import com.jalnetor.road.c2of.fury.weapons.minigun.MinigunBullet;
import com.jalnetor.road.c2of.fury.weapons.minigun.MinigunHitEffect;

/**
 * used when dealing with contact events.
 */
public class CollisionListener {

    private static final String TAG = CollisionListener.class.getSimpleName();

    private LevelScreen levelScreen;

    public CollisionListener(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
    }

    /**
     * Minigun and UAV gun bullets leave a hit effect and go back to the pool without explode or
     * toSleep; other weapons except satellite missiles explode, sleep and go back. The enemy takes
     * the weapon's damage only if it is still busy, so a hit on an enemy that is not busy frees
     * the weapon but deals nothing.
     */
    public void weaponCollideEnemy(Weapon weapon, Enemy enemy, Vector2 contactPoint) { // take objects from pool and set them free again.
        if(weapon.isBusy()) {

            // add Minigun/UAVGun shooting effects;
            if(weapon instanceof MinigunBullet) {
                MinigunHitEffect effect = new MinigunHitEffect();
                // The rotation is the angle in degrees of the contact point taken as a vector from
                // the world origin, and subtracting the origin puts the effect's origin on the
                // contact point.
                effect.setRotation(contactPoint.angle());
                effect.setPosition(contactPoint.x - effect.getOriginX(), contactPoint.y - effect.getOriginY());
                levelScreen.addWeaponEffect(effect, null);
            }
            else if(weapon instanceof UAVGunBullet) {
                UAVGunHitEffect effect = new UAVGunHitEffect();
                effect.setRotation(contactPoint.angle());
                effect.setPosition(contactPoint.x - effect.getOriginX(), contactPoint.y - effect.getOriginY());
                levelScreen.addWeaponEffect(effect, null);
            }
            else if(weapon instanceof SatelliteMissile) {
                // satellite missiles are neither freed nor deal damage here
                return;
            }
            else {
                weapon.explode(contactPoint);
                weapon.toSleep();
            }

            levelScreen.getWeaponsPool().free(weapon);

            if(enemy.isBusy()) {
                enemy.hurt(weapon.getDamage());
            }
        }
    }

    public void weaponCollideGround(Weapon weapon, Ground ground, Vector2 contactPoint) {
        if(!(weapon instanceof Grenade)) {
            // grenades aren't destroyed by hitting the ground
            if (weapon.isBusy()) {
                weapon.explode(contactPoint);
                weapon.toSleep();
                levelScreen.getWeaponsPool().free(weapon);
            }
        }
    }

    /**
     * Leaving the world box removes a weapon without an explosion.
     */
    public void weaponCollideWorldBox(Weapon weapon) {
        if(!(weapon instanceof SatelliteMissile) && !(weapon instanceof Missile)) { // satellite and guided missiles aren't removed by the world box.

            if (weapon.isBusy()) {
                weapon.toSleep();
                levelScreen.getWeaponsPool().free(weapon);
            }
        }
    }

    public void enemyWeaponCollideWorldBox(EnemyWeapon enemyWeapon) {
        if(enemyWeapon.isBusy()) {
            enemyWeapon.toSleep();
            levelScreen.getEnemyWeaponsPool().free(enemyWeapon);
        }
    }

    /**
     * Unlike leaving the world box, hitting the ground makes an enemy weapon explode before it is
     * pooled.
     */
    public void enemyWeaponCollideGround(EnemyWeapon enemyWeapon, Vector2 contactPoint) {
        if(enemyWeapon.isBusy()) {
            enemyWeapon.explode(contactPoint);
            enemyWeapon.toSleep();
            levelScreen.getEnemyWeaponsPool().free(enemyWeapon);
        }
    }

    /**
     * The car is hurt only inside the busy branch, so a contact reported while the shot is not
     * busy deals no damage.
     */
    public void enemyWeaponCollideCar(EnemyWeapon enemyWeapon, Car car, Vector2 contactPoint) {
        if(enemyWeapon.isBusy()) {
            enemyWeapon.explode(contactPoint);
            enemyWeapon.toSleep();
            levelScreen.getEnemyWeaponsPool().free(enemyWeapon);

            car.hurt(enemyWeapon.getDamage());
        }
    }

    /**
     * A UAV reacts to nothing but an EnemyRocket, so any other enemy touching it is left alone and
     * the UAV takes no damage. Every other car destroys a busy enemy on contact and takes that
     * enemy's damage, e.g. an enemy that rams the car explodes, is pooled and hurts the car.
     */
    public void enemyCollideCar(Enemy enemy, Car car, Vector2 contactPoint) {
        if(car instanceof UAV) {
            // only EnemyRocket can collide with UAV object
            if(enemy instanceof EnemyRocket) {
                if(enemy.isBusy()) {
                    enemy.explode(contactPoint);
                    enemy.toSleep();
                    levelScreen.getEnemiesPool().free(enemy);

                    car.hurt(enemy.getDamage());
                }
            }
        }
        else {
            if(enemy.isBusy()) {
                enemy.explode(contactPoint);
                enemy.toSleep();
                levelScreen.getEnemiesPool().free(enemy);

                car.hurt(enemy.getDamage());
            }
        }
    }
}
