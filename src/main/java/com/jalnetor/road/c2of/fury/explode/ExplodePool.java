/*
 * Keeps one libGDX pool per explosion type and creates explosions on demand, each bound to the
 * level screen. obtain and free both switch on the type, and free casts to the concrete class, so
 * each class's getType must match that class.
 */
package com.jalnetor.road.c2of.fury.explode;

import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class ExplodePool {
    private Pool<AirExplode> airExplodePool;
    private Pool<GroundExplode> groundExplodePool;
    public final LevelScreen levelScreen;

    public ExplodePool(final LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        // newObject runs only when the pool has no free instance, so the atlas lookups in init
        // happen once per created explosion, not once per use.
        airExplodePool = new Pool<AirExplode>() {
            @Override
            protected AirExplode newObject() {
                return new AirExplode(levelScreen);
            }
        };
        groundExplodePool = new Pool<GroundExplode>() {
            @Override
            protected GroundExplode newObject() {
                return new GroundExplode(levelScreen);
            }
        };
    }

    public Explode obtain(Explode.ExplodeType explodeType) {
        Explode explode = null;
        switch (explodeType) {
            case Air:
                explode = airExplodePool.obtain();
                break;
            case Ground:
                explode = groundExplodePool.obtain();
                break;
        }
        return explode;
    }

    public void free(Explode explode) {
        switch (explode.getType()) {
            case Air:
                // Pool.free calls reset on Poolable objects, which zeroes the animation clock
                // before the explosion is reused.
                airExplodePool.free((AirExplode) explode);
                break;
            case Ground:
                groundExplodePool.free((GroundExplode) explode);
                break;
        }
    }

    public void freeAll() {

    }

    public void clear() {
        airExplodePool.clear();
        groundExplodePool.clear();
    }
}
