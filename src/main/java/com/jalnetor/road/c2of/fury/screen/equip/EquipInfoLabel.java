/*
 * Shows one descriptive text image for a weapon or skill, taken from the "equipscreen" atlas. It
 * starts out showing the SatSupport text and sizes itself to that region. reset later swaps the
 * region by kind and subtype, and draw renders whichever region is current.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class EquipInfoLabel extends Actor {

    private TextureAtlas equipScreenAtlas;

    private TextureRegion infoRegion;

    public EquipInfoLabel() {
        init();
    }

    private void init() {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);

        // SatSupport is the initial content, and its region also fixes the actor's size for good.
        infoRegion = getSkillInfoRegion(EquipInfo.SkillType.SatSupport);

        setSize(infoRegion.getRegionWidth(), infoRegion.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Unlike the icon classes, this draw honours origin, scale and rotation, and it stretches
        // the region to the actor's width and height.
        batch.draw(infoRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Maps each weapon subtype to its text region; a subtype with no matching case leaves the
     * result null.
     */
    private TextureRegion getWeaponInfoRegion(EquipInfo.WeaponType weaponType) {
        TextureRegion region = null;
        switch (weaponType) {
            case Minigun:
                region = equipScreenAtlas.findRegion("miniguninfostr");
                break;

            case GrenadeLauncher:
                region = equipScreenAtlas.findRegion("grenadeinfostr");
                break;

            case GuidedMissiles:
                region = equipScreenAtlas.findRegion("missileinfostr");
                break;

            case LaserLauncher:
                region = equipScreenAtlas.findRegion("laserinfostr");
                break;

            case RocketLauncher:
                region = equipScreenAtlas.findRegion("rocketinfostr");
                break;
        }
        return region;
    }

    /**
     * Same mapping for skill subtypes, used both by init and by reset.
     */
    private TextureRegion getSkillInfoRegion(EquipInfo.SkillType skillType) {
        TextureRegion region = null;
        switch (skillType) {
            case SatSupport:
                region = equipScreenAtlas.findRegion("satinfostr");
                break;
            case EnergyShield:
                region = equipScreenAtlas.findRegion("shieldinfostr");
                break;
            case TimeCompressor:
                region = equipScreenAtlas.findRegion("timerinfostr");
                break;
            case UAVStation:
                region = equipScreenAtlas.findRegion("uavinfostr");
                break;
            case SparesDispenser:
                region = equipScreenAtlas.findRegion("dispenserinfostr");
                break;
        }
        return region;
    }

    /**
     * Only the subtype argument matching equipType is read, so the other may be null. The size is
     * not recomputed, so a region with different dimensions is drawn scaled into the size set in
     * init.
     */
    public void reset(EquipInfo.EquipType equipType, EquipInfo.WeaponType weaponType, EquipInfo.SkillType skillType) {
        switch (equipType) {
            case Weapon:
                infoRegion = getWeaponInfoRegion(weaponType);
                break;

            case Skill:
                infoRegion = getSkillInfoRegion(skillType);
                break;
        }
    }

}
