/*
 * Keeps one shared Level that owns the car, weapon, skill and enemy config tables and answers
 * lookups by forwarding a type and level to them. It also holds the current equipment loadout, a
 * test-enemy switch with its chosen enemy type, and a fixed chance for enemies to attack the UAV.
 * The instance and its four configs are built on the first getInstance call. equipInfo and
 * testEnemyType stay null until their setters run.
 */
package com.jalnetor.road.c2of.fury.level;

import com.jalnetor.road.c2of.fury.config.CarConfigData;
import com.jalnetor.road.c2of.fury.config.CarsConfig;
import com.jalnetor.road.c2of.fury.config.EnemiesConfig;
import com.jalnetor.road.c2of.fury.config.EnemyConfigData;
import com.jalnetor.road.c2of.fury.config.SkillConfigData;
import com.jalnetor.road.c2of.fury.config.SkillsConfig;
import com.jalnetor.road.c2of.fury.config.TankConfigData;
import com.jalnetor.road.c2of.fury.config.UAVConfigData;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.config.WeaponsConfig;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;

public class Level {
	
	/**
	 * Created lazily by getInstance and not replaced afterwards, so every caller shares the same
	 * configs and loadout.
	 */
	private static Level instance;
	private EquipInfo equipInfo;
	/**
	 * No setter exists, so this stays 0.3 for the life of the instance.
	 */
	private float enemiesAttackUAVOdds = 0.3f;
	private boolean testEnemy;
	private Enemy.Type testEnemyType;

	private CarsConfig carsConfig ;
	private WeaponsConfig weaponsConfig ;
	private SkillsConfig skillsConfig ;
	private EnemiesConfig enemiesConfig ;
	
	/**
	 * Private so that instances come only from getInstance; all four config objects are built here
	 * once.
	 */
	private Level(){
		carsConfig = new CarsConfig();
		weaponsConfig = new WeaponsConfig();
		skillsConfig = new SkillsConfig();
		enemiesConfig = new EnemiesConfig();
	}
	
	public static Level getInstance() {
		if (instance == null) {
			instance = new Level();
		}
		return instance;
	}
	
	/**
	 * Forwards the weapon's type and level to WeaponsConfig; a null weaponInfo throws
	 * NullPointerException here.
	 */
	public WeaponConfigData getWeaponConfigData(WeaponInfo weaponInfo){
		return weaponsConfig.getWeaponConfigData(weaponInfo.weaponType, weaponInfo.level);
	}
	
	public SkillConfigData getSkillConfigData(SkillInfo skillInfo){
		return skillsConfig.getSkillConfigData(skillInfo.skillType, skillInfo.level);
	}
	
	/**
	 * Only the car's type and level matter here; the rest of the loadout is not consulted.
	 */
	public int getCarMaxHP(CarInfo carInfo){
		return carsConfig.getMaxHP(carInfo.carType, carInfo.level);
	}
	
	public CarConfigData getCarConfigData(CarType carType, int level){
		return carsConfig.getCarConfigData(carType, level);
	}
	
	/**
	 * Returns whatever was last passed to setEquipInfo, or null if it was never called.
	 */
	public EquipInfo getEquipInfo() {
		return equipInfo;
	}
	public void setEquipInfo(EquipInfo equipInfo) {
		this.equipInfo = equipInfo;
	}
	
	public EnemyConfigData getEnemyConfigData(Enemy.Type enemyType){
		return enemiesConfig.getEnemyConfigData(enemyType);
	}
	
	public TankConfigData getTankConfigData() {
		return enemiesConfig.getTankConfigData();
	}

	/**
	 * The flag and testEnemyType are plain stored values; they are not checked against each other.
	 */
	public boolean isTestEnemy() {
		return testEnemy;
	}

	public void setTestEnemy(boolean testEnemy) {
		this.testEnemy = testEnemy;
	}
	
	public Enemy.Type getTestEnemyType() {
		return testEnemyType;
	}
	
	public void setTestEnemyType(Enemy.Type testEnemyType) {
		this.testEnemyType = testEnemyType;
	}
	
	public UAVConfigData getUavConfigData() {
		return skillsConfig.getUavConfigData();
	}
	
	public float getEnemiesAttackUAVOdds() {
		return enemiesAttackUAVOdds;
	}
	
}
