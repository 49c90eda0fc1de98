/*
 * Plain holder for a tank's hit points, gun, missile and laser timing and damage values, and
 * money; it has no logic.
 */
package com.jalnetor.road.c2of.fury.config;

public class TankConfigData {
    public float maxHP;

    public float gunDamage;
    public float gunFireInterval;
    public float gunFireDuration;
    public float gunHurtInterval;

    public float missileFireInterval;

    public float laserDamage;
    public float laserFireInterval;

    public int money;
}
