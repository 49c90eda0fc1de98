/*
 * Plain record of one car level's maxHP and money, filled by CarsConfig.
 */
package com.jalnetor.road.c2of.fury.config;

public class CarConfigData {
	public int maxHP;
	public int money;
}
