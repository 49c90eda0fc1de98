/*
 * Loads per-level skill settings from five JSON files under data/config/skills when constructed,
 * and serves them by skill type and level. Each file is parsed into its own ordered list. The
 * parse methods walk the JSON tree: each object inside a "levels" array becomes one
 * SkillConfigData, and a "uav" object fills the shared UAVConfigData. Lookups index those lists
 * with level minus one, and all loading is finished before any getter can run.
 */
package com.jalnetor.road.c2of.fury.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.road.c2of.fury.level.EquipInfo;

public class SkillsConfig {
    private static final String TAG = "SkillsConfig";
    /**
     * One list per skill file, with list position matching the order of the "levels" entries; the
     * 5 is only a starting capacity, not a limit.
     */
    private Array<SkillConfigData> satArray = new Array(true, 5);
    private Array<SkillConfigData> shieldArray = new Array(true, 5);
    private Array<SkillConfigData> timerArray = new Array(true, 5);
    private Array<SkillConfigData> uavArray = new Array(true, 5);
    private Array<SkillConfigData> dispenserArray = new Array(true, 5);
    /**
     * Stays null unless a parsed file holds an object named "uav"; each such object replaces the
     * previous one, so the last one parsed wins.
     */
    private UAVConfigData uavConfigData;

    public SkillsConfig() {
        // All five files are read synchronously and nothing is caught, so any read or parse
        // failure surfaces from this constructor.
        parseSkillConfig();
    }

    private void parseSkillConfig() {
        parse(Gdx.files.internal("data/config/skills/dispenser.json"), dispenserArray);

        parse(Gdx.files.internal("data/config/skills/sat.json"), satArray);

        parse(Gdx.files.internal("data/config/skills/shield.json"), shieldArray);

        parse(Gdx.files.internal("data/config/skills/timer.json"), timerArray);

        parse(Gdx.files.internal("data/config/skills/uav.json"), uavArray);
    }

    private void parse(FileHandle file, Array<SkillConfigData> array) {
        JsonReader jsonReader = new JsonReader();
        JsonValue jsonValue = jsonReader.parse(file);
        parse(array, jsonValue);
    }

