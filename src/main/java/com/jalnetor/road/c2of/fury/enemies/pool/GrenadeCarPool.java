/*
 * Recycles GrenadeCar enemies in a libGDX pool whose new objects come from the enemy factory, with
 * some built idle up front.
 */
package com.jalnetor.road.c2of.fury.enemies.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyFactory;

public class GrenadeCarPool extends Pool<Enemy> {
    private EnemyFactory enemyFactory;

    public GrenadeCarPool(EnemyFactory enemyFactory, int initAmount) {
        this.enemyFactory = enemyFactory;

        // Runs after the factory is stored because newObject uses it; initAmount 2 leaves
        // getFree() at 2, and zero or less builds nothing.
        while (initAmount > 0) {
            free(newObject());
            initAmount--;
        }
    }

    @Override
    protected Enemy newObject() {
        return enemyFactory.createEnemy(Enemy.Type.GrenadeCar);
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
        // Counts idle enemies only; obtain takes one off while any remain.
        return super.getFree();
    }
}
