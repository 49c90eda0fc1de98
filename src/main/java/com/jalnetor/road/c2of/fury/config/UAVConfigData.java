/*
 * Plain holder for the UAV values that SkillsConfig fills from the "uav" object.
 */
package com.jalnetor.road.c2of.fury.config;

public class UAVConfigData {
    public float maxHP;

    public float damage;

    public float fireInterval;
    public float fireDureation;
    public float shootInterval;
}
