/*
 * Shows one car on the equip screen as a scene2d group and tracks its lock state, level, three
 * skill slots and three weapon slots. The constructor reads the saved level from DataPreferences
 * and init builds all child actors; a saved level of 0 or less marks the car locked and overlays a
 * lock icon. unlock and upgrade spend money through the owning EquipGroup and write the new level
 * back to DataPreferences. The equip and unwield methods fill or clear slots in array order, and
 * getEquipData, getSkillIndex and getWeaponIndex read the slots' group-item indices back out in
 * that same order.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;
import com.simple.lib.common.EngineCommon;

/**
 * 第三个皮肤
 */
public class ThirdCarItem extends Group implements CarItem {
	private CarType carType;
	private int level;
	/**
	 * True only when the saved level was 0 or below at construction; unlock is the only method
	 * that clears it.
	 */
	private boolean lock;
	/**
	 * 车辆加锁标记
	 */
	private Image carLockImage;

	/**
	 * 技能槽
	 */
	private SkillSlot[] skillSlots;

	/**
	 * 武器槽
	 */
	private WeaponImage[] weaponImages;

	private EquipGroup equipGroup;

	/**
	 * 等级显示
	 */
	private CarLevelLabel carLevelLabel;
	private TextureAtlas equipScreenAtlas;

	public ThirdCarItem(EquipGroup equipGroup, CarType carType) {
		this.equipGroup = equipGroup;
		this.carType = carType;
		level = DataPreferences.getInstance().getCarLevel(carType);
		init();
	}

	private void init() {
		equipScreenAtlas = EngineCommon.resourceManager.getResource(
				"equipscreen", TextureAtlas.class);

		// addActor order sets draw order, so the car image goes first and the lock icon, labels,
		// slots and effects added later are drawn over it.
		TextureRegion carRegion = getCarRegion(carType);
		Image carImage = new Image(carRegion);
		carImage.setBounds(40, 65, carRegion.getRegionWidth(),
				carRegion.getRegionHeight());
		addActor(carImage);

		if (level <= 0) {
			lock = true;
			carLockImage = new Image(equipScreenAtlas.findRegion("carlockicon"));
			carLockImage.setBounds(95, 65, 200, 120);
			addActor(carLockImage);
		}

		CarNameLabel carNameLabel = new CarNameLabel(carType);
		carNameLabel.setPosition(145, 50);
		addActor(carNameLabel);

		carLevelLabel = new CarLevelLabel(level);
		carLevelLabel.setPosition(220, 18);
		addActor(carLevelLabel);

		SkillSlot skillSlot1 = new SkillSlot();
		skillSlot1.setPosition(15, 5);
		addActor(skillSlot1);

		SkillSlot skillSlot2 = new SkillSlot();
		skillSlot2.setPosition(60, 5);
		addActor(skillSlot2);

		SkillSlot skillSlot3 = new SkillSlot();
		skillSlot3.setPosition(105, 5);
		addActor(skillSlot3);

		// The slot arrays keep creation order, left to right; every slot method and the equip data
		// string use this order, so index 0 is the first slot added here.
		skillSlots = new SkillSlot[3];
		skillSlots[0] = skillSlot1;
		skillSlots[1] = skillSlot2;
		skillSlots[2] = skillSlot3;

		WeaponImage weaponImage1 = new WeaponImage();
		weaponImage1.setPosition(45, 206);
		addActor(weaponImage1);

		WeaponImage weaponImage2 = new WeaponImage();
		weaponImage2.setPosition(125, 163);
		addActor(weaponImage2);

		WeaponImage weaponImage3 = new WeaponImage();
		weaponImage3.setPosition(208, 165);
		addActor(weaponImage3);

		weaponImages = new WeaponImage[3];
		weaponImages[0] = weaponImage1;
		weaponImages[1] = weaponImage2;
		weaponImages[2] = weaponImage3;

		WeaponSlotEffect slotEffect1 = new WeaponSlotEffect();
		slotEffect1.setPosition(40, 190);
		addActor(slotEffect1);

		WeaponSlotEffect slotEffect2 = new WeaponSlotEffect();
		slotEffect2.setPosition(122, 150);
		addActor(slotEffect2);

		WeaponSlotEffect slotEffect3 = new WeaponSlotEffect();
		slotEffect3.setPosition(202, 152);
		addActor(slotEffect3);
	}

	private TextureRegion getCarRegion(CarType carType) {
		TextureRegion carRegion = null;
		switch (carType) {
		case Level1:
			carRegion = equipScreenAtlas.findRegion("firstcar");
			break;
		case Level2:
			carRegion = equipScreenAtlas.findRegion("secondcar");
			break;
		case Level3:
			carRegion = equipScreenAtlas.findRegion("thirdcar");
			break;
		}
		return carRegion;
	}

