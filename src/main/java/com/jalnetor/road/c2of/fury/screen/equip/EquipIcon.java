/*
 * Draws a square icon button for one weapon or skill. The button is a background region from the
 * "equipscreen" atlas, swapped for a lit variant while checked, with the matching item picture
 * drawn on top near its centre. Each constructor stores the kind and subtype first. Then init
 * looks up the regions, picks the item picture by subtype, computes the picture's offset and sizes
 * the actor to the background. The check flag is set from outside and read only during draw.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class EquipIcon extends Actor {

    private EquipInfo.EquipType equipType;
    /**
     * Only one of weaponType and skillType is set, by whichever constructor ran; the other stays
     * null and init never reads it.
     */
    private EquipInfo.WeaponType weaponType;
    private EquipInfo.SkillType skillType;

    private TextureAtlas equipScreenAtlas;

    private TextureRegion bgRegion;
    private TextureRegion bgLightRegion;

    private TextureRegion equipIconRegion;

    private float iconX, iconY;

    private boolean check;

    public EquipIcon(EquipInfo.EquipType equipType, EquipInfo.WeaponType weaponType) {
        this.equipType = equipType;
        this.weaponType = weaponType;
        // init runs last because it reads weaponType (or skillType in the other constructor) from
        // the field rather than from a parameter.
        init(equipType);
    }

    public EquipIcon(EquipInfo.EquipType equipType, EquipInfo.SkillType skillType) {
        this.equipType = equipType;
        this.skillType = skillType;
        init(equipType);
    }

    private void init(EquipInfo.EquipType equipType) {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        bgRegion = equipScreenAtlas.findRegion("iconbuttonup");
        bgLightRegion = equipScreenAtlas.findRegion("iconbuttondown");

        // equipType must be non-null, since switching on a null enum throws NullPointerException.
        // equipIconRegion must also end up non-null before the offset maths below.
        switch (equipType) {
            case Weapon:
                equipIconRegion = getWeaponIconRegion(weaponType);
                break;
            case Skill:
                equipIconRegion = getSkillIconRegion(skillType);
                break;
        }

        // Centres the picture inside the background and nudges it 2 pixels right. For example, an
        // 80-wide background and a 60-wide picture give (80 - 60) / 2 + 2 = 12. The vertical
        // offset has no nudge.
        iconX = (bgRegion.getRegionWidth() - equipIconRegion.getRegionWidth()) / 2.0f + 2.0f;
        iconY = (bgRegion.getRegionHeight() - equipIconRegion.getRegionHeight()) / 2.0f;

        // The actor takes the background's size, so scene2d hit testing for the click listeners
        // covers the whole button.
        setSize(bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the background depends on check. The picture is drawn at its native pixel size at
        // the stored offset, ignoring scale and rotation.
        if (check) {
            batch.draw(bgLightRegion, getX(), getY(), getWidth(), getHeight());
        } else {
            batch.draw(bgRegion, getX(), getY(), getWidth(), getHeight());
        }
        batch.draw(equipIconRegion, getX() + iconX, getY() + iconY, equipIconRegion.getRegionWidth(), equipIconRegion.getRegionHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private TextureRegion getWeaponIconRegion(EquipInfo.WeaponType weaponType) {
        TextureRegion iconRegion = null;
        switch (weaponType) {
            case Minigun:
                iconRegion = equipScreenAtlas.findRegion("minigunicon");
                break;

            case GrenadeLauncher:
                iconRegion = equipScreenAtlas.findRegion("grenadeicon");
                break;

            case GuidedMissiles:
                iconRegion = equipScreenAtlas.findRegion("missileicon");
                break;

            case LaserLauncher:
                iconRegion = equipScreenAtlas.findRegion("lasericon");
                break;

            case RocketLauncher:
                iconRegion = equipScreenAtlas.findRegion("rocketicon");
                break;
        }
        return iconRegion;
    }

    private TextureRegion getSkillIconRegion(EquipInfo.SkillType skillType) {
        TextureRegion iconRegion = null;
        switch (skillType) {
            case SatSupport:
                iconRegion = equipScreenAtlas.findRegion("saticon");
                break;
            case EnergyShield:
                iconRegion = equipScreenAtlas.findRegion("shieldicon");
                break;
            case TimeCompressor:
                iconRegion = equipScreenAtlas.findRegion("timericon");
                break;
            case UAVStation:
                iconRegion = equipScreenAtlas.findRegion("uavicon");
                break;
            case SparesDispenser:
                iconRegion = equipScreenAtlas.findRegion("dispensericon");
                break;
        }
        return iconRegion;
    }


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
