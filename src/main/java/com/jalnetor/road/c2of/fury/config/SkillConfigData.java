/*
 * Plain record of skill values; each field stays zero until assigned.
 */
package com.jalnetor.road.c2of.fury.config;

public class SkillConfigData {
	public int amount;
	public float cd;
	public float duration;
	
	public int recoverHP;
	
	public float timerScale;
	
	public int damage;
	
	public int money;
}
