/*
 * The launcher's rotating barrel: a barrel image with a looping muzzle flash near its tip,
 * pivoting about (20, 12). It creates the laser line but places it in the level screen's
 * weapon-effect layer, not among its own children. act copies the barrel's rotation to the line,
 * and setShootLine converts beam endpoints into that layer's coordinates.
 */
package com.jalnetor.road.c2of.fury.weapons.laserlauncher;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;

public class LaserLauncherBarrel extends Group {
    private TextureAtlas weaponsAtlas;
    private LaserLine laserLine;
    private LevelScreen levelScreen;

    public LaserLauncherBarrel(LevelScreen levelScreen, TextureAtlas weaponsAtlas) {
        this.levelScreen = levelScreen;
        this.weaponsAtlas = weaponsAtlas;

        this.init();
    }

    private void init() {
        this.laserLine = new LaserLine(weaponsAtlas);
        // The actor covers the screen, but what is drawn comes from its sprite, which reset
        // positions.
        this.laserLine.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
        this.levelScreen.addWeaponEffect(laserLine, null);

        LaserLauncherShootEffect shootEffect = new LaserLauncherShootEffect(weaponsAtlas);
        shootEffect.setPosition(72, 3);
        // Added before the barrel image, so the image is drawn over the flash.
        this.addActor(shootEffect);

        Image barrelIamge = new Image(weaponsAtlas.findRegion("laserlauncherbarrel"));
        barrelIamge.setBounds(0, 0, 77, 28);
        this.addActor(barrelIamge);

        this.setSize(80, 28);
        // The origin is the rotation pivot and the point getScreenOrigin reports, which is where
        // the ray starts.
        this. setOrigin(20, 12);
    }

    @Override
    public void act(float delta) {
        // Keeps the beam at the barrel's angle every frame, including frames with no ray result.
        this.laserLine.setLaserLineRotation(this.getRotation());

        super.act(delta);
    }

    public Vector2 getScreenOrigin() {
        return localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
    }

    public void setShootLine(Vector2 screenStart, Vector2 screenEnd) {
        // The visible beam starts at local (85, 12), just past the 77-wide barrel image at the
        // pivot's height, converted to stage and then effect-layer coordinates.
        Vector2 vector = localToStageCoordinates(new Vector2(85, 12));
        Vector2 start = levelScreen.getWeaponEffectGroup().stageToLocalCoordinates(vector.cpy());
        Vector2 end = levelScreen.getWeaponEffectGroup().stageToLocalCoordinates(screenEnd.cpy());
        // Copies are passed because reset changes the end vector it receives.
        laserLine.reset(start.cpy(), end.cpy());
    }

    public void setLaserLineVisible(boolean visible) {
        this.laserLine.setVisible(visible);
    }
}