	@Override
	public CarType getCarType() {
		return carType;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void unlock(int money) {
		// Only a locked car can be unlocked, so a second call does nothing and charges nothing.
		// upgrade then raises the level, for example from 0 to 1, so unlocking goes through the
		// same money and save path as an upgrade.
		if (lock == true) {
			lock = false;
			if (carLockImage != null) {
				carLockImage.setVisible(false);
			}
			CarUnlockEffect carUnlockEffect = new CarUnlockEffect();
			carUnlockEffect.setPosition(25, 30);
			addActor(carUnlockEffect);
			upgrade(money);
		}
	}

	@Override
	public void upgrade(int money) {
		// Charges the price, raises the level by one, refreshes the label and saves the new level;
		// it performs no lock or balance check itself, so the caller decides whether the action is
		// allowed.
		equipGroup.spendMoney(money);
		level++;
		carLevelLabel.setLevel(level);
		DataPreferences.getInstance().setCarLevel(carType, level);
	}

	@Override
	public int getWeaponAmount() {
		return weaponImages.length;
	}

	@Override
	public int getSkillAmount() {
		return skillSlots.length;
	}

	@Override
	public void equipWeapon(WeaponType weaponType, int groupItemIndex) {
		// Fills the first slot that has no weapon; if all three hold one, the call does nothing.
		for (int i = 0; i < weaponImages.length; i++) {
			WeaponType tempType = weaponImages[i].getWeaponType();
			if (tempType == null) {
				weaponImages[i].setWeaponType(weaponType, groupItemIndex);
				break;
			}
		}
	}

	@Override
	public void equipSkill(SkillType skillType, int groupItemIndex) {
		for (int i = 0; i < skillSlots.length; i++) {
			SkillType tempType = skillSlots[i].getSkillType();
			if (tempType == null) {
				skillSlots[i].setSkillType(skillType, groupItemIndex);
				break;
			}
		}
	}

	@Override
	public void unwieldWeapon(WeaponType weaponType) {
		// Clears only the first slot holding this type and resets its group-item index to -1; a
		// second slot with the same type stays equipped.
		for (int i = 0; i < weaponImages.length; i++) {
			WeaponType tempType = weaponImages[i].getWeaponType();
			if (tempType == weaponType) {
				weaponImages[i].setWeaponType(null, -1);
				break;
			}
		}
	}

	@Override
	public void unwieldSkill(SkillType skillType) {
		for (int i = 0; i < skillSlots.length; i++) {
			SkillType tempType = skillSlots[i].getSkillType();
			if (tempType == skillType) {
				skillSlots[i].setSkillType(null, -1);
				break;
			}
		}
	}

	@Override
	public void unwieldAll() {
		for (int i = 0; i < skillSlots.length; i++) {
			skillSlots[i].setSkillType(null, -1);
		}
		for (int i = 0; i < weaponImages.length; i++) {
			weaponImages[i].setWeaponType(null, -1);
		}
	}

	/**
	 * 拼装已装备的技能和枪械数据
	 * 
	 * 每个技能槽的索引后跟",
	 * 
	 * 以;隔开技能和枪械
	 * 
	 * 每个枪械槽的索引后跟","
	 * 
	 * eg：8,6,4,;7,3,2,
	 * 
	 */
	@Override
	public String getEquipData() {
		// Both halves always hold three entries in slot order, the same order as getSkillIndex and
		// getWeaponIndex, and each half ends with a trailing comma.
		String dataStr = "";
		for (int i = 0; i < skillSlots.length; i++) {
			dataStr += skillSlots[i].getGroupItemIndex() + ",";
		}
		dataStr += ";";
		for (int i = 0; i < weaponImages.length; i++) {
			dataStr += weaponImages[i].getGroupItemIndex() + ",";
		}
		return dataStr;
	}

	@Override
	public void equipWeapon(int index, WeaponType weaponType,
			int groupItemIndex) {
		// Writes straight into the given slot without the free-slot search of the other overload;
		// index must be 0 to 2, otherwise an ArrayIndexOutOfBoundsException is thrown.
		weaponImages[index].setWeaponType(weaponType, groupItemIndex);
	}

	@Override
	public void equipSkill(int index, SkillType skillType, int groupItemIndex) {
		skillSlots[index].setSkillType(skillType, groupItemIndex);
	}

	@Override
	public Array<Integer> getWeaponIndex() {
		Array<Integer> indexes = new Array<Integer>();
		for (int i = 0; i < weaponImages.length; i++) {
			indexes.add(weaponImages[i].getGroupItemIndex());
		}
		return indexes;
	}

	@Override
	public Array<Integer> getSkillIndex() {
		Array<Integer> indexes = new Array<Integer>();
		for (int i = 0; i < skillSlots.length; i++) {
			indexes.add(skillSlots[i].getGroupItemIndex());
		}
		return indexes;
	}

	@Override
	public boolean isLock() {
		return lock;
	}
}
