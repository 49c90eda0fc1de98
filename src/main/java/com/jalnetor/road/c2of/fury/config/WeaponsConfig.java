/*
 * Loads per-level weapon settings from five JSON files under data/config/weapons when constructed,
 * and returns them by weapon type and level. Each file's tree is walked recursively, and every
 * object inside a "levels" array becomes one WeaponConfigData appended to that weapon's ordered
 * list. Lookups read the list at level minus one and log the chosen entry.
 */
package com.jalnetor.road.c2of.fury.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.road.c2of.fury.level.EquipInfo;

public class WeaponsConfig {
    private static final String TAG = "WeaponsConfig";
    /**
     * One list per weapon file; list order follows the "levels" entries, and 5 is only a starting
     * capacity.
     */
    private Array<WeaponConfigData> minigunArray = new Array(true, 5);
    private Array<WeaponConfigData> grenadeLauncherArray = new Array(true, 5);
    private Array<WeaponConfigData> guidedMissilesArray = new Array(true, 5);
    private Array<WeaponConfigData> laserLauncherArray = new Array(true, 5);
    private Array<WeaponConfigData> rocketLauncherArray = new Array(true, 5);

    public WeaponsConfig() {
        parseWeaponConfig();
    }

    private void parseWeaponConfig() {
        parse(Gdx.files.internal("data/config/weapons/minigun.json"), minigunArray);

        parse(Gdx.files.internal("data/config/weapons/grenadelauncher.json"), grenadeLauncherArray);

        parse(Gdx.files.internal("data/config/weapons/guidedmissiles.json"), guidedMissilesArray);

        parse(Gdx.files.internal("data/config/weapons/laserlauncher.json"), laserLauncherArray);

        parse(Gdx.files.internal("data/config/weapons/rocketlauncher.json"), rocketLauncherArray);
    }


    private void parse(FileHandle file, Array<WeaponConfigData> array) {
        JsonReader jsonReader = new JsonReader();
        JsonValue jsonValue = jsonReader.parse(file);
        parse(array, jsonValue);
    }


    /**
     * No object name is treated specially here. Every nested object is descended into with the
     * same list, so "levels" arrays at any depth append in the order they are met.
     */
    private void parse(Array<WeaponConfigData> array, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
                if (entry.name.equals("levels")) {
                    parseLevels(array, entry);
                }
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");
                parse(array, entry);
            }
        }
    }

    /**
     * Only object elements create entries, so the nth object in "levels" is level n; other
     * elements are skipped.
     */
    private void parseLevels(Array<WeaponConfigData> array, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");

                WeaponConfigData weaponConfigData = new WeaponConfigData();
                array.add(weaponConfigData);
                parseWeaponConfigDate(weaponConfigData, entry);
            }
        }
    }

    /**
     * Matches keys by name alone, whatever the number kind, so "damage": 10 and "damage": 10.0
     * both store 10. Unknown keys are only logged and leave their fields at 0.
     */
    private void parseWeaponConfigDate(WeaponConfigData weaponConfigData, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            if (entry.name.equals("firerate")) {
                weaponConfigData.fireRate = entry.asFloat();
            } else if (entry.name.equals("damage")) {
                weaponConfigData.damage = entry.asFloat();
            } else if (entry.name.equals("rocketamount")) {
                weaponConfigData.rocketAmount = entry.asInt();
            } else if (entry.name.equals("money")) {
                weaponConfigData.money = entry.asInt();
            }
        }
    }

    /**
     * Level 1 reads index 0, and a level below 1 or above the file's level count makes Array.get
     * throw. A weapon type with no case here leaves the result null.
     */
    public WeaponConfigData getWeaponConfigData(EquipInfo.WeaponType weaponType, int level) {
        WeaponConfigData weaponConfigData = null;
        // levels start at 1
        int index = level - 1;
        switch (weaponType) {
            case LaserLauncher:
                weaponConfigData = laserLauncherArray.get(index);
                break;
            case Minigun:
                weaponConfigData = minigunArray.get(index);
                break;
            case RocketLauncher:
                weaponConfigData = rocketLauncherArray.get(index);
                break;
            case GrenadeLauncher:
                weaponConfigData = grenadeLauncherArray.get(index);
                break;

            case GuidedMissiles:
                weaponConfigData = guidedMissilesArray.get(index);
                break;
        }

        logConfigData(weaponConfigData);
        return weaponConfigData;
    }

    private void logConfigData(WeaponConfigData weaponConfigData) {
        Gdx.app.log(TAG, "fireRate: " + weaponConfigData.fireRate + ", " + weaponConfigData.damage + ", " + weaponConfigData.rocketAmount);
    }
}
