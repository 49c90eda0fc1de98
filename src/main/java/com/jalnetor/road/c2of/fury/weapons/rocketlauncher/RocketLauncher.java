/*
 * Rocket launcher equipment that fires a volley of pooled rockets on a fixed timer while it is
 * enabled, drawn as a pedestal, a rotating barrel and a ring image. Fire rate, damage and rocket
 * count come from the level's config for the given weapon info. shootAtTarget only turns the
 * barrel toward a screen point; act counts time and calls shoot. shoot reads the barrel's current
 * rotation and muzzle positions and builds one WeaponData per rocket with its own angle and speed.
 * It then obtains each rocket from the level's weapons pool and adds it to the level.
 */
package com.jalnetor.road.c2of.fury.weapons.rocketlauncher;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.equip.Equip;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;

/**
 * 火箭炮 这台武器设施全部由它负责
 * 包括展示和子弹的调度
 * 子弹调用到子弹池 设施只提供攻击事件的触发
 */
public class RocketLauncher extends Group implements Equip {
    private static final String TAG = "RocketLauncher";

    private float fireRate;
    private float shootTime;
    private RocketLauncherBarrel barrel;
    private LevelScreen levelScreen;
    private float damage;
    /**
     * Rockets per volley; getAngles and getVelocities have spreads for 1 to 5 rockets.
     */
    private int rocketAmount;
    private boolean enable;

    public RocketLauncher(LevelScreen levelScreen, WeaponInfo weaponInfo) {
        this.levelScreen = levelScreen;
        //从武器信息中初始化出自己
        WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
        fireRate = weaponConfigData.fireRate;
        damage = weaponConfigData.damage;
        rocketAmount = weaponConfigData.rocketAmount;
        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        Image pedestal = new Image(weaponsAtlas.findRegion("rocketlauncherpedestal"));
        pedestal.setBounds(0, 0, 60, 50);
        addActor(pedestal);

        barrel = new RocketLauncherBarrel(weaponsAtlas);
        barrel.setPosition(-30, -5);
        // Added between the two images so it draws above the pedestal and under the ring image.
        addActor(barrel);

        Image circle = new Image(weaponsAtlas.findRegion("rocketlaunchercircle"));
        circle.setBounds(0, 0, 60, 50);
        addActor(circle);

        setSize(55, 55);
    }

