/*
 * Hands out and takes back enemies for a level, keeping one libGDX pool per enemy type. obtain
 * picks the pool from the data's type, resets the enemy with that data and adds it to the active
 * list. free removes the enemy from that list, lets it release itself and returns it to the pool
 * of its own type. Per-type counters rise on obtain and fall on free, so getEnemyAmount reports
 * how many of a type are out, while getFreeEnemyAmount reads a pool's idle count. preprocess runs
 * one obtain and free pair with no data.
 */
package com.jalnetor.road.c2of.fury.enemies.pool;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.enemies.EnemyFactory;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class EnemiesPool {
    private static final String TAG = EnemiesPool.class.getSimpleName();

    private GunMotorPool gunMotorPool;
    private BombMotorPool bombMotorPool;
    private GunFlyManPool gunFlyManPool;
    private RocketFlyManPool rocketFlyManPool;
    private MinigunCarPool minigunCarPool;
    private GrenadeCarPool grenadeCarPool;
    private FlyManCarPool flyManCarPool;
    private OilDrumCarPool oilDrumCarPool;
    private PlanePool planePool;
    private HelicopterPool helicopterPool;
    private MissilePool missilePool;
    private TankPool tankPool;
    private EnemyOilDrumPool enemyOilDrumPool;
    private TankMissilePool tankMissilePool;

    /**
     * Live counts per type: each rises in obtain and preprocess and falls in free, so it equals
     * obtains minus frees. OilDrum and TankMissile have no counter.
     */
    private int gunMotorAmount;
    private int bombMotorAmount;
    private int gunFlyManAmount;
    private int rocketFlyManAmount;
    private int planeAmount;
    private int helicopterAmount;
    private int minigunCarAmount;
    private int grenadeCarAmount;
    private int oilDrumCarAmount;
    private int flyManCarAmount;
    private int tankAmount;
    private int missileAmount;

    private LevelScreen levelScreen;

    /**
     * Active enemies: obtain appends, free removes by identity, and getRandomEnemy and getEnemies
     * read this same array.
     */
    private Array<Enemy> enemies = new Array<Enemy>();

    /**
     * Pre-fill sizes: five for each motor and fly-man type, two for each car type, planes and oil
     * drums, and one for helicopters, missiles, tanks and tank missiles. Obtaining past these
     * makes new enemies through the factory.
     */
    public EnemiesPool(LevelScreen levelScreen, EnemyFactory enemyFactory) {
        this.levelScreen = levelScreen;

        gunMotorPool = new GunMotorPool(enemyFactory, 5);
        bombMotorPool = new BombMotorPool(enemyFactory, 5);
        gunFlyManPool = new GunFlyManPool(enemyFactory, 5);
        rocketFlyManPool = new RocketFlyManPool(enemyFactory, 5);
        minigunCarPool = new MinigunCarPool(enemyFactory, 2);
        grenadeCarPool = new GrenadeCarPool(enemyFactory, 2);
        flyManCarPool = new FlyManCarPool(enemyFactory, 2);
        oilDrumCarPool = new OilDrumCarPool(enemyFactory, 2);
        planePool = new PlanePool(enemyFactory, 2);
        helicopterPool = new HelicopterPool(enemyFactory, 1);
        missilePool = new MissilePool(enemyFactory, 1);
        tankPool = new TankPool(enemyFactory, 1);
        enemyOilDrumPool = new EnemyOilDrumPool(enemyFactory, 2);
        tankMissilePool = new TankMissilePool(enemyFactory, 1);
    }

    /**
     * Counter first, then pool, then reset and list. For example, the first GunMotor obtain moves
     * gunMotorAmount from 0 to 1 and the pool's idle count from 5 to 4.
     */
    public Enemy obtain(EnemyData enemyData) {
        Enemy enemy = null;

        switch (enemyData.type) {
            case MinigunCar:
                minigunCarAmount++;
                enemy = minigunCarPool.obtain();
                break;
            case GrenadeCar:
                grenadeCarAmount++;
                enemy = grenadeCarPool.obtain();
                break;
            case OilDrumCar:
                oilDrumCarAmount++;
                enemy = oilDrumCarPool.obtain();
                break;
            case FlyManCar:
                flyManCarAmount++;
                enemy = flyManCarPool.obtain();
                break;
            case GunMotor:
                gunMotorAmount++;
                enemy = gunMotorPool.obtain();
                break;
            case BombMotor:
                bombMotorAmount++;
                enemy = bombMotorPool.obtain();
                break;
            case GunFlyMan:
                gunFlyManAmount++;
                enemy = gunFlyManPool.obtain();
                break;
            case RocketFlyMan:
                rocketFlyManAmount++;
                enemy = rocketFlyManPool.obtain();
                break;
            case Plane:
                planeAmount++;
                enemy = planePool.obtain();
                break;
            case Helicopter:
                helicopterAmount++;
                enemy = helicopterPool.obtain();
                break;
            // Not counted, so getEnemyAmount stays 0 for this type.
            case OilDrum:
                enemy = enemyOilDrumPool.obtain();
                break;
            case Tank:
                tankAmount++;
                enemy = tankPool.obtain();
                break;
            case TankMissile:
                enemy = tankMissilePool.obtain();
                break;
            case Missile:
                missileAmount++;
                enemy = missilePool.obtain();
        }

        // Applies to reused and freshly built enemies alike, so an enemy's state comes from
        // enemyData rather than from its last use.
        enemy.reset(enemyData);

        enemies.add(enemy);

        return enemy;
    }

    /**
     * Each obtained enemy should come back here once. The false flag makes removeValue compare by
     * identity. A second free of the same object lowers the counter again and puts the object in
     * its pool a second time.
     */
    public void free(Enemy object) {
        enemies.removeValue(object, false);
        object.free();

        // The pool is chosen from the enemy's own type, so it goes back to the pool of that type.
        switch (object.getType()) {
            case MinigunCar:
                minigunCarAmount--;
                minigunCarPool.free(object);
                break;
            case GrenadeCar:
                grenadeCarAmount--;
                grenadeCarPool.free(object);
                break;
            case OilDrumCar:
                oilDrumCarAmount--;
                oilDrumCarPool.free(object);
                break;
            case FlyManCar:
                flyManCarAmount--;
                flyManCarPool.free(object);
                break;
            case GunMotor:
                gunMotorAmount--;
                gunMotorPool.free(object);
                break;
            case BombMotor:
                bombMotorAmount--;
                bombMotorPool.free(object);
                break;
            case GunFlyMan:
                gunFlyManAmount--;
                gunFlyManPool.free(object);
                break;
            case RocketFlyMan:
                rocketFlyManAmount--;
                rocketFlyManPool.free(object);
                break;
            case Plane:
                planeAmount--;
                planePool.free(object);
                break;
            case Helicopter:
                helicopterAmount--;
                helicopterPool.free(object);
                break;
            case OilDrum:
                enemyOilDrumPool.free(object);
                break;
            case Tank:
                tankAmount--;
                tankPool.free(object);
                break;
            case TankMissile:
                tankMissilePool.free(object);
                break;
            case Missile:
                missileAmount--;
                missilePool.free(object);
                break;
        }
    }

    /**
     * Goes through free for each element, so the counters and the active list are updated. The
     * per-pool freeAll methods skip both.
     */
    public void freeAll(Array<Enemy> objects) {
        for (Enemy enemy : objects) {
            free(enemy);
        }
    }

    /**
     * Drops only the idle enemies held by each pool. Counters and the active list keep their
     * values, and later obtains build fresh enemies through the factory.
     */
    public void clear() {
        grenadeCarPool.clear();
        minigunCarPool.clear();
        flyManCarPool.clear();
        oilDrumCarPool.clear();
        gunMotorPool.clear();
        bombMotorPool.clear();
        gunFlyManPool.clear();
        rocketFlyManPool.clear();
        planePool.clear();
        helicopterPool.clear();
        enemyOilDrumPool.clear();
        tankMissilePool.clear();
        missilePool.clear();
        tankPool.clear();
    }

    /**
     * Returns the live counter for the type. OilDrum and TankMissile always give 0. Example: two
     * Plane obtains and one Plane free return 1.
     */
    public int getEnemyAmount(Enemy.Type enemyType) {
        int amount = 0;

        switch (enemyType) {
            case MinigunCar:
                amount = minigunCarAmount;
                break;
            case GrenadeCar:
                amount = grenadeCarAmount;
                break;
            case OilDrumCar:
                amount = oilDrumCarAmount;
                break;
            case FlyManCar:
                amount = flyManCarAmount;
                break;
            case GunMotor:
                amount = gunMotorAmount;
                break;
            case BombMotor:
                amount = bombMotorAmount;
                break;
            case GunFlyMan:
                amount = gunFlyManAmount;
                break;
            case RocketFlyMan:
                amount = rocketFlyManAmount;
                break;
            case Plane:
                amount = planeAmount;
                break;
            case Helicopter:
                amount = helicopterAmount;
                break;
            case OilDrum:
                break;
            case Tank:
                amount = tankAmount;
                break;
            case TankMissile:
                break;
            case Missile:
                amount = missileAmount;
                break;
        }

        return amount;
    }

    /**
     * Idle count in the matching pool. OilDrum, Tank, TankMissile and Missile fall through to 0
     * whatever their pools hold.
     */
    public int getFreeEnemyAmount(Enemy.Type enemyType) {
        int amount = 0;

        switch (enemyType) {
            case MinigunCar:
                amount = minigunCarPool.getFree();
                break;
            case GrenadeCar:
                amount = grenadeCarPool.getFree();
                break;
            case OilDrumCar:
                amount = oilDrumCarPool.getFree();
                break;
            case FlyManCar:
                amount = flyManCarPool.getFree();
                break;
            case GunMotor:
                amount = gunMotorPool.getFree();
                break;
            case BombMotor:
                amount = bombMotorPool.getFree();
                break;
            case GunFlyMan:
                amount = gunFlyManPool.getFree();
                break;
            case RocketFlyMan:
                amount = rocketFlyManPool.getFree();
                break;
            case Plane:
                amount = planePool.getFree();
                break;
            case Helicopter:
                amount = helicopterPool.getFree();
                break;
            case OilDrum:
                break;
            case Tank:
                break;
            case TankMissile:
                break;
            case Missile:
                break;
        }

        return amount;
    }

    /**
     * Returns the internal array itself, so changes made by the caller affect this pool's list.
     */
    public Array<Enemy> getEnemies() {
        return enemies;
    }

    /**
     * Returns null when nothing is active. MathUtils.random includes both bounds, so with size 3
     * the index is 0, 1 or 2.
     */
    public Enemy getRandomEnemy() {
        Enemy enemy;

        if (enemies.size == 0) {
            enemy = null;
        } else {
            int index = MathUtils.random(0, enemies.size - 1);

            enemy = enemies.get(index);
        }

        return enemy;
    }

    /**
     * Obtains one enemy of the type and frees it at once without resetting it with data. If the
     * pool was empty, the factory builds one, and it stays behind as an idle enemy.
     */
    public void preprocess(Enemy.Type enemyType) {
        Enemy enemy = null;

        // Counters are raised here so that free() below leaves them unchanged
        switch (enemyType) {
            case MinigunCar:
                minigunCarAmount++;
                enemy = minigunCarPool.obtain();
                break;
            case GrenadeCar:
                grenadeCarAmount++;
                enemy = grenadeCarPool.obtain();
                break;
            case OilDrumCar:
                oilDrumCarAmount++;
                enemy = oilDrumCarPool.obtain();
                break;
            case FlyManCar:
                flyManCarAmount++;
                enemy = flyManCarPool.obtain();
                break;
            case GunMotor:
                gunMotorAmount++;
                enemy = gunMotorPool.obtain();
                break;
            case BombMotor:
                bombMotorAmount++;
                enemy = bombMotorPool.obtain();
                break;
            case GunFlyMan:
                gunFlyManAmount++;
                enemy = gunFlyManPool.obtain();
                break;
            case RocketFlyMan:
                rocketFlyManAmount++;
                enemy = rocketFlyManPool.obtain();
                break;
            case Plane:
                planeAmount++;
                enemy = planePool.obtain();
                break;
            case Helicopter:
                helicopterAmount++;
                enemy = helicopterPool.obtain();
                break;
            case OilDrum:
                enemy = enemyOilDrumPool.obtain();
                break;
            case Tank:
                tankAmount++;
                enemy = tankPool.obtain();
                break;
            case TankMissile:
                enemy = tankMissilePool.obtain();
                break;
            case Missile:
                missileAmount++;
                enemy = missilePool.obtain();
                break;
        }

        // The enemy was never added to the active list, so removeValue finds nothing, but
        // object.free() still runs and the enemy returns to its pool.
        free(enemy);
    }
}
