/*
 * Lets explosion pools route each explosion by its Air or Ground type.
 */
package com.jalnetor.road.c2of.fury.explode;

public interface Explode {

    ExplodeType getType();

     enum ExplodeType {
        Air,
        Ground
    }
}
