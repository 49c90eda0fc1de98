/*
 * Triggers a strike that spawns ten missiles from the screen's weapon pool along a row at y = 480,
 * all flying down and right. In the same call it applies the stored damage to every enemy in the
 * enemies pool. The enemy damage is therefore dealt at once, independent of where the missiles
 * land.
 */
package com.jalnetor.road.c2of.fury.skills.satsupport;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;

public class SatSupport {
  private LevelScreen levelScreen;
  private float damage;

  public SatSupport(LevelScreen levelScreen, float damage) {
    this.levelScreen = levelScreen;
    this.damage = damage;
  }

  public void start () {
    for (int i = 0; i < 10; ++i) {
      // Spawn x steps by 80, giving 0, 80, …, 720 for i = 0..9.
      Vector2 position = new Vector2(i * 80, 480f);
      Vector2 vel = new Vector2(100, -500f);
      WeaponData weaponData = new WeaponData(Weapon.Type.SatelliteMissile, position, vel, 100);
      Weapon satelliteMissile = levelScreen.getWeaponsPool().obtain(weaponData);
      // reset follows obtain so that the pooled missile is repositioned and reactivated with this
      // weaponData.
      satelliteMissile.reset(weaponData);
      levelScreen.addWeapon(satelliteMissile);
    }

    // copy first, hurting an enemy may change the pool's array
    Array<Enemy> enemies = levelScreen.getEnemiesPool().getEnemies();
    // The snapshot length is fixed at the enemy count before any hurt call.
    Enemy[] temp = new Enemy[enemies.size];
    int j = 0;
    for (Enemy enemy : enemies) {
      temp[j] = enemy;
      ++j;
    }
    for (int i = 0; i < temp.length; ++i) {
      Enemy enemy = temp[i];
      enemy.hurt(damage);
    }

  }
}
