package com.jalnetor.road.c2of.fury.phycical;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Stores the data of a ray cast hit.
 */
public class RayCastResult {
    private Fixture fixture;
    private Vector2 point;
    private Vector2 normal;
    private float distance;

    public RayCastResult(Fixture fixture, Vector2 point, Vector2 normal, float distance) {
        reset(fixture, point, normal, distance);
    }

    public void reset (Fixture fixture, Vector2 point, Vector2 normal, float distance) {
        this.fixture = fixture;
        // Copies are needed because Box2D raycast callbacks reuse the point and normal vectors.
        this.point = point.cpy();
        this.normal = normal.cpy();
        this.distance = distance;
    }

    public Fixture getFixture() {
        return fixture;
    }

    public Vector2 getPoint() {
        return point;
    }

    public Vector2 getNormal() {
        return normal;
    }

    /**
     * returns true if the stored distance is greater than the given one
     */
    public boolean isShort(float distance) {
        return this.distance > distance;
    }
}
