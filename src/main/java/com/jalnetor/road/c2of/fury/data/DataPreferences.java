/*
 * Keeps the player's saved progress in one libGDX Preferences store named "game.data". The
 * progress covers money, car, weapon and skill levels, per-car equipment strings, the car scroll
 * page, a first-launch flag, three day markers and task entries. Access goes through one lazily
 * created instance, so every caller shares one store. Each setter writes and then flushes at once,
 * so a value is on disk as soon as the call returns. Getters supply a default when a key is
 * absent, so a fresh or cleared store still yields usable values.
 */
package com.jalnetor.road.c2of.fury.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo;

public class DataPreferences {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static DataPreferences instance;
	
	private Preferences preferences;
	
	private DataPreferences() {
		// The constructor opens the store here, so the first getInstance call must come after
		// Gdx.app is set up.
		preferences = Gdx.app.getPreferences("game.data");
	}
	
	public static DataPreferences getInstance() {
		// Only the first call builds the wrapper; later calls return the same object and therefore
		// the same store.
		if (instance == null) {
			instance = new DataPreferences();
		}
		return instance;
	}
	
	public void clearAddData() {
		// Removes every key, so each getter falls back to its default afterwards: money 0, first
		// car level 1, isFirstStartAPP true and ongoing task index -1.
		preferences.clear();
		preferences.flush();
	}
	
	public void setMoney(int money) {
		// Logs each save so money changes can be traced in the app log.
		Gdx.app.log("DataPreferences", "save data money: " + money);
		preferences.putInteger("money", money);
		preferences.flush();
	}
	
	public int getMoney() {
		return preferences.getInteger("money", 0);
	}
	
	/**
	 * Only Level1 defaults to 1; the other cars default to 0. A fresh store therefore reports the
	 * first car at level 1 and the rest at 0.
	 */
	public int getCarLevel(EquipInfo.CarType type) {
		int ret = 0;
		switch (type) {
		case Level1:
			ret = preferences.getInteger("firstcar", 1);
			break;
		case Level2:
			ret = preferences.getInteger("secondcar", 0);
			break;
		case Level3:
			ret = preferences.getInteger("thirdcar", 0);
			break;
		// A type with no case leaves ret at 0, and the matching setters store nothing for it.
		default:
				break;
		}
		return ret;
	}
	
	public void setCarLevel(EquipInfo.CarType type, int level) {
		switch (type) {
		case Level1:
			preferences.putInteger("firstcar", level);
			preferences.flush();
			break;
		case Level2:
			preferences.putInteger("secondcar", level);
			preferences.flush();
			break;
		case Level3:
			preferences.putInteger("thirdcar", level);
			preferences.flush();
			break;
		default:
				break;
		}
	}
	
	/**
	 * Minigun defaults to 1 and every other weapon defaults to 0.
	 */
	public int getWeaponLevel(EquipInfo.WeaponType type) {
		int ret = 0;
		switch (type) {
		case Minigun:
			ret = preferences.getInteger("minigun", 1);
			break;
		case GrenadeLauncher:
			ret = preferences.getInteger("grenade", 0);
			break;
		case GuidedMissiles:
			ret = preferences.getInteger("missile", 0);
			break;
		case LaserLauncher:
			ret = preferences.getInteger("laser", 0);
			break;
		case RocketLauncher:
			ret = preferences.getInteger("rocket", 0);
			break;
		default:
			break;
		}
		return ret;
	}
	
