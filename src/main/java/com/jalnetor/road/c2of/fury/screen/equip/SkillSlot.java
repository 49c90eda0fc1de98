/*
 * Draws one skill slot: an empty frame when no skill is assigned, otherwise a filled frame with
 * the skill's icon inset on top. Assigning a skill also records the group item index it came from,
 * which callers read back for saving. Passing a null type empties the slot.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.simple.lib.common.EngineCommon;

/**
 * 技能槽位
 *
 */
public class SkillSlot extends Actor {

	private TextureAtlas	equipScreenAtlas;
	private TextureRegion	nullSlotRegion;
	// 带有图标的槽位
	private TextureRegion	fullSlotRegion;
	// 技能图标
	private TextureRegion	iconRegion;
	// 技能类型枚举
	private SkillType		skillType;
	private int				groupItemIndex;

	public SkillSlot(){
		init();
	}

	private void init(){
		equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
		nullSlotRegion = equipScreenAtlas.findRegion("nulleuipicon");
		fullSlotRegion = equipScreenAtlas.findRegion("showequipicon");
		if (skillType != null) {
			iconRegion = getSkillIconRegion(skillType);
		}
		// The size comes from the empty frame, and the filled frame is stretched to the same size.
		setSize(nullSlotRegion.getRegionWidth(), nullSlotRegion.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (skillType == null) {
			batch.draw(nullSlotRegion, getX(), getY(), getWidth(), getHeight());
		}else {
			batch.draw(fullSlotRegion, getX(), getY(), getWidth(), getHeight());
			// The icon is drawn at a fixed 30 by 30, offset by 8 and 7 from the slot's corner.
			batch.draw(iconRegion, getX() + 8, getY() + 7, 30, 30);
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

	}

	/**
	 * Maps the five known skill types to their icons; any other value gives null.
	 */
	private TextureRegion getSkillIconRegion(SkillType skillType) {
		TextureRegion iconRegion = null;
		switch (skillType) {
			case SatSupport :
				iconRegion = equipScreenAtlas.findRegion("saticon");
				break;
			case EnergyShield :
				iconRegion = equipScreenAtlas.findRegion("shieldicon");
				break;
			case TimeCompressor :
				iconRegion = equipScreenAtlas.findRegion("timericon");
				break;
			case UAVStation :
				iconRegion = equipScreenAtlas.findRegion("uavicon");
				break;
			case SparesDispenser :
				iconRegion = equipScreenAtlas.findRegion("dispensericon");
				break;
			default:
				break;
		}
		return iconRegion;
	}

	public SkillType getSkillType() {
		return skillType;
	}
	
	public int getGroupItemIndex() {
		return groupItemIndex;
	}
	
	public void setSkillType(SkillType skillType, int groupItemIndex) {
		this.skillType = skillType;
		this.groupItemIndex = groupItemIndex;
		// A null type leaves the previous icon in place, but draw checks skillType first, so that
		// icon is not shown.
		if (skillType != null) {
			iconRegion = getSkillIconRegion(skillType);
		}
	}
}
