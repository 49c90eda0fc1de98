/*
 * Loads enemy spawn points from a Tiled map layer. On each update it advances the scrolled
 * distance, counts the walls passed and the money they give, and spawns the enemies whose map x
 * has been reached. update moves offsetX by speedX and derives distance in map units by dividing
 * by SCALE. Every half second it scans the remaining objects: each reached one is mapped to an
 * enemy type by getEnemyType, gated per instance by the caps in allowToAddEnemy, placed by
 * getPosition, obtained from the enemies pool and handed to the level screen. Spawned objects are
 * removed so each spawns at most once, and all of this stops once distance reaches totalDistance.
 */
package com.jalnetor.road.c2of.fury.level.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.enemies.pool.EnemiesPool;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

import java.util.Iterator;

public class LevelMap {
    private static final String TAG = "LevelMap";
    /**
     * World units per map unit: distance is offsetX divided by this, so offsetX 5000 gives
     * distance 500.
     */
    private static final float SCALE = 10f;
    /**
     * Per-type caps on how many enemies of a type the pool may report before allowToAddEnemy
     * refuses another; these are static, so every LevelMap shares them.
     */
    private static int grenadeCarMax = 2;
    private static int minigunCarMax = 2;
    private static int flyManCarMax = 2;
    private static int oilDrumCarMax = 2;
    private static int gunMotorMax = 5;
    private static int bombMotorMax = 5;
    private static int gunFlyManMax = 5;
    private static int rocketFlyManMax = 5;
    private static int planeMax = 4;
    private static int helicopterMax = 2;
    private static int missileMax = 2;
    private static int tankMax = 1;
    private MapPreprocess mapPreprocess;

    /**
     * Level length in map units; update stops moving and spawning once distance reaches it.
     */
    private int totalDistance = 4800;
    /**
     * Ascending wall distances; the last one equals totalDistance, so the final wall is checked in
     * the update where distance reaches the end.
     */
    private float[] wallDistances = {500, 1200, 2200, 3400, 4800};
    /**
     * Index of the next wall not yet passed, which is also the number of walls passed so far.
     */
    private int wallIndex;
    private int wallsMoney;
    private int everyWallMoney = 100;

    /**
     * offset x in Map Unit.
     */
    private int distance;

    /**
     * bg offset x in game World.
     */
    private float offsetX;
    /**
     * Spawn points still waiting; entries are removed as they spawn.
     */
    private Array<LevelObject> levelObjectArray = new Array<LevelObject>();
    /**
     * Appended to only inside the runnable posted by addEnemies, so only on the render thread.
     */
    private Array<LevelObject> toAddEnemies = new Array<LevelObject>();
    /**
     * Seconds between spawn scans; checkTime accumulates delta toward it.
     */
    private float checkInterval = 0.5f;
    private float checkTime;
    private LevelScreen levelScreen;
    private float speedX;
    private float speedY;
    private EnemiesPool enemiesPool;

    public LevelMap(LevelScreen levelScreen, float speedX, float speedY) {
        this.levelScreen = levelScreen;
        this.speedX = speedX;
        this.speedY = speedY;
        this.enemiesPool = levelScreen.getEnemiesPool();
        init();
    }

    /**
     * Reads every object of the layer named test1 into a LevelObject. The x and y properties must
     * be Floats, and type and amount must be Strings holding integers, or the cast or parse
     * throws.
     */
    private void init() {
        String fileName = "data/map/level.tmx";
        TiledMap tiledMap = new TmxMapLoader().load(fileName);
        MapLayers mapLayers = tiledMap.getLayers();
        for (MapLayer mapLayer : mapLayers) {
            if (mapLayer.getName().equals(Level.getInstance().isTestEnemy() ? "test1" : "test1")) {
                MapObjects mapObjects = mapLayer.getObjects();
                for (MapObject mapObject : mapObjects) {
                    MapProperties mapProperties = mapObject.getProperties();
                    float x = (Float) mapProperties.get("x");
                    float y = (Float) mapProperties.get("y");
                    int type = Integer.parseInt((String) mapProperties.get("type"));
                    int amount = Integer.parseInt((String) mapProperties.get("amount"));
                    LevelObject levelObject = new LevelObject(x, y, type, amount);
                    levelObjectArray.add(levelObject);
                }
            }
        }
        // Only the objects are kept, so the map and its tileset textures are released here.
        tiledMap.dispose();
        Gdx.app.log(TAG, "map object amount: " + levelObjectArray.size);
    }

