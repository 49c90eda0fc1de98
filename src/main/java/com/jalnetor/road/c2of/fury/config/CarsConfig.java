/*
 * Loads per-level stats for three cars from internal JSON files when constructed and serves them
 * by car type and level. The constructor fills three ordered lists, one per file, through a
 * recursive walk that looks for arrays named levels; each object inside such an array becomes one
 * CarConfigData, appended in file order. Lookups turn a 1-based level into a list index, so list
 * order is level order. Construction reads Gdx.files, so it needs a running libGDX application.
 */
package com.jalnetor.road.c2of.fury.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.road.c2of.fury.level.EquipInfo;

public class CarsConfig {
	private static final String TAG = "CarConfig";
	
	/**
	 * One list per car; index i holds level i+1.
	 */
	private Array<CarConfigData> firtCarHPs;
	private Array<CarConfigData> secondCarHPs;
	private Array<CarConfigData> thirdCarHPs;
	
	public CarsConfig() {
		// Ordered arrays, because lookups depend on file order; 5 is only the starting capacity.
		firtCarHPs = new Array<CarConfigData>(true, 5);
		secondCarHPs = new Array<CarConfigData>(true, 5);
		thirdCarHPs = new Array<CarConfigData>(true, 5);
		
		parseCarConfig();
	}
	
	private void parseCarConfig() {
		parse(Gdx.files.internal("data/config/cars/firstcar.json"), firtCarHPs);
		parse(Gdx.files.internal("data/config/cars/secondcar.json"), secondCarHPs);
		parse(Gdx.files.internal("data/config/cars/thirdcar.json"), thirdCarHPs);
	}
	
	private void parse(FileHandle file, Array<CarConfigData> data) {
		JsonReader json = new JsonReader();
		JsonValue jsonValue = json.parse(file);
		
		parse(data, jsonValue);
	}
	
	private void parse(Array<CarConfigData> data, JsonValue jsonValue) {
		// Descends through nested objects and arrays until it meets arrays named levels; every
		// such array found, at any depth, appends to the same list. Scalars at this depth are
		// ignored.
		for(JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
				if (child.name.equals("levels")) {
					parseLevels(data, child);
				} else {
					parse(data, child);
				}
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
				parse(data, child);
			}
		}
	}
	
	private void parseLevels(Array<CarConfigData> data, JsonValue jsonValue) {
		// Only object entries become levels; other entries take no slot, so the order of the
		// objects alone sets the level numbers.
		for(JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
				CarConfigData carConfigData = new CarConfigData();
				data.add(carConfigData);
				parseLevel(child, carConfigData);
			}
		}
	}
	
	private void parseLevel(JsonValue jsonValue, CarConfigData carConfigData) {
		for(JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
			} else if (child.isLong()) {
				Gdx.app.log(TAG, child.name + " is long");
				if (child.name.equals("maxhp")) {
					carConfigData.maxHP = child.asInt();
				} else if (child.name.equals("money")) {
					carConfigData.money = child.asInt();
				}
			}
		}
	}
	
	/**
	 * Level 1 reads index 0; level 0 or a level past the list size throws. A type outside the
	 * three cases returns 0.
	 */
	public int getMaxHP(EquipInfo.CarType type, int level) {
		int maxHP = 0;
		switch(type) {
		case Level1:
			maxHP = firtCarHPs.get(level - 1).maxHP;
			break;
		case Level2:
			maxHP = secondCarHPs.get(level - 1).maxHP;
			break;
		case Level3:
			maxHP = thirdCarHPs.get(level - 1).maxHP;
			break;
		}
		
		return maxHP;
	}
	
	/**
	 * Same mapping as getMaxHP, but returns the stored instance itself; a type outside the three
	 * cases returns null.
	 */
	public CarConfigData getCarConfigData(EquipInfo.CarType type, int level) {
		CarConfigData carConfigData = null;
		
		switch(type) {
		case Level1:
			carConfigData = firtCarHPs.get(level - 1);
			break;
		case Level2:
			carConfigData = secondCarHPs.get(level - 1);
			break;
		case Level3:
			carConfigData = thirdCarHPs.get(level - 1);
			break;
		}
		
		return carConfigData;
	}
}
