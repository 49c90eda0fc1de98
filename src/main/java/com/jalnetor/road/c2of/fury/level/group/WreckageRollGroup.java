package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the wrecks. Unlike the other roll groups it stays in place: each wreck scrolls itself by
 * getSpeedX() per second, so local coordinates stay stage coordinates.
 */
public class WreckageRollGroup extends Group {
    private Vector2 rollSpeed;

    public WreckageRollGroup(Vector2 rollSpeed) {
        // The vector is kept, not copied, so a change to it shows at once in getSpeedX.
        this.rollSpeed = rollSpeed;
    }

    public float getSpeedX() {
        return rollSpeed.x;
    }
}
