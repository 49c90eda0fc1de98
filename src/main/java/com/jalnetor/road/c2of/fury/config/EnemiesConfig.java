/*
 * Reads enemy stats from two internal JSON files at construction and serves them by enemy type.
 * Each file's top-level objects are visited once: an object named tank fills the single
 * TankConfigData, and any other object becomes an EnemyConfigData appended to the list in file
 * order. Lookup by Enemy.Type goes through a fixed type-to-index table, so the order of objects in
 * enemies.json must match that table. Values are read only by exact key name and by the number
 * type JsonReader assigns; everything else is just logged.
 */
package com.jalnetor.road.c2of.fury.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.road.c2of.fury.enemies.Enemy;

public class EnemiesConfig {
	private static final String TAG = "EnemiesConfig";

	/**
	 * Null until a top-level object named tank is parsed; a later one replaces an earlier one.
	 */
	private TankConfigData tankConfigData;
	private Array<EnemyConfigData> enemyConfigArray;
	
	public EnemiesConfig() {
		enemyConfigArray = new Array<EnemyConfigData>();

		parseEnemiesConfig();
	}

	/**
	 * tank.json is parsed second, so its tank object overrides any tank entry in enemies.json. It
	 * is given a null list, so its top-level objects must all be named tank.
	 */
	private void parseEnemiesConfig() {
		parse(Gdx.files.internal("data/config/enemies/enemies.json"),
				enemyConfigArray);
		parse(Gdx.files.internal("data/config/enemies/tank.json"), null);
	}

	private void parse(FileHandle file, Array<EnemyConfigData> datas) {
		JsonReader json = new JsonReader();
		JsonValue rootJson = json.parse(file);

		parseJsonValue(datas, rootJson);
	}
	
	private void parseJsonValue(Array<EnemyConfigData> array, JsonValue jsonValue) {
		// Only the root's direct children are examined: top-level arrays are logged and skipped,
		// scalars are ignored, and nothing nested below an entry is searched here.
		for (JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
				
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
				if (child.name.equals("tank")) {
					tankConfigData = new TankConfigData();
					parseTankConfigData(tankConfigData, child);
				} else {
					// Added before its fields are filled; its position in the list is the index
					// getEnemyConfigData uses.
					EnemyConfigData enemyConfigData = new EnemyConfigData();
					array.add(enemyConfigData);
					parseEnemyConfigData(enemyConfigData, child);
				}
			}
		}
	}
	
	/**
	 * Keys are matched by exact lowercase name inside the branch for their JSON number type, and a
	 * key in the wrong branch is ignored. For example, fireinterval: 2 is typed long, misses the
	 * long keys, and leaves fireInterval at 0, while fireinterval: 2.0 sets it to 2.0. Strings,
	 * booleans, nulls and nested values are only logged.
	 */
	private void parseEnemyConfigData(EnemyConfigData enemyConfigData, JsonValue jsonValue) {
		for (JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
			} else if (child.isString()) {
				Gdx.app.log(TAG, child.name + " is string");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isBoolean()) {
				Gdx.app.log(TAG, child.name + " is boolean");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isDouble()) {
				Gdx.app.log(TAG, child.name + " is double");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
				
				if (child.name.equals("fireinterval")) {
					enemyConfigData.fireInterval = child.asFloat();
				} else if (child.name.equals("fireduration")) {
					enemyConfigData.fireDuration = child.asFloat();
				} else if (child.name.equals("hurtinterval")) {
					enemyConfigData.hurtInterval = child.asFloat();
				}
			} else if (child.isLong()) {
				Gdx.app.log(TAG, child.name + " is long");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
				
				if (child.name.equals("maxhp")) {
					enemyConfigData.maxHP = child.asInt();
				} else if (child.name.equals("money")) {
					enemyConfigData.money = child.asInt();
				} else if (child.name.equals("damage")) {
					enemyConfigData.damage = child.asInt();
				}
			} else if (child.isNull()) {
				Gdx.app.log(TAG, child.name + " is null");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			}
		}
	}
	
	/**
	 * Same key-by-number-type matching as parseEnemyConfigData, over the tank's own keys;
	 * unmatched or mistyped keys leave their fields at 0.
	 */
	private void parseTankConfigData(TankConfigData tankConfigData, JsonValue jsonValue) {
		for (JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
			} else if (child.isString()) {
				Gdx.app.log(TAG, child.name + " is string");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isBoolean()) {
				Gdx.app.log(TAG, child.name + " is boolean");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isDouble()) {
				Gdx.app.log(TAG, child.name + " is double");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
				
				if (child.name.equals("gunfireinterval")) {
					tankConfigData.gunFireInterval = child.asFloat();
				} else if (child.name.equals("gunfireduration")) {
					tankConfigData.gunFireDuration = child.asFloat();
				}  else if (child.name.equals("gunhurtinterval")) {
					tankConfigData.gunHurtInterval = child.asFloat();
				} else if (child.name.equals("missilefireinterval")) {
					tankConfigData.missileFireInterval = child.asFloat();
				} else if (child.name.equals("laserfireinterval")) {
					tankConfigData.laserFireInterval = child.asFloat();
				}
			} else if (child.isLong()) {
				Gdx.app.log(TAG, child.name + " is long");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
				
				if (child.name.equals("maxhp")) {
					tankConfigData.maxHP = child.asInt();
				} else if (child.name.equals("money")) {
					tankConfigData.money = child.asInt();
				} else if (child.name.equals("gundamage")) {
					tankConfigData.gunDamage = child.asInt();
				} else if (child.name.equals("laserdamage")) {
					tankConfigData.laserDamage = child.asInt();
				}
			} else if (child.isNull()) {
				Gdx.app.log(TAG, child.name + " is null");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			}
		}
	}

	/**
	 * Maps each type to a fixed position in enemyConfigArray, e.g. Missile to 10, so the
	 * thirteenth non-tank object in enemies.json must describe TankMissile. A type with no case
	 * leaves the index at -1 and get throws, as does any index at or beyond the list size.
	 */
	public EnemyConfigData getEnemyConfigData(Enemy.Type type) {
		int realIndex = -1;
		switch(type) {
		case GunMotor:
			realIndex = 0;
			break;
		case BombMotor:
			realIndex = 1;
			break;
		case GunFlyMan:
			realIndex = 2;
			break;
		case RocketFlyMan:
			realIndex = 3;
			break;
		case MinigunCar:
			realIndex = 4;
			break;
		case GrenadeCar:
			realIndex = 5;
			break;
		case OilDrumCar:
			realIndex = 6;
			break;
		case FlyManCar:
			realIndex = 7;
			break;
		case Plane:
			realIndex = 8;
			break;
		case Helicopter:
			realIndex = 9;
			break;
		case Missile:
			realIndex = 10;
			break;
		case OilDrum:
			realIndex = 11;
			break;
		case TankMissile:
			realIndex = 12;
			break;
		default:
			break;
		}
		
		return enemyConfigArray.get(realIndex);
	}
	
	/**
	 * Returns null if neither file had a top-level tank object.
	 */
	public TankConfigData getTankConfigData() {
		return tankConfigData;
	}
}