    @Override
    public void act(float delta) {
        // Returning before super.act also stops the group's children and actions, so a barrel
        // rotation started by shootAtTarget doesn't progress while the launcher is disabled.
        if (!enable)
            return;

        shootTime += delta;
        // The check is strictly greater and the timer resets to 0 instead of being reduced by
        // fireRate, so each frame's leftover time is dropped. With fireRate 1 at 60 frames per
        // second, a volley fires about every 61 frames.
        if (shootTime > fireRate) {
            shootTime = 0;
            shoot();
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void shootAtTarget(float targetX, float targetY) {
        Vector2 tempTargetPos = new Vector2(targetX, targetY);

        //调整瞄准方向，需要注意的是，只需要处理好角度就行，其余的位置和速度设置在shoot中处理
        Vector2 barrelScreenOrigin = barrel.getScreenOrigin().cpy();
        Vector2 directionTemp = tempTargetPos.cpy().sub(barrelScreenOrigin);
        float degree = directionTemp.angleRad() * MathUtils.radiansToDegrees;

        // The angle to the target lies between -180 and 180 degrees. Targets between -90 and -180
        // are ignored, and all others are clamped: for example, -60 becomes -30 and 170 becomes
        // 150.
        if (degree < -90f && degree > -180f)
            return;

        degree = MathUtils.clamp(degree, -30f, 150f);
        // The barrel turns over 0.2 s, and shoot fires along whatever rotation the barrel has at
        // that moment.
        barrel.addAction(Actions.rotateTo(degree, 0.2f));
    }

    private void shoot() {
        EngineCommon.soundManager.play("rocketshoot");

        barrel.shoot();

        Vector2 offset = barrel.getCreateRocketCenterPosition().cpy();
        // The volley direction comes from the barrel's rotation, not from the last target.
        float degrees = barrel.getRotation();

        //目标方向 这只是方向 子弹组会根据这个方向出射
        Vector2 targetVelocity = new Vector2(offset.x, offset.y);
        // Only the muzzle offset's direction is replaced here; setAngle followed by nor().scl(600)
        // makes this a speed of 600 along the barrel.
        targetVelocity.setAngle(degrees);
        //规格化，放大
        targetVelocity.nor().scl(600);

        //计算子弹数组
        Vector2[] positions = barrel.getCreateRocketPosition(rocketAmount);
        // Each rocket then gets its own angle through setAngle, which keeps its scaled speed. With
        // 5 rockets at 30 degrees they fly at 28, 29, 30, 31 and 32 degrees, with speeds 480, 540,
        // 600, 540 and 480.
        float[] angles = getAngles(degrees, rocketAmount);
        Vector2[] velocities = getVelocities(targetVelocity, rocketAmount);

        int i = 0;
        // Positions, angles and velocities are parallel arrays indexed by rocket. Each rocket
        // comes from the pool already reset from its WeaponData, so adding it to the level is the
        // only step left.
        while (i < rocketAmount) {
            velocities[i].setAngle(angles[i]);
            WeaponData weaponData = new WeaponData(Weapon.Type.Rocket, positions[i], velocities[i], damage);
            Weapon rocket = levelScreen.getWeaponsPool().obtain(weaponData);
            levelScreen.addWeapon(rocket);
            i++;
        }
    }

    //根据发射的角度计算每个炮口发射子弹的角度
    private float[] getAngles(float rootAngle, int rocketAmount) {
        // The fan is centered on rootAngle, with one degree between neighbouring rockets, except
        // that 2 rockets share rootAngle. For example, 4 rockets at 90 degrees get 88.5, 89.5,
        // 90.5 and 91.5.
        float[] angles = new float[rocketAmount];
        switch (rocketAmount) {
            case 1:
                angles[0] = rootAngle;
                break;
            case 2:
                angles[0] = rootAngle;
                angles[1] = rootAngle;
                break;
            case 3:
                angles[0] = rootAngle - 1;
                angles[1] = rootAngle;
                angles[2] = rootAngle + 1;
                break;
            case 4:
                angles[0] = rootAngle - 1.5f;
                angles[1] = rootAngle - 0.5f;
                angles[2] = rootAngle + 0.5f;
                angles[3] = rootAngle + 1.5f;
                break;
            case 5:
                angles[0] = rootAngle - 2;
                angles[1] = rootAngle - 1;
                angles[2] = rootAngle;
                angles[3] = rootAngle + 1;
                angles[4] = rootAngle + 2;
                break;
        }

        return angles;
    }

    private Vector2[] getVelocities(Vector2 targetVelocity, int rocketAmount) {
        // Outer rockets fly at 0.9 of the center speed, and with 5 rockets the outermost fly at
        // 0.8, so the volley staggers. Every entry is a copy, so the later setAngle calls leave
        // targetVelocity unchanged.
        Vector2[] velocities = new Vector2[rocketAmount];
        switch (rocketAmount) {
            case 1:
                velocities[0] = targetVelocity.cpy();
                break;
            case 2:
                velocities[0] = targetVelocity.cpy();
                velocities[1] = targetVelocity.cpy();
                break;
            case 3:
                velocities[0] = targetVelocity.cpy().scl(0.9f);
                velocities[1] = targetVelocity.cpy();
                velocities[2] = targetVelocity.cpy().scl(0.9f);
                break;
            case 4:
                velocities[0] = targetVelocity.cpy().scl(0.9f);
                velocities[1] = targetVelocity.cpy();
                velocities[2] = targetVelocity.cpy();
                velocities[3] = targetVelocity.cpy().scl(0.9f);
                break;
            case 5:
                velocities[0] = targetVelocity.cpy().scl(0.8f);
                velocities[1] = targetVelocity.cpy().scl(0.9f);
                velocities[2] = targetVelocity.cpy();
                velocities[3] = targetVelocity.cpy().scl(0.9f);
                velocities[4] = targetVelocity.cpy().scl(0.8f);
                break;
        }
        return velocities;
    }

    @Override
    public void setEnable(boolean enable) {
        // enable starts false, so the launcher neither fires nor turns its barrel until this is
        // called with true.
        this.enable = enable;
    }
}