	public void setWeaponLevel(EquipInfo.WeaponType type, int level) {
		switch (type) {
		case Minigun:
			preferences.putInteger("minigun", level);
			preferences.flush();
			break;
		case GrenadeLauncher:
			preferences.putInteger("grenade", level);
			preferences.flush();
			break;
		case GuidedMissiles:
			preferences.putInteger("missile", level);
			preferences.flush();
			break;
		case LaserLauncher:
			preferences.putInteger("laser", level);
			preferences.flush();
			break;
		case RocketLauncher:
			preferences.putInteger("rocket", level);
			preferences.flush();
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * SatSupport defaults to 1 and every other skill defaults to 0.
	 */
	public int getSkillLevel(EquipInfo.SkillType type) {
		int ret = 0;
		switch (type) {
		case SatSupport:
			ret = preferences.getInteger("sat", 1);
			break;
		case EnergyShield:
			ret = preferences.getInteger("shield", 0);
			break;
		case TimeCompressor:
			ret = preferences.getInteger("timer", 0);
			break;
		case UAVStation:
			ret = preferences.getInteger("uav", 0);
			break;
		case SparesDispenser:
			ret = preferences.getInteger("dispenser", 0);
			break;
		default:
			break;
		}
		return ret;
	}

	public void setSkillLevel(EquipInfo.SkillType type, int level) {
		switch (type) {
		case SatSupport:
			preferences.putInteger("sat", level);
			preferences.flush();
			break;
		case EnergyShield:
			preferences.putInteger("shield", level);
			preferences.flush();
			break;
		case TimeCompressor:
			preferences.putInteger("timer", level);
			preferences.flush();
			break;
		case UAVStation:
			preferences.putInteger("uav", level);
			preferences.flush();
			break;
		case SparesDispenser:
			preferences.putInteger("dispenser", level);
			preferences.flush();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each default string has two ';'-separated groups, and each higher car adds one
	 * comma-separated value per group. Level1 has one value per group and Level3 has three. A type
	 * with no case returns null.
	 */
	public String getCarEquipData(EquipInfo.CarType type) {
		String ret = null;
		switch (type) {
		case Level1:
			ret = preferences.getString("firstcarequipdata", "0,;5,");
			break;
		case Level2:
			ret = preferences.getString("secondcarequipdata", "0,-1,;5,-1,");
			break;
		case Level3:
			ret = preferences.getString("thirdcarequipdata", "0,-1,-1,;5,-1,-1,");
			break;
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * The string is stored as given with no format check, so it must match what getCarEquipData's
	 * callers parse.
	 */
	public void setCarEquipData(EquipInfo.CarType type, String data) {
		switch (type) {
		case Level1:
			preferences.putString("firstcarequipdata", data);
			preferences.flush();
			break;
		case Level2:
			preferences.putString("secondcarequipdata", data);
			preferences.flush();
			break;
		case Level3:
			preferences.putString("thirdcarequipdata", data);
			preferences.flush();
			break;
		default:
			break;
		}
	}
	
	public void setCarsScrollPage(int page) {
		preferences.putInteger("carscrollpage", page);
		preferences.flush();
	}
	
	public int getCarsScrollPage() {
		return preferences.getInteger("carscrollpage", 0);
	}

	/**
	 * Writes false, after which isFirstStartAPP returns false until the store is cleared.
	 */
	public void firstStartAPP() {
		preferences.putBoolean("fiststartapp", false);
		preferences.flush();
	}
	
	public boolean isFirstStartAPP() {
		return preferences.getBoolean("fiststartapp", true);
	}
	
	/**
	 * All three day markers are stored as longs that default to 0, and their unit is set by the
	 * callers.
	 */
	public long getRewardLastStartAPPDay() {
		return preferences.getLong("rewardlaststartappday", 0);
	}
	
	public void setRewardLastStartAPPDay(long day) {
		preferences.putLong("rewardlaststartappday", day);
		preferences.flush();
	}

	public long getDailyRewardStartDay() {
		return preferences.getLong("dailyrewardstartday", 0);
	}

	public void setDailyRewardStartDay(long day) {
		preferences.putLong("dailyrewardstartday", day);
		preferences.flush();
	}
	
	public long getLastStartAPPDay() {
		return preferences.getLong("laststartappday", 0);
	}
	
	public void setLastStartAPPDay(long day) {
		preferences.putLong("laststartappday", day);
		preferences.flush();
	}
	
	public void setTaskData(int itemIndex, String taskData) {
		// The index becomes part of the key, so index 3 is stored under "taskitem3". Entries for
		// different indexes do not overlap.
		preferences.putString("taskitem" + itemIndex, taskData);
		preferences.flush();
	}
	
	public String getTaskData(int itemIndex) {
		// Returns null for an index that was never saved.
		return preferences.getString("taskitem" + itemIndex, null);
	}
	
	public int getOngoingTaskIndex() {
		// Returns -1 when no task index has been stored.
		return preferences.getInteger("ongoingtaskindex", -1);
	}
	
	public void setOngoingTaskIndex(int itemIndex) {
		preferences.putInteger("ongoingtaskindex", itemIndex);
		preferences.flush();
	}
	
}
