package com.jalnetor.road.c2of.fury.level.map;

/**
 * One spawn object of the level map: where it appears, which enemy type and how many.
 */
public class LevelObject {
    public float x;
    public float y;
    public int type;
    public int amount;

    /**
     * Nothing is checked: any type and any amount, zero or negative too, are kept as given.
     */
    public LevelObject(float x, float y, int type, int amount) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.amount = amount;
    }
}
