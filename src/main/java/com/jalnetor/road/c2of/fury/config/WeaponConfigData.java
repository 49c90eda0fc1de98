/*
 * Plain holder for one weapon level's values, filled by WeaponsConfig from JSON.
 */
package com.jalnetor.road.c2of.fury.config;

public class WeaponConfigData {
    public float fireRate;
    public float damage;

    public int rocketAmount;

    public int money;
}
