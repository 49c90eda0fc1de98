/*
 * Per-enemy values filled by EnemiesConfig; unset fields stay zero.
 */
package com.jalnetor.road.c2of.fury.config;

public class EnemyConfigData {
	public int maxHP;
	public int money;
	public int damage;
	
	public float fireInterval;
	public float fireDuration;
	
	public float hurtInterval;
}
