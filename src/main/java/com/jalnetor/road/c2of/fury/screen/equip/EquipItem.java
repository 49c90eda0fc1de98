/*
 * Builds one row of the equip list: background, item icon, name label, equip check box, level
 * label and, while the level is zero or less, a lock overlay. Clicks on the icon or check box
 * change none of this item's state; they only report the wanted state to the owning EquipGroup
 * through changeEquipCheck. Unlocking and upgrading spend money through the same group, raise the
 * level and store it in DataPreferences.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class EquipItem extends Group {

    private EquipGroup equipGroup;

    private EquipInfo.EquipType equipType;
    private EquipInfo.WeaponType weaponType;
    private EquipInfo.SkillType skillType;

    private EquipItemBG bg;

    private EquipIcon icon;

    private EquipCheckBox checkBox;

    private LevelLabel levelLabel;

    private Image lockImage;

    private int index;
    private int level;

    private boolean check;
    private boolean lock;

    public EquipItem(EquipGroup equipGroup,
                     EquipInfo.EquipType equipType,
                     EquipInfo.WeaponType weaponType,
                     int index) {
        this.equipGroup = equipGroup;
        this.equipType = equipType;
        this.weaponType = weaponType;
        this.index = index;
        // The level is read before init because init derives the lock state and the level label
        // from it.
        level = DataPreferences.getInstance().getWeaponLevel(weaponType);
        init();
    }

    public EquipItem(EquipGroup equipGroup,
                     EquipInfo.EquipType equipType,
                     EquipInfo.SkillType skillType,
                     int index) {
        this.equipGroup = equipGroup;
        this.equipType = equipType;
        this.skillType = skillType;
        this.index = index;
        level = DataPreferences.getInstance().getSkillLevel(skillType);
        init();
    }

    private void init() {
        bg = new EquipItemBG();
        bg.setPosition(0, 0);
        addActor(bg);

        EquipNameLabel nameLabel = null;

        switch (equipType) {
            case Weapon:
                icon = new EquipIcon(equipType, weaponType);
                nameLabel = new EquipNameLabel(equipType, weaponType);
                break;
            case Skill:
                icon = new EquipIcon(equipType, skillType);
                nameLabel = new EquipNameLabel(equipType, skillType);
                break;
        }

        icon.setPosition(13, 16);
        addActor(icon);

        // A level of 0 or less means locked. lockImage exists only in that case, and unlock
        // touches it only while lock is still true.
        lock = level <= 0;
        if (lock) {
            TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
            lockImage = new Image(equipScreenAtlas.findRegion("skilllockicon"));
            lockImage.setBounds(2, 3, 79, 81);
            addActor(lockImage);
        }

        // Centres the name in a 116-wide band starting at x = 70 and a 36-high band starting at y
        // = 40. For example, an 80 by 20 label lands at (88, 48).
        nameLabel.setPosition((116 - nameLabel.getWidth()) / 2.0f + 70, 40 + (36 - nameLabel.getHeight()) / 2.0f);
        addActor(nameLabel);

        checkBox = new EquipCheckBox();
        checkBox.setPosition(70, 18);
        addActor(checkBox);

        levelLabel = new LevelLabel(level);
        levelLabel.setBounds(95, 18, 90, 28);
        addActor(levelLabel);

        setSize(200, 88);

        // Both listeners take the toggled state from the check box, not from this item's check
        // flag, and leave the change to the group. On a locked item a click does nothing beyond
        // the default handling.
        icon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!lock) {
                    boolean checked = !checkBox.isCheck();
                    equipGroup.changeEquipCheck(EquipItem.this, checked);
                }
                super.clicked(event, x, y);
            }
        });

        checkBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!lock) {
                    boolean checked = !checkBox.isCheck();
                    equipGroup.changeEquipCheck(EquipItem.this, checked);
                }
                super.clicked(event, x, y);
            }
        });
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * This flag only drives the highlighted background and is separate from the icon and check box
     * state set by setEquipBoxCheck.
     */
    public void setCheck(boolean check) {
        this.check = check;
        bg.setCheck(check);
    }

    /**
     * Ignored while locked, so the icon and check box keep their current state until the item is
     * unlocked.
     */
    public void setEquipBoxCheck(boolean check) {
        if (!lock) {
            icon.setCheck(check);
            checkBox.setCheck(check);
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Updates the field and label only; unlike upgrade, it neither persists the level nor changes
     * the lock state.
     */
    public void setLevel(int level) {
        this.level = level;
        levelLabel.setLevel(level);
    }

    public EquipInfo.WeaponType getWeaponType() {
        return weaponType;
    }

    public EquipInfo.SkillType getSkillType() {
        return skillType;
    }

    public EquipInfo.EquipType getEquipType() {
        return equipType;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLock() {
        return lock;
    }

    /**
     * Does nothing if already unlocked. Otherwise it hides the overlay and calls upgrade, so a
     * level of 0 becomes 1 and the money is spent. It then plays the unlock effect, placed left of
     * and below the row's origin.
     */
    public void unlock(int money) {
        if (lock) {
            lock = false;
            lockImage.setVisible(false);

            upgrade(money);

            SkillUnlockEffect unlockEffect = new SkillUnlockEffect();
            unlockEffect.setPosition(-75, -10);
            addActor(unlockEffect);
        }
    }

    /**
     * Spends the money through the group before raising the level, then writes the new level to
     * DataPreferences under the weapon or skill entry matching equipType.
     */
    public void upgrade(int money) {
        equipGroup.spendMoney(money);
        level++;
        levelLabel.setLevel(level);

        switch (equipType) {
            case Weapon:
                DataPreferences.getInstance().setWeaponLevel(weaponType, level);
                break;
            case Skill:
                DataPreferences.getInstance().setSkillLevel(skillType, level);
                break;
        }
    }

}
