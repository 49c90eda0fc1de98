/*
 * Equip-screen card for a car with two weapon slots and two skill slots, whose level is read from
 * and written back to DataPreferences. A stored level of 0 or less marks the car as locked and
 * shows a lock image. Unlocking removes that image, plays an unlock effect and performs the first
 * upgrade. Each upgrade spends money through the owning EquipGroup, raises the level and saves it,
 * and reaching level 5 asks the group to unlock the next car item. Slots are filled and cleared
 * either by type or by position, and their group item indexes are exported for saving.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;
import com.simple.lib.common.EngineCommon;

/**
 * 二号小车
 *
 */
public class SecondCarItem extends Group implements CarItem {

	private EquipInfo.CarType	carType;
	// 小车等级
	private int					level;
	// 是否上锁
	private boolean				lock;
	private CarLevelLabel		carLevelLabel;
	// 小车上锁
	private Image				carLockImage;
	private EquipGroup			equipGroup;
	private TextureAtlas		equipScreenAtlas;
	// 2个武器槽位
	private WeaponImage[]		weaponImages;
	// 2个技能槽位
	private SkillSlot[]			skillSlots;

	public SecondCarItem(EquipGroup equipGroup, CarType carType){
		this.equipGroup = equipGroup;
		this.carType = carType;
		// The level is loaded before init because init uses it to decide whether to show the lock.
		level = DataPreferences.getInstance().getCarLevel(carType);
		init();
	}

	private void init(){
		equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
		TextureRegion carRegion = getCarRegion(carType);
		Image carImage = new Image(carRegion);
		carImage.setBounds(50, 65, carRegion.getRegionWidth(), carRegion.getRegionHeight());
		addActor(carImage);

		// Only locked cars create carLockImage, so it stays null for cars that are already owned.
		if (level <= 0) {
			lock = true;
			carLockImage = new Image(equipScreenAtlas.findRegion("carlockicon"));
			carLockImage.setBounds(95, 70, 200, 120);
			addActor(carLockImage);
		}

		CarNameLabel carNameLabel = new CarNameLabel(carType);
		carNameLabel.setPosition(145, 50);
		addActor(carNameLabel);

		carLevelLabel = new CarLevelLabel(level);
		carLevelLabel.setPosition(220, 18);
		addActor(carLevelLabel);

		// 技能槽位
		SkillSlot skillSlot = new SkillSlot();
		skillSlot.setPosition(15, 5);
		addActor(skillSlot);

		SkillSlot skillSlot2 = new SkillSlot();
		skillSlot2.setPosition(60, 5);
		addActor(skillSlot2);
		
		skillSlots = new SkillSlot[2];
		skillSlots[0] = skillSlot;
		skillSlots[1] = skillSlot2;

		// 武器槽位
		WeaponImage weaponImage = new WeaponImage();
		weaponImage.setPosition(100, 177);
		addActor(weaponImage);

		WeaponImage weaponImage2 = new WeaponImage();
		weaponImage2.setPosition(192, 181);
		addActor(weaponImage2);
		
		weaponImages = new WeaponImage[2];
		weaponImages[0] = weaponImage;
		weaponImages[1] = weaponImage2;
		
		WeaponSlotEffect slotEffect = new WeaponSlotEffect();
		slotEffect.setPosition(103, 165);
		addActor(slotEffect);
		
		WeaponSlotEffect slotEffect2 = new WeaponSlotEffect();
		slotEffect2.setPosition(190, 165);
		addActor(slotEffect2);
	}

	/**
	 * Maps the three car levels to their atlas regions; any other value leaves the result null.
	 */
	private TextureRegion getCarRegion(CarType carType){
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
		default:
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
		// Unlocking a car that is already unlocked does nothing, so the money is not spent twice.
		if (lock == true) {
			lock = false;
			if (carLockImage != null) {
				carLockImage.setVisible(false);
			}
			CarUnlockEffect carUnlockEffect = new CarUnlockEffect();
			carUnlockEffect.setPosition(25, 30);
			addActor(carUnlockEffect);
			// The unlock cost is charged through upgrade, so a car stored at level 0 ends up at
			// level 1.
			upgrade(money);
		}
	}

	@Override
	public void upgrade(int money) {
		equipGroup.spendMoney(money);
		level++;
		// In the same call, the new level is shown on the label and saved to preferences.
		carLevelLabel.setLevel(level);
		DataPreferences.getInstance().setCarLevel(carType, level);
		// Only the step that lands exactly on 5 unlocks the next car, at index 2, so later
		// upgrades do not repeat it.
		if (level == 5) {
			equipGroup.unlockNextCarItem(2);
		}
	}

	@Override
	public int getWeaponAmount() {
		return 2;
	}
	
	@Override
	public int getSkillAmount() {
		return 2;
	}
	
	
	@Override
	public void equipWeapon(WeaponType weaponType, int groupItemIndex) {
		// Fills the first empty slot; if both slots already hold a weapon, the call has no effect.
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
		// Only the first slot holding this weapon type is cleared, and its group item index is
		// reset to -1.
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

	@Override
	public String getEquipData() {
		// Builds the skill indexes, then a semicolon, then the weapon indexes, each followed by a
		// comma. For example, skills at 3 and -1 with weapons at 0 and 1 give "3,-1,;0,1,".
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
	public void equipWeapon(int index, WeaponType weaponType, int groupItemIndex) {
		// Places the weapon directly in slot index and replaces whatever was there; index must be
		// 0 or 1.
		weaponImages[index].setWeaponType(weaponType, groupItemIndex);
	}

	@Override
	public void equipSkill(int index, SkillType skillType, int groupItemIndex) {
		skillSlots[index].setSkillType(skillType, groupItemIndex);
	}

	@Override
	public Array<Integer> getWeaponIndex() {
		// Returns the group item index of each weapon slot in slot order, with -1 for slots
		// cleared through unwield.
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
