/*
 * Pairs a car type with an integer level; Level reads both fields to look up car max HP.
 */
package com.jalnetor.road.c2of.fury.level;

import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;

public class CarInfo {
	public CarType carType;
	public int level;
	public CarInfo(CarType carType, int level) {
		this.carType = carType;
		this.level = level;
	}
}