    /**
     * Walks the children of one JSON node. An array named "levels" is read as the level list, and
     * an object named "uav" fills a new UAVConfigData. Any other object is descended into with the
     * same list, so a "levels" array nested at any depth still lands in it. Two "levels" arrays in
     * one file append one after the other, which shifts the later array's level indexes. Primitive
     * values at this depth are ignored.
     */
    private void parse(Array<SkillConfigData> array, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
                if (entry.name.equals("levels")) {
                    parseLevels(array, entry);
                }
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");

                if (entry.name.equals("uav")) {
                    uavConfigData = new UAVConfigData();
                    parseUAVObject(uavConfigData, entry);
                } else {
                    parse(array, entry);
                }
            }
        }
    }

    /**
     * A key is matched only inside the branch for its number kind. fireinterval, fireduration and
     * shootinterval are read only when written with a decimal point, which libGDX reports as
     * double. maxhp and damage are read only when written as integers, which it reports as long.
     * For example, "fireinterval": 2 is logged as long and left at 0, while "fireinterval": 2.0
     * sets 2.0. Strings, booleans, nulls and nested values are only logged.
     */
    private void parseUAVObject(UAVConfigData uavConfigData, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");
            } else if (entry.isString()) {
                Gdx.app.log(TAG, entry.name + " is string");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            }  else if (entry.isBoolean()) {
                Gdx.app.log(TAG, entry.name + " is boolean");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            }else if (entry.isDouble()) {
                Gdx.app.log(TAG, entry.name + " is double");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
                if (entry.name.equals("fireinterval")) {
                    uavConfigData.fireInterval = entry.asFloat();
                } else if (entry.name.equals("fireduration")) {
                    uavConfigData.fireDureation = entry.asFloat();
                } else if (entry.name.equals("shootinterval")) {
                    uavConfigData.shootInterval = entry.asFloat();
                }
            }else if (entry.isLong()) {
                Gdx.app.log(TAG, entry.name + " is long");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
                if (entry.name.equals("maxhp")) {
                    uavConfigData.maxHP = entry.asInt();
                } else if (entry.name.equals("damage")) {
                    uavConfigData.damage = entry.asInt();
                }
            }else if (entry.isNull()) {
                Gdx.app.log(TAG, entry.name + " is null");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            }

        }
    }

    /**
     * Each object element is appended in file order, so the first object is level 1; non-object
     * elements are skipped and take no level slot.
     */
    private void parseLevels(Array<SkillConfigData> array, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");

                SkillConfigData skillConfigData = new SkillConfigData();
                array.add(skillConfigData);
                parseSkillConfigDate(skillConfigData, entry);
            }
        }
    }

    /**
     * Follows the same number-kind rule as the UAV parser. cd, duration and timerscale are stored
     * only from decimal values, and amount, damage, recoverhp and money only from integer values.
     * Any other key or kind leaves the field at its default 0.
     */
    private void parseSkillConfigDate(SkillConfigData skillConfigData, JsonValue jsonValue) {
        for (JsonValue entry = jsonValue.child; entry != null; entry = entry.next) {
            if (entry.isArray()) {
                Gdx.app.log(TAG, entry.name + " is array");
            } else if (entry.isObject()) {
                Gdx.app.log(TAG, entry.name + " is object");
            } else if (entry.isString()) {
                Gdx.app.log(TAG, entry.name + " is string");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            }  else if (entry.isBoolean()) {
                Gdx.app.log(TAG, entry.name + " is boolean");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            } else if (entry.isDouble()) {
                Gdx.app.log(TAG, entry.name + " is double");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
                if (entry.name.equals("cd")) {
                    skillConfigData.cd = entry.asFloat();
                } else if (entry.name.equals("duration")) {
                    skillConfigData.duration = entry.asFloat();
                } else if (entry.name.equals("timerscale")) {
                    skillConfigData.timerScale = entry.asFloat();
                }
            }else if (entry.isLong()) {
                Gdx.app.log(TAG, entry.name + " is long");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
                if (entry.name.equals("amount")) {
                    skillConfigData.amount = entry.asInt();
                } else if (entry.name.equals("damage")) {
                    skillConfigData.damage = entry.asInt();
                } else if (entry.name.equals("recoverhp")) {
                    skillConfigData.recoverHP = entry.asInt();
                }else if (entry.name.equals("money")) {
                    skillConfigData.money = entry.asInt();
                }
            }else if (entry.isNull()) {
                Gdx.app.log(TAG, entry.name + " is null");
                Gdx.app.log(TAG, entry.name + " = " + entry.asString());
            }
        }
    }

    /**
     * Maps the 1-based level to a list index; for example, level 3 reads the third "levels" object
     * at index 2. Array.get throws for a level below 1 or above the number of entries in that
     * skill's file. A skill type with no case here returns null.
     */
    public SkillConfigData getSkillConfigData(EquipInfo.SkillType skillType, int level) {
        SkillConfigData skillConfigData = null;
        // levels start at 1
        int index = level - 1;
        switch (skillType) {
            case UAVStation:
                skillConfigData = uavArray.get(index);
                break;
            case SatSupport:
                skillConfigData = satArray.get(index);
                break;
            case EnergyShield:
                skillConfigData = shieldArray.get(index);

                break;
            case TimeCompressor:
                skillConfigData = timerArray.get(index);
                break;
            case SparesDispenser:
                skillConfigData = dispenserArray.get(index);
                break;
        }
        return skillConfigData;
    }

    /**
     * Null when no parsed file had a "uav" object.
     */
    public UAVConfigData getUavConfigData() {
        return uavConfigData;
    }
}
