/*
 * A scene2d actor that draws the equip-screen picture for one weapon type, found by a fixed region
 * name in the shared equip screen atlas. Its size is set once, at construction, from the minigun
 * region, so every weapon picture is stretched to that box. setWeaponType later swaps the region
 * and stores a caller-supplied index, which getGroupItemIndex hands back. Until a type is set the
 * region is null and draw paints nothing.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.simple.lib.common.EngineCommon;

public class WeaponImage extends Actor {
    private TextureRegion weaponRegion;
    private TextureAtlas equipScreenAtlas;
    private EquipInfo.WeaponType weaponType;
    private int groupItemIndex;

    public WeaponImage() {
        init();
    }

    /**
     * Runs from the constructor, while weaponType is still null, so the first lookup gives a null
     * region. The atlas must already be loaded under the name equipscreen.
     */
    private void init() {
        equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);

        weaponRegion = getWeaponRegion(weaponType);
        // Every type shares the minigun image's size, whatever the size of its own region.
        TextureRegion minigun = getWeaponRegion(EquipInfo.WeaponType.Minigun);
        setSize(minigun.getRegionWidth(), minigun.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Null until a weapon type has been set.
        if (weaponRegion != null) {
            batch.draw(weaponRegion, getX(), getY(), getWidth(), getHeight());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * A null type returns null, as does any enum constant without a case below; findRegion also
     * returns null when the name is not in the atlas.
     */
    private TextureRegion getWeaponRegion(EquipInfo.WeaponType weaponType) {
        if (weaponType == null) {
            return null;
        }

        TextureAtlas.AtlasRegion weaponRegion = null;
        switch (weaponType) {
            case Minigun:
                weaponRegion = equipScreenAtlas.findRegion("minigunimage");
                break;
            case RocketLauncher:
                weaponRegion = equipScreenAtlas.findRegion("rocketimage");
                break;
            case GrenadeLauncher:
                weaponRegion = equipScreenAtlas.findRegion("grenadeimage");
                break;
            case LaserLauncher:
                weaponRegion = equipScreenAtlas.findRegion("laserimage");
                break;
            case GuidedMissiles:
                weaponRegion = equipScreenAtlas.findRegion("missileimage");
                break;
        }

        return weaponRegion;
    }

    public EquipInfo.WeaponType getWeaponType() {
        return weaponType;
    }

    public int getGroupItemIndex() {
        return groupItemIndex;
    }

    /**
     * Passing null clears the picture while still recording the index.
     */
    public void setWeaponType(EquipInfo.WeaponType weaponType, int groupItemIndex) {
        this.weaponType = weaponType;
        this.groupItemIndex = groupItemIndex;

        weaponRegion = getWeaponRegion(weaponType);
    }
}
