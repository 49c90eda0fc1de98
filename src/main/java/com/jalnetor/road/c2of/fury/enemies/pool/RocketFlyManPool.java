/*
 * Keeps reusable rocket fly man enemies in a libGDX pool. The constructor stores initAmount
 * factory-built enemies as free, obtain reuses one of them or builds a new one through newObject,
 * and the remaining overrides simply delegate to Pool.
 */
package com.jalnetor.road.c2of.fury.enemies.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyFactory;

public class RocketFlyManPool extends Pool<Enemy> {
    private EnemyFactory enemyFactory;

    public RocketFlyManPool(EnemyFactory enemyFactory, int initAmount) {
        // Has to be assigned before the loop, since each newObject call goes through it; with
        // initAmount at zero or below nothing is pre-built.
        this.enemyFactory = enemyFactory;

        while(initAmount > 0) {
            free(newObject());
            initAmount --;
        }
    }

    @Override
    protected Enemy newObject() {
        return enemyFactory.createEnemy(Enemy.Type.RocketFlyMan);
    }

    @Override
    public Enemy obtain() {
        return super.obtain();
    }

    @Override
    public void free(Enemy object) {
        super.free(object);
    }

    @Override
    public void freeAll(Array<Enemy> objects) {
        super.freeAll(objects);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public int getFree() {
        return super.getFree();
    }
}
