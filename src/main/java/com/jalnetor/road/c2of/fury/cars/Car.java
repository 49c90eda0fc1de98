/*
 * Contract the game uses for the player's vehicle. It covers turning play on and off, health
 * queries and damage, firing at a point, resetting to a position, and hooks that attach skill
 * effects to the car.
 */
package com.jalnetor.road.c2of.fury.cars;

import com.badlogic.gdx.math.Vector2;
import com.jalnetor.road.c2of.fury.skills.energyshield.EnergyShield;
import com.jalnetor.road.c2of.fury.skills.sparesdispenser.SparesDispenser;
import com.jalnetor.road.c2of.fury.skills.timecompressor.TimeCompressor;

public interface Car {
    void busy();

    void explode();

    void free();

    float getHealth();

    float getMaxHealth();

    void gunShootAtTarget(float x, float y);

    void hitByEnemyGun(Vector2 hitpoint);

    void hurt(float damage);

    boolean isBusy();

    boolean isFullHP();

    void reset(Vector2 atPosition);

    void useEnergyShield(boolean use, EnergyShield energyShield);

    /**
     * hp is the health to restore; FirstCar caps the result at its maximum.
     */
    void useSparesDispenser(float hp, SparesDispenser sparesDispenser);

    void useTimeComnpressor(TimeCompressor timeCompressor);
}
