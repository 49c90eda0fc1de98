/*
 * A panel for one car: a background image, an info or lock caption, the HP value, a five-star
 * level row and an action button. setCarItem reads the car's level and the car config for that
 * level and the next, then hides or fills each widget. The dialog also serves as the
 * UpgradeButton's listener. Unlock and upgrade requests are passed to the CarItem, and setCarItem
 * then runs again so the display follows the new level.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.CarConfigData;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.simple.lib.common.EngineCommon;

public class CarInfoDialog extends Group implements UpgradeListenser{
    private CarInfoLabel carInfoLabel;
    private CarUpgradeHP carUpgradeHP;
    private CarLevelLabel carLevelLabel;
    private UpgradeButton upgradeButton;
    private CarItem carItem;
    public CarInfoDialog(CarItem carItem) {
        this.carItem = carItem;
        init();
    }

    private void init() {
        TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
        Image bgImage = new Image(equipScreenAtlas.findRegion("infodialoglight"));
        bgImage.setBounds(0,0,430,187);
        addActor(bgImage);

        carInfoLabel = new CarInfoLabel();
        carInfoLabel.setPosition(30,68);
        addActor(carInfoLabel);

        carUpgradeHP = new CarUpgradeHP();
        carUpgradeHP.setBounds(120,143,120,40);
        addActor(carUpgradeHP);

        carLevelLabel = new CarLevelLabel(3);
        carLevelLabel.setPosition(70,35);
        addActor(carLevelLabel);

        // The type and price given here are kept only while the car is locked and the button
        // hidden; otherwise setCarItem resets them.
        upgradeButton = new UpgradeButton(this, UpgradeButton.ButtonType.Unlock,9999);
        upgradeButton.setPosition(300,15);
        addActor(upgradeButton);

        // Must run last, because it touches every child widget created above.
        setCarItem(carItem);
    }
    public void setCarItem(CarItem carItem){
        this.carItem = carItem;
        EquipInfo.CarType carType = carItem.getCarType();
        int level = carItem.getLevel();

        // A level of zero or below counts as locked: only the lock caption stays visible.
        if(level <= 0){
            carUpgradeHP.setVisible(false);
            carLevelLabel.setVisible(false);
            upgradeButton.setVisible(false);
            carInfoLabel.setLock(true);
        }else{
            carUpgradeHP.setVisible(true);
            carLevelLabel.setVisible(true);
            upgradeButton.setVisible(true);
            carInfoLabel.setLock(false);

            CarConfigData carConfigData = Level.getInstance().getCarConfigData(carType,level);
            int hp = carConfigData.maxHP;
            int money = 0;
            // The price shown is the cost of the next level. At level 2 it reads level 3's money;
            // at level 5 or above, no lookup happens and money stays 0.
            if(level < 5){
                carConfigData = Level.getInstance().getCarConfigData(carType,level + 1);
                money = carConfigData.money;
            }

            carUpgradeHP.setHp(hp);
            carLevelLabel.setLevel(level);
            // Levels 1 to 4 offer an upgrade, and level 5 or above shows the maximum state.
            if(level > 0 && level < 5){
                upgradeButton.reset(UpgradeButton.ButtonType.Upgrade,money);
            }else{
                upgradeButton.reset(UpgradeButton.ButtonType.Max,money);
            }
        }
    }

    @Override
    public void unlock(int money) {
        // The CarItem changes its own level first, so the refresh that follows reads the new level
        // and HP.
        carItem.unlock(money);
        setCarItem(carItem);
    }

    @Override
    public void upgrade(int money) {
        carItem.upgrade(money);
        setCarItem(carItem);
    }
}
