/*
 * Builds one car entry on the equip screen with one skill slot and one weapon slot, and keeps its
 * level, lock state and equipped items in step with DataPreferences and the owning EquipGroup. The
 * constructor reads the saved level before init, since init uses it to decide on the lock overlay
 * and the level label's value. unlock and upgrade spend money through the EquipGroup, raise the
 * level, refresh the label and save it. Equip and unwield calls write weapon or skill types and
 * their group item indexes into the slots, which getEquipData and the index getters read back.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class FirstCarItem extends Group implements CarItem {
    private CarLevelLabel carLevelLabel;
    private SkillSlot[] skillSlots;
    private WeaponImage[] weaponImages;
    private EquipGroup equipGroup;
    private boolean lock;
    private Image carLockImage;
    private EquipInfo.CarType carType;
    private int level;
    private TextureAtlas equipScreenAtlas;

    public FirstCarItem(EquipGroup group, EquipInfo.CarType carType) {
        equipGroup = group;
        this.carType = carType;
        level = DataPreferences.getInstance().getCarLevel(carType);
        init();
    }

    private void init() {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        TextureRegion carRegion = getCarRegion(carType);
        Image carImage = new Image(carRegion);
        carImage.setBounds(75, 65, carRegion.getRegionWidth(), carRegion.getRegionHeight());
        addActor(carImage);

        // A saved level of 0 or less means the car starts locked. The lock overlay is added after
        // the car image, so it is drawn on top of it.
        if (level <= 0) {
            lock = true;

            carLockImage = new Image(equipScreenAtlas.findRegion("carlockicon"));
            carLockImage.setBounds(95, 60, 200, 120);
            addActor(carLockImage);
        }

        CarNameLabel carNameLabel = new CarNameLabel(carType);
        carNameLabel.setPosition(145, 50);
        addActor(carNameLabel);

        carLevelLabel = new CarLevelLabel(level);
        carLevelLabel.setPosition(220, 18);
        addActor(carLevelLabel);

        SkillSlot skillSlot;
        skillSlot = new SkillSlot();
        skillSlot.setPosition(15, 5);
        addActor(skillSlot);
        // These one-element arrays match the counts of 1 that getSkillAmount and getWeaponAmount
        // return, and the equip and unwield loops below walk them.
        skillSlots = new SkillSlot[1];
        skillSlots[0] = skillSlot;

        WeaponImage weaponImage;
        weaponImage = new WeaponImage();
        weaponImage.setPosition(160, 170);
        addActor(weaponImage);
        weaponImages = new WeaponImage[1];
        weaponImages[0] = weaponImage;

        // The effect sits 5 pixels left of and below the weapon image at (160,170), so the two
        // overlap with that offset.
        WeaponSlotEffect slotEffect = new WeaponSlotEffect();
        slotEffect.setPosition(155, 165);
        addActor(slotEffect);
    }

    /**
     * A car type without a case here yields null.
     */
    private TextureRegion getCarRegion(EquipInfo.CarType carType) {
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
    public EquipInfo.CarType getCarType() {
        return carType;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void unlock(int spendMoney) {
        if (lock) {
            lock = false;
            if (carLockImage != null) {
                carLockImage.setVisible(false);
            }
            upgrade(spendMoney);
        }
    }

    @Override
    public void upgrade(int spendMoney) {
        // Money is spent first, then the new level is shown on the label and saved, so the label,
        // the preferences and the field hold the same value afterwards.
        equipGroup.spendMoney(spendMoney);
        level++;
        carLevelLabel.setLevel(level);
        DataPreferences.getInstance().setCarLevel(carType, level);

        // Reaching exactly level 5, for example on the fourth upgrade after unlocking, asks the
        // EquipGroup to unlock the next car item. Because level only increases, later upgrades do
        // not trigger it again.
        if (level == 5) {
            equipGroup.unlockNextCarItem(1);
        }
    }

    @Override
    public int getWeaponAmount() {
        return 1;
    }

    @Override
    public int getSkillAmount() {
        return 1;
    }

    @Override
    public void equipWeapon(EquipInfo.WeaponType weaponType, int groupItemIndex) {
        for (int i = 0; i < weaponImages.length; i++) {
            EquipInfo.WeaponType tempType = weaponImages[i].getWeaponType();
            if (tempType == null) {
                weaponImages[i].setWeaponType(weaponType, groupItemIndex);
                break;
            }
        }
    }

    @Override
    public void equipSkill(EquipInfo.SkillType skillType, int groupItemIndex) {
        for (int i = 0; i < skillSlots.length; i++) {
            EquipInfo.SkillType tempType = skillSlots[i].getSkillType();
            if (tempType == null) {
                skillSlots[i].setSkillType(skillType, groupItemIndex);
                break;
            }
        }
    }

    @Override
    public void unwieldWeapon(EquipInfo.WeaponType weaponType) {
        for (int i = 0; i < weaponImages.length; i++) {
            EquipInfo.WeaponType tempType = weaponImages[i].getWeaponType();
            if (tempType == weaponType) {
                weaponImages[i].setWeaponType(null, -1);
                break;
            }
        }
    }

    @Override
    public void unwieldSkill(EquipInfo.SkillType skillType) {
        for (int i = 0; i < skillSlots.length; i++) {
            EquipInfo.SkillType tempType = skillSlots[i].getSkillType();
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
        String dataStr = "";
        for (int i = 0; i < skillSlots.length; i++) {
            dataStr = dataStr + skillSlots[i].getGroupItemIndex() + ",";
        }
        dataStr += ";";
        for (int i = 0; i < weaponImages.length; i++) {
            dataStr = dataStr + weaponImages[i].getGroupItemIndex() + ",";
        }
        return dataStr;
    }

    @Override
    public void equipWeapon(int weaponSlotIndex, EquipInfo.WeaponType weaponType, int groupItemIndex) {
        weaponImages[weaponSlotIndex].setWeaponType(weaponType, groupItemIndex);
    }

    @Override
    public void equipSkill(int skillSlotIndex, EquipInfo.SkillType skillType, int groupItemIndex) {
        skillSlots[skillSlotIndex].setSkillType(skillType, groupItemIndex);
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
