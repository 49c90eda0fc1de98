/*
 * Wraps Box2D queries on the physics world. shootRayCast casts a segment and returns the nearest
 * hit among ground, world box and busy enemies, letting the ray pass through other kinds of
 * object. queryAABB collects every fixture whose bounding box overlaps a rectangle, and the two
 * enemy lookups filter that list down to busy enemies. The world reference is taken once, when the
 * querier is created.
 */
package com.jalnetor.road.c2of.fury.phycical;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.level.Ground;
import com.jalnetor.road.c2of.fury.level.WorldBox;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;

public class WorldQuerier {
    private static final String TAG = "WorldQuerier";

    private World world = PhysicalWorld.getWorld();

    /**
     * Returns null when the ray meets no fixture it accepts.
     */
    public RayCastResult shootRayCast(Vector2 startPoint, Vector2 endPoint) {
        ShootRayCastCallback callback = new ShootRayCastCallback(startPoint, endPoint);
        world.rayCast(callback, startPoint, endPoint);
        return callback.getResult();
    }

    public Array<Fixture> queryAABB(Rectangle queryRect) {
        WorldQueryCallback callback = new WorldQueryCallback();

        // The rectangle's x,y is the lower corner, so, for example, (2, 3, width 4, height 1)
        // queries from (2, 3) to (6, 4); Box2D reports fixtures by bounding box, and a body with
        // several fixtures can appear more than once.
        world.QueryAABB(callback, queryRect.x, queryRect.y, queryRect.x + queryRect.getWidth(),
                queryRect.y + queryRect.getHeight());

        return callback.getResult();
    }

    /**
     * Returns the first busy enemy in the order Box2D reported the fixtures, or null if there is
     * none.
     */
    public Enemy queryEnemyFromAABB(Rectangle queryRect) {
        Enemy enemy = null;

        Array<Fixture> fixtureArray = queryAABB(queryRect);

        for (Fixture fixture : fixtureArray) {
            Object object = fixture.getBody().getUserData();

            if (!(object instanceof Enemy)) {
                continue;
            }

            enemy = (Enemy) object;

            if (enemy.isBusy()) {
                return enemy;
            }
        }

        return null;

    }

    /**
     * Distance is measured to the body's position, not to the fixture, and -1 marks "no candidate
     * yet" because a real distance is never negative; with enemies at 5 and then 3, the one at 3
     * wins, and on a tie the earlier one is kept.
     */
    public Enemy queryNearestEnemyFromAABB(Vector2 position, Rectangle queryRect) {
        Enemy nearestEnemy = null;
        float nearestDst = -1;

        Array<Fixture> fixtureArray = queryAABB(queryRect);

        for (Fixture fixture : fixtureArray) {
            Object object = fixture.getBody().getUserData();

            if (!(object instanceof Enemy)) {
                continue;
            }

            Enemy enemy = (Enemy) object;

            if (!enemy.isBusy()) {
                continue;
            }

            Vector2 enemyPoint = fixture.getBody().getPosition();
            float dst = position.cpy().dst(enemyPoint.cpy());

            if (nearestDst == -1) {
                nearestDst = dst;
                nearestEnemy = enemy;
            } else if (dst < nearestDst) {
                nearestDst = dst;
                nearestEnemy = enemy;
            }
        }

        return nearestEnemy;
    }

    /**
     * Box2D may report fixtures in any order, so the nearest hit is tracked here by its own
     * measured length, not by arrival order.
     */
    class ShootRayCastCallback implements RayCastCallback {
        private Vector2 startPoint;
        private Vector2 endPoint;

        private RayCastResult rayCastResult;
        private int count;

        public ShootRayCastCallback(Vector2 startPoint, Vector2 endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            // Returning the fraction clips the ray at this hit, so later reports can only be
            // nearer; user data of any type not listed below, including none, keeps this value and
            // blocks the ray.
            float retFraction = fraction;

            count++;

            Body body = fixture.getBody();
            Object object = body.getUserData();
            // -1 makes the ray ignore this fixture and continue
            if (object instanceof WorldBox) {
                retFraction = fraction;
            } else if (object instanceof Ground) {
                retFraction = fraction;
            } else if (object instanceof Enemy) {
                Enemy enemy = (Enemy) object;

                // Enemies that are not busy are transparent to shots.
                if (!enemy.isBusy()) {
                    retFraction = -1;
                } else {
                    retFraction = fraction;
                }
            } else if (object instanceof Weapon) {
                retFraction = -1;
            } else if (object instanceof EnemyWeapon) {
                retFraction = -1;
            } else if (object instanceof Car) {
                retFraction = -1;
            } else if (object instanceof Wreckage) {
                retFraction = -1;
            }

            if (retFraction != -1) {
                Vector2 hitPointVector = point.cpy();
                // Length from the start point to the hit; for example, a start of (0, 0) and a hit
                // at (3, 4) give 5.
                float length = hitPointVector.sub(startPoint.cpy()).len();

                if (rayCastResult == null) {
                    rayCastResult = new RayCastResult(fixture, point, normal, length);
                } else {
                    // An earlier result is replaced only when isShort accepts the new length.
                    if (rayCastResult.isShort(length)) {
                        rayCastResult.reset(fixture, point, normal, length);
                    }
                }
            }

            return retFraction;
        }

        public RayCastResult getResult() {
            return rayCastResult;
        }
    }

    class WorldQueryCallback implements QueryCallback {
        private Array<Fixture> fixtureArray = new Array<Fixture>();

        public WorldQueryCallback() {

        }

        @Override
        public boolean reportFixture(Fixture fixture) {
            fixtureArray.add(fixture);
            // Returning true keeps the query going, so every overlapping fixture is collected.
            return true;
        }

        public Array<Fixture> getResult() {
            return fixtureArray;
        }
    }
}
