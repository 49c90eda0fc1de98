/*
 * Pairs a skill type with an integer level; Level passes both fields to SkillsConfig for lookups.
 */
package com.jalnetor.road.c2of.fury.level;

import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;

public class SkillInfo {
	public SkillType skillType;
	public int level;
	public SkillInfo(SkillType skillType, int level) {
		this.skillType = skillType;
		this.level = level;
	}
}
