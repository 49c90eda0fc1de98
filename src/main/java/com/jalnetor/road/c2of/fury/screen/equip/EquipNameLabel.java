/*
 * Draws a single name image for a weapon or a skill on the equip screen, sized to that image. A
 * constructor stores the equip type with either a weapon type or a skill type and calls init. init
 * loads the "equipscreen" atlas, starts from the "iconbuttonup" region and replaces it with the
 * region that the matching lookup method picks. draw then paints whatever region init chose, using
 * the actor's position, origin, size, scale and rotation.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

/**
 * 装备名图标
 */
public class EquipNameLabel extends Actor {
    private EquipInfo.EquipType equipType;
    private EquipInfo.WeaponType weaponType;
    private EquipInfo.SkillType skillType;
    private TextureRegion nameRegion;
    private TextureAtlas equipScreenAtlas;

    public EquipNameLabel(EquipInfo.EquipType equipType, EquipInfo.WeaponType weaponType) {
        this.equipType = equipType;
        this.weaponType = weaponType;
        init(equipType);
    }

    public EquipNameLabel(EquipInfo.EquipType equipType, EquipInfo.SkillType skillType) {
        this.equipType = equipType;
        this.skillType = skillType;
        init(this.equipType);
    }

    /**
     * The Weapon case reads weaponType and the Skill case reads skillType. So a Weapon label must
     * come from the first constructor and a Skill label from the second, while any other equip
     * type keeps the "iconbuttonup" region.
     */
    private void init(EquipInfo.EquipType equipType) {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
        nameRegion = equipScreenAtlas.findRegion("iconbuttonup");
        switch (equipType) {
            case Weapon:
                nameRegion = getWeaponNameRegion(this.weaponType);
                break;
            case Skill:
                nameRegion = getSkillNameRegion(this.skillType);
                break;
        }
        // Width and height come from the final region, so each name keeps its atlas pixel size
        // unless it is resized later.
        setSize(nameRegion.getRegionWidth(), nameRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(nameRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Maps each weapon type listed here to its own name region in the atlas; a type without a case
     * here returns null.
     */
    private TextureRegion getWeaponNameRegion(EquipInfo.WeaponType type) {
        TextureRegion region = null;
        switch (type) {
            case Minigun:
                region = equipScreenAtlas.findRegion("minigunname");
                break;
            case GrenadeLauncher:
                region = equipScreenAtlas.findRegion("grenadename");
                break;
            case GuidedMissiles:
                region = equipScreenAtlas.findRegion("missilename");
                break;
            case LaserLauncher:
                region = equipScreenAtlas.findRegion("lasername");
                break;
            case RocketLauncher:
                region = equipScreenAtlas.findRegion("rocketname");
                break;
        }
        return region;
    }

    /**
     * Maps each skill type listed here to its own name region in the atlas; a type without a case
     * here returns null.
     */
    private TextureRegion getSkillNameRegion(EquipInfo.SkillType type) {
        TextureRegion region = null;
        switch (type) {
            case SatSupport:
                region = equipScreenAtlas.findRegion("satname");
                break;
            case EnergyShield:
                region = equipScreenAtlas.findRegion("shieldname");
                break;
            case TimeCompressor:
                region = equipScreenAtlas.findRegion("timername");
                break;
            case UAVStation:
                region = equipScreenAtlas.findRegion("uavname");
                break;
            case SparesDispenser:
                region = equipScreenAtlas.findRegion("dispensername");
                break;
        }
        return region;
    }
}
