/*
 * Runs a background thread that, about once a second, moves every level object whose x is at or
 * before offsetX out of its array and passes them to LevelMap.addEnemies. preprocessEnemies sets
 * offsetX to the given scroll offset plus the screen width, so objects up to one screen ahead of
 * the view are picked up. The thread starts in the constructor and loops with no exit condition.
 */
package com.jalnetor.road.c2of.fury.level.map;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.level.Level;
import com.simple.lib.common.EngineCommon;

/**
 * Polls level objects on a background thread and hands those within reach to the level map.
 */

public class MapPreprocess {
    private static final String TAG = "MapPreprocess";
    private float offsetX;
    private Array<LevelObject> levelObjectArray = new Array<LevelObject>();
    private LevelMap levelMap;

    public MapPreprocess(LevelMap levelMap, Array<LevelObject> levelObjectArray) {
        this.levelMap = levelMap;
        // The passed array is kept as is, and the thread removes entries from it.
        this.levelObjectArray = levelObjectArray;
        init();
    }

    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //run on other thread.
                while (true) {
                    Array<LevelObject> addArray = new Array<LevelObject>();
                    for (LevelObject levelObject : levelObjectArray) {
                        if (levelObject.x <= offsetX) {
                            addArray.add(levelObject);
                        }
                    }
                    // Removal compares by equals rather than identity. A new addArray is built on
                    // each pass because addEnemies reads it later, on the render thread.
                    levelObjectArray.removeAll(addArray, false);
                    levelMap.addEnemies(addArray);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void preprocessEnemies(float offsetX) {
        this.offsetX = offsetX + EngineCommon.SCREEN_WIDTH;
    }

    /**
     * Asks the pool to preprocess the object's type once per instance, with the same test-enemy
     * override that LevelMap.addEnemy applies.
     */
    private void preprocessEnemy(LevelObject levelObject) {
        Enemy.Type enemyType = levelMap.getEnemyType(levelObject.type);
        enemyType = Level.getInstance().isTestEnemy() ? Level.getInstance().getTestEnemyType() : enemyType;
        int amount = levelObject.amount;
        for (int i = 0; i < amount; i++) {
            levelMap.getEnemiesPool().preprocess(enemyType);
        }
    }

}
