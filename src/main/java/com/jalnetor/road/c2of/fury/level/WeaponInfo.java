/*
 * Pairs a weapon type with an integer level; Level passes both fields to WeaponsConfig for
 * lookups.
 */
package com.jalnetor.road.c2of.fury.level;

import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;

public class WeaponInfo {
	public WeaponType weaponType;
	public int level;
	public WeaponInfo(WeaponType weaponType, int level) {
		this.weaponType = weaponType;
		this.level = level;
	}
}