    /**
     * Advances scrolling and, at most once per checkInterval, spawns the objects that have been
     * reached. Once distance hits totalDistance the whole body is skipped, so offsetX freezes and
     * no more walls or enemies are added.
     */
    public void update(float delta) {
        if (distance < totalDistance) {
            offsetX += speedX * delta;
            // Truncated to whole map units, then clamped, so overshooting past the end still reads
            // as 4800.
            distance = (int) (offsetX / SCALE);
            distance = MathUtils.clamp(distance, 0, totalDistance);
            // Only one wall is counted per call; if a frame jumps past two walls, the next call
            // counts the second. Example: distance 1250 with wallIndex 1 passes the 1200 wall,
            // giving wallIndex 2 and wallsMoney 200.
            if (wallIndex < wallDistances.length) {
                if (distance >= wallDistances[wallIndex]) {
                    wallIndex++;
                    wallsMoney += everyWallMoney;
                }
            }

            checkTime += delta;
            if (checkTime >= checkInterval) {
                // Reset to zero rather than reduced by the interval, so any overshoot is dropped
                // and scans run slightly less often than every half second.
                checkTime = 0;
            } else {
                return;
            }
            Iterator<LevelObject> iterator = levelObjectArray.iterator();
            while (iterator.hasNext()) {
                LevelObject levelObject = iterator.next();
                // Compares the object's x with the world offset offsetX, not with distance. The
                // object is removed through the iterator, so it fires once even if some of its
                // instances were refused.
                if (levelObject.x <= offsetX) {
                    addEnemy(levelObject);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Spawns up to amount instances of the object's type; in test-enemy mode the configured test
     * type replaces the mapped one. Each instance is checked against its type's cap on its own,
     * and refused instances are dropped, not retried later.
     */
    private void addEnemy(LevelObject levelObject) {
        Enemy.Type enemyType = getEnemyType(levelObject.type);
        enemyType = Level.getInstance().isTestEnemy() ? Level.getInstance().getTestEnemyType() : enemyType;
        int amount = levelObject.amount;
        for (int i = 0; i < amount; i++) {
            if (allowToAddEnemy(enemyType)) {
                EnemyData enemyData = new EnemyData(enemyType, getPosition(enemyType), null);
                Enemy enemy = enemiesPool.obtain(enemyData);
                levelScreen.addEnemy(enemy);
            }
        }
    }

    /**
     * Start position per type: ground vehicles at x 800 with a fixed low y, airborne types at y
     * 480 with a random x, and planes from the wider 500 to 800 range. Unlisted types return null.
     */
    private Vector2 getPosition(Enemy.Type enemyType) {
        Vector2 position = null;
        switch (enemyType) {

            case MinigunCar:
                position = new Vector2(800, 68);
                break;
            case GrenadeCar:
                position = new Vector2(800, 68);
                break;
            case OilDrumCar:
                position = new Vector2(800, 70);
                break;
            case FlyManCar:
                position = new Vector2(800, 70);
                break;
            case GunMotor:
                position = new Vector2(800, 65);
                break;
            case BombMotor:
                position = new Vector2(800, 65);
                break;
            case GunFlyMan:
                position = new Vector2(MathUtils.random(700f, 800f), 480);
                break;
            case RocketFlyMan:
                position = new Vector2(MathUtils.random(700f, 800f), 480);
                break;
            case Plane:
                position = new Vector2(MathUtils.random(500f, 800f), 480);
                break;
            case Helicopter:
                position = new Vector2(MathUtils.random(700f, 800f), 480);
                break;
            case Tank:
                position = new Vector2(800, 72);
                break;
            case Missile:
                position = new Vector2(800, 440);
                break;
        }
        return position;
    }

    /**
     * True while the pool's current count for the type is below that type's cap; for example, a
     * Tank is allowed only while the count is 0. Unlisted types return false.
     */
    private boolean allowToAddEnemy(Enemy.Type enemyType) {
        boolean allow = false;
        int amount = levelScreen.getEnemiesPool().getEnemyAmount(enemyType);
        switch (enemyType) {
            case MinigunCar:
                allow = amount < minigunCarMax;
                break;
            case GrenadeCar:
                allow = amount < grenadeCarMax;
                break;
            case OilDrumCar:
                allow = amount < oilDrumCarMax;
                break;
            case FlyManCar:
                allow = amount < flyManCarMax;
                break;
            case GunMotor:
                allow = amount < gunMotorMax;
                break;
            case BombMotor:
                allow = amount < bombMotorMax;
                break;
            case GunFlyMan:
                allow = amount < gunFlyManMax;
                break;
            case RocketFlyMan:
                allow = amount < rocketFlyManMax;
                break;
            case Plane:
                allow = amount < planeMax;
                break;
            case Helicopter:
                allow = amount < helicopterMax;
                break;
            case Tank:
                allow = amount < tankMax;
                break;
            case Missile:
                allow = amount < missileMax;
                break;
        }
        return allow;
    }

    /**
     * Maps the integer type stored on a map object to an enemy type for values 1 through 12; any
     * other value gives null.
     */
    public Enemy.Type getEnemyType(int objectType) {
        Enemy.Type type = null;
        switch (objectType) {
            case 1:
                type = Enemy.Type.MinigunCar;
                break;
            case 2:
                type = Enemy.Type.GrenadeCar;
                break;
            case 3:
                type = Enemy.Type.OilDrumCar;
                break;
            case 4:
                type = Enemy.Type.FlyManCar;
                break;
            case 5:
                type = Enemy.Type.GunMotor;
                break;
            case 6:
                type = Enemy.Type.BombMotor;
                break;
            case 7:
                type = Enemy.Type.GunFlyMan;
                break;
            case 8:
                type = Enemy.Type.RocketFlyMan;
                break;
            case 9:
                type = Enemy.Type.Plane;
                break;
            case 10:
                type = Enemy.Type.Helicopter;
                break;
            case 11:
                type = Enemy.Type.Tank;
                break;
            case 12:
                type = Enemy.Type.Missile;
                break;
        }
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    /**
     * Returns the internal array itself, so a caller that changes it changes wall detection.
     */
    public float[] getWallDistances() {
        return wallDistances;
    }

    public int getWallsMoney() {
        return wallsMoney;
    }

    public int getWallAmount() {
        return wallIndex;
    }

    /**
     * Can be called from any thread: postRunnable queues the append to run on the libGDX render
     * thread. The given array is read when the runnable runs, not at call time.
     */
    public void addEnemies(final Array<LevelObject> enemies) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                toAddEnemies.addAll(enemies);
            }
        });
    }

    public EnemiesPool getEnemiesPool() {
        return enemiesPool;
    }
}
