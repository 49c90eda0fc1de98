/*
 * Builds a new projectile of the requested Weapon.Type, each bound to the shared LevelScreen. The
 * projectile is returned already freed, so pool code can hold it until it is obtained and reset.
 */
package com.jalnetor.road.c2of.fury.weapons;

import com.jalnetor.road.c2of.fury.grenadelauncher.Grenade;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.satsupport.SatelliteMissile;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAVGunBullet;
import com.jalnetor.road.c2of.fury.weapons.guidedmissiles.Missile;
import com.jalnetor.road.c2of.fury.weapons.minigun.MinigunBullet;
import com.jalnetor.road.c2of.fury.weapons.rocketlauncher.Rocket;

public class WeaponFactory {
    /**
     * The screen given to every weapon built here; the weapons shown use it for pools, effects and
     * the stage.
     */
    private LevelScreen levelScreen;

    public WeaponFactory(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
    }

    public Weapon createWeapon(Weapon.Type type) {
        Weapon weapon = null;
        switch (type) {
            case MinigunBullet:
                weapon = new MinigunBullet(levelScreen);
                break;

            case Grenade:
                weapon = new Grenade(levelScreen);
                break;

            case Missile:
                weapon = new Missile(levelScreen);
                break;

            case Rocket:
                weapon = new Rocket(levelScreen);
                break;

            case SatelliteMissile:
                weapon = new SatelliteMissile(levelScreen);
                break;

            case UAVGunBullet:
                weapon = new UAVGunBullet(levelScreen);
                break;

            default:
                break;
        }
        // New weapons start free. For Missile, this clears busy, sets the free collision filter
        // bits and removes it from any parent. A pool can then treat a fresh weapon like a
        // returned one, and it only becomes active through reset.
        weapon.free();
        return weapon;
    }
}
