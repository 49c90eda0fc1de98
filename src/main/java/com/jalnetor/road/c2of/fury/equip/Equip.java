/*
 * Equipment that can shoot at a point and be enabled or disabled.
 */
package com.jalnetor.road.c2of.fury.equip;

public interface Equip {
    void shootAtTarget(float x, float y);
    void setEnable(boolean value);

}
