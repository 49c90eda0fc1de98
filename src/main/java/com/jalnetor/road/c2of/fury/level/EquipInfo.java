/*
 * Bundles one car with its weapon and skill lists, and declares the enum keys for car, equip,
 * weapon and skill types. Level's config lookups take these keys together with an integer level.
 */
package com.jalnetor.road.c2of.fury.level;

import com.badlogic.gdx.utils.Array;

public class EquipInfo {
	public CarInfo carInfo;
	public Array<WeaponInfo> weaponArray;
	public Array<SkillInfo> skillArray;
	
	
	/**
	 * The arrays are stored by reference, so later changes to the caller's Array objects show
	 * through this instance.
	 */
	public EquipInfo(CarInfo carInfo, Array<WeaponInfo> weaponArray,
					 Array<SkillInfo> skillArray) {
		this.carInfo = carInfo;
		this.weaponArray = weaponArray;
		this.skillArray = skillArray;
	}

	public enum CarType{
		Level1,
		Level2,
		Level3
	}
	
	public enum EquipType{
		Weapon,
		Skill,
	}
	
	
	public enum WeaponType{
		Minigun,
		GrenadeLauncher,
		GuidedMissiles,
		LaserLauncher,
		RocketLauncher,
	}
	
	public enum SkillType{
		SatSupport,
		EnergyShield,
		TimeCompressor,
		UAVStation,
		SparesDispenser,
	}
	
	
}
