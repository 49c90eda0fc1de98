/*
 * Keeps one object pool per kind of projectile that the equipped weapons and skills can fire, and
 * sends each request to the right pool by type. The constructor reads the equipment once and
 * creates only the pools its weapons and skills call for. obtain and free then switch on the
 * projectile's type, so a type whose pool was never created can't be obtained or freed. obtain
 * returns an object already reset from the given data. free deactivates the object before handing
 * it back to its pool, and clear empties whichever pools exist.
 */
package com.jalnetor.road.c2of.fury.weapons.pool;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.jalnetor.road.c2of.fury.weapons.WeaponFactory;

/**
 * 释放的子弹会进入对应的weaponData pool
 * 申请一个子弹能够直接reset 没有要用set
 */
public class WeaponsPool {
    /**
     * Each pool stays null unless the equipment lists a weapon or skill that needs it, so obtain
     * and free assume the matching type was equipped.
     */
    private GrenadePool grenadePool;
    private RocketPool rocketPool;
    private MissilePool missilePool;
    private MinigunBulletPool minigunBulletPool;
    private SatelliteMissilePool satelliteMissilePool;
    private UAVGunBulletPool uavGunBulletPool;

    private WeaponFactory weaponFactory;

    /**
     * 会初始化该武器设施需要的武器对象池
     *
     * @param weaponFactory
     */
    public WeaponsPool(WeaponFactory weaponFactory, EquipInfo equipInfo) {
        // Must be assigned before the loops below, because createWeaponPool and createSkillPool
        // pass it to every pool they build.
        this.weaponFactory = weaponFactory;

        //遍历武器 创建武器池
        Array<WeaponInfo> weaponArray = equipInfo.weaponArray;
        // Both equipment arrays must be non-null, while null slots inside them are skipped. An
        // entry whose type repeats replaces the earlier pool with a fresh one.
        for (WeaponInfo weaponInfo : weaponArray) {
            if (weaponInfo == null)
                continue;
            createWeaponPool(weaponInfo.weaponType);
        }
        //遍历技能 创建武器池
        Array<SkillInfo> skillArray = equipInfo.skillArray;
        for (SkillInfo skillInfo : skillArray) {
            if (skillInfo == null)
                continue;
            createSkillPool(skillInfo.skillType);
        }

    }

    /**
     * 根据弹药种类创建子弹池 初始大小
     *
     * @param weaponType
     */
    private void createWeaponPool(EquipInfo.WeaponType weaponType) {
        // Maps each launcher type to the pool for the projectile it fires, e.g. RocketLauncher to
        // the pool that obtain uses for Type.Rocket. Weapon types without a case here get no pool.
        switch (weaponType) {
            case Minigun:
                minigunBulletPool = new MinigunBulletPool(weaponFactory, 10);
                break;
            case GrenadeLauncher:
                grenadePool = new GrenadePool(weaponFactory, 3);
                break;
            case GuidedMissiles:
                missilePool = new MissilePool(weaponFactory, 5);
                break;
            case RocketLauncher:
                rocketPool = new RocketPool(weaponFactory,10);
                break;
        }
    }

    /**
     * Works like createWeaponPool but for skills: SatSupport serves SatelliteMissile requests and
     * UAVStation serves UAVGunBullet requests, and any other skill type adds no pool.
     */
    private void createSkillPool(EquipInfo.SkillType skillType) {

        switch (skillType) {
            case SatSupport:
                satelliteMissilePool = new SatelliteMissilePool(weaponFactory, 10);
                break;
            case UAVStation:
                uavGunBulletPool = new UAVGunBulletPool(weaponFactory, 10);
                break;
        }

    }


    /**
     * 可用对象
     *  @param data
     */
    public Weapon obtain(WeaponData data) {
        Weapon object = null;
        switch (data.type){
            case MinigunBullet:
                object = minigunBulletPool.obtain();
                break;
            case Grenade:
                object = grenadePool.obtain();
                break;
            case Missile:
                object = missilePool.obtain();
                break;
            case Rocket:
                object = rocketPool.obtain();
                break;
            case SatelliteMissile:
                object = satelliteMissilePool.obtain();
                break;
            case UAVGunBullet:
                object = uavGunBulletPool.obtain();
                break;
        }
        // Resetting here means callers get an object ready to add to the level. For a rocket,
        // reset places the body, sets its velocity and damage and marks it busy.
        object.reset(data);
        return object;
    }

    /**
     * 释放一个实力对象
     *
     * @param object
     */
    public void free(Weapon object) {

        // object.free() runs before the pool takes the object back, so a rocket's collision filter
        // is already switched and its actor detached. The pool is picked by getType, which has to
        // match the type the object was obtained under.
        object.free();
        switch (object.getType()) {
            case MinigunBullet:
                minigunBulletPool.free(object);
                break;
            case Grenade:
                grenadePool.free(object);
                break;
            case Missile:
                missilePool.free(object);
                break;
            case Rocket:
                rocketPool.free(object);
                break;
            case SatelliteMissile:
                satelliteMissilePool.free(object);
                break;
            case UAVGunBullet:
                uavGunBulletPool.free(object);
                break;
        }

    }

    /**
     * 释放所有的对象
     *
     * @param objects
     */
    public void freeAll(Array<Weapon> objects) {

        // Each element goes through free, so every object is deactivated and returned to its own
        // pool, while the passed array itself is left as it is.
        for (Weapon object : objects) {
            free(object);
        }
    }

    /**
     * 清空对象池
     */
    public void clear() {
        // Only the pools that the equipment created are cleared.
        if (minigunBulletPool != null)
            minigunBulletPool.clear();
        if (grenadePool != null)
            grenadePool.clear();
        if (missilePool != null)
            missilePool.clear();
        if (rocketPool != null)
            rocketPool.clear();
        if (satelliteMissilePool != null)
            satelliteMissilePool.clear();
        if (uavGunBulletPool != null)
            uavGunBulletPool.clear();
    }
}
