/*
 * Describes a car's lock state, level and equipment slots as the equip screen sees them.
 * CarInfoDialog uses getCarType and getLevel to build its display, and calls unlock and upgrade
 * with a price.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.level.EquipInfo;

public interface CarItem {
    boolean isLock();
    void unlock(int money);
    int getLevel();
    void upgrade(int money);
    EquipInfo.CarType getCarType();
    void equipWeapon(EquipInfo.WeaponType weaponType, int index);
    void unwieldWeapon(EquipInfo.WeaponType weaponType);
    void equipSkill(EquipInfo.SkillType skillType, int index);
    void unwieldSkill(EquipInfo.SkillType skillType);
    Array<Integer> getWeaponIndex();
    Array<Integer> getSkillIndex();
    int getWeaponAmount();
    int getSkillAmount();
    void unwieldAll();

    /**
     * These overloads take an explicit slot index; the shorter forms above leave slot choice to
     * the implementation.
     */
    void equipWeapon(int weaponSlotIndex, EquipInfo.WeaponType weaponType, int index);
    void equipSkill(int skillSlotIndex, EquipInfo.SkillType skillType, int index);

    String getEquipData();
}
