package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

/**
 * Draws the description text image for the selected weapon or skill, taken from the equipment
 * screen atlas.
 */
public class EquipInfoLabel extends Actor {

    private TextureAtlas equipScreenAtlas;

    private TextureRegion nameRegion;

    public EquipInfoLabel() {
        init();
    }

    private void init() {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);

        // Starts on the SatSupport description, so the label has a region and size before reset is
        // first called.
        nameRegion = getSkillInfoRegion(EquipInfo.SkillType.SatSupport);

        // Size is set once from the first region. reset does not resize, so later descriptions are
        // drawn stretched into this box.
        setSize(nameRegion.getRegionWidth(), nameRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Unlike the other equipment actors, this one honours origin, scale and rotation.
        batch.draw(nameRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private TextureRegion getWeaponInfoRegion(EquipInfo.WeaponType weaponType) {
        TextureRegion iconRegion = null;
        switch (weaponType) {
            case Minigun:
                iconRegion = equipScreenAtlas.findRegion("miniguninfostr");
                break;

            case GrenadeLauncher:
                iconRegion = equipScreenAtlas.findRegion("grenadeinfostr");
                break;

            case GuidedMissiles:
                iconRegion = equipScreenAtlas.findRegion("missileinfostr");
                break;

            case LaserLauncher:
                iconRegion = equipScreenAtlas.findRegion("laserinfostr");
                break;

            case RocketLauncher:
                iconRegion = equipScreenAtlas.findRegion("rocketinfostr");
                break;
        }
        return iconRegion;
    }

    private TextureRegion getSkillInfoRegion(EquipInfo.SkillType skillType) {
        TextureRegion iconRegion = null;
        switch (skillType) {
            case SatSupport:
                iconRegion = equipScreenAtlas.findRegion("satinfostr");
                break;
            case EnergyShield:
                iconRegion = equipScreenAtlas.findRegion("shieldinfostr");
                break;
            case TimeCompressor:
                iconRegion = equipScreenAtlas.findRegion("timerinfostr");
                break;
            case UAVStation:
                iconRegion = equipScreenAtlas.findRegion("uavinfostr");
                break;
            case SparesDispenser:
                iconRegion = equipScreenAtlas.findRegion("dispenserinfostr");
                break;
        }
        return iconRegion;
    }

    /**
     * Only the argument matching equipType is read, so the other may be null. Any other equip type
     * keeps the current region.
     */
    public void reset(EquipInfo.EquipType equipType, EquipInfo.WeaponType weaponType, EquipInfo.SkillType skillType) {
        switch (equipType) {
            case Weapon:
                nameRegion = getWeaponInfoRegion(weaponType);
                break;

            case Skill:
                nameRegion = getSkillInfoRegion(skillType);
                break;
        }
    }

}
