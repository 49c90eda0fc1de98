/*
 * Popup that shows an equipment item's info, its level and a button to unlock or upgrade it, and
 * acts as that button's UpgradeListenser. setEquipItem refreshes each child from the item and
 * prices the next level from the weapon or skill config data. unlock and upgrade pass the cost to
 * the item and then call setEquipItem again, so the labels and the button reflect the new level.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.SkillConfigData;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.equip.UpgradeButton.ButtonType;
import com.simple.lib.common.EngineCommon;

/**
 * 显示技能的数据的弹出窗口
 *
 */
public class SkillInfoDialog extends Group implements UpgradeListenser {

	private EquipInfoLabel	equipInfoLabel;
	private LevelLabel		levelLabel;
	private UpgradeButton	upgradeButton;

	private EquipItem		equipItem;

	public SkillInfoDialog(EquipItem equipItem){
		this.equipItem = equipItem;
		init();
	}

	private void init(){
		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
		Image bgImage = new Image(equipScreenAtlas.findRegion("infodialoglight"));
		bgImage.setBounds(0, 0, 430, 187);
		addActor(bgImage);

		equipInfoLabel = new EquipInfoLabel();
		equipInfoLabel.setPosition(30, 68);
		addActor(equipInfoLabel);

		// The level 3 and the Unlock button priced at 9999 are replaced by the setEquipItem call
		// at the end of init.
		levelLabel = new LevelLabel(3);
		levelLabel.setPosition(70, 23);
		addActor(levelLabel);

		upgradeButton = new UpgradeButton(this, ButtonType.Unlock, 9999);
		upgradeButton.setPosition(300, 15);
		addActor(upgradeButton);

		setEquipItem(equipItem);
	}

	public void setEquipItem(EquipItem equipItem){
		this.equipItem = equipItem;
		EquipInfo.EquipType equipType = equipItem.getEquipType();
		int level = equipItem.getLevel();
		int money = 0;
		// This prices the next level. A level 2 weapon looks up the config for level 3 and takes
		// its money. At level 5 or above no lookup is made and money stays 0.
		if(level < 5){
			switch (equipType) {
				case Weapon:
					WeaponInfo weaponInfo = new WeaponInfo(equipItem.getWeaponType(), level + 1);
					WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
					money = weaponConfigData.money;
					break;
				case Skill:
					SkillInfo skillInfo = new SkillInfo(equipItem.getSkillType(), level + 1);
					SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
					money = skillConfigData.money;
					break;
				default:
					break;
			}
		}

		equipInfoLabel.reset(equipItem.getEquipType(), equipItem.getWeaponType(), equipItem.getSkillType());
		levelLabel.setLevel(level);
		
		// A level of 0 or less shows Unlock, levels 1 to 4 show Upgrade, and 5 or more shows Max.
		if (level <= 0) {
			upgradeButton.reset(ButtonType.Unlock, money);
		} else if (level > 0 && level < 5) {
			upgradeButton.reset(ButtonType.Upgrade, money);
		} else {
			upgradeButton.reset(ButtonType.Max, money);
		}
	}

	@Override
	public void unlock(int money) {
		equipItem.unlock(money);
		setEquipItem(equipItem);
	}

	@Override
	public void upgrade(int money) {
		equipItem.upgrade(money);
		setEquipItem(equipItem);
	}

}
