/*
 * Collision filter bits for Box2D fixtures: each CATEGORY value is a distinct power of two naming
 * one kind of body, and each MASK is the OR of the categories that kind should touch. Box2D lets
 * two fixtures collide only when each one's mask contains the other's category.
 */
package com.jalnetor.road.c2of.fury.phycical;

/**
 * used to define filter masks for b2d bodies. In b2d, filter.categoryBits denotes the category this body belongs to.
 * filter.maskBits denotes the category this body will/will not collide with.
 */
public class FilterConstants {

    // bits
    public static final short CATEGORY_BITS_WORLDBOX                 = 1;

    public static final short CATEGORY_BITS_GROUND                  = 2;
    public static final short CATEGORY_BITS_CAR                     = 4;
    public static final short CATEGORY_BITS_ENEMY                   = 8;
    public static final short CATEGORY_BITS_CAR_WEAPON              = 16;
    public static final short CATEGORY_BITS_ENEMY_WEAPON            = 32;
    public static final short CATEGORY_BITS_FREE                    = 64;
    public static final short CATEGORY_BITS_WRECKAGE                = 128;

    // masks
    public static final short MASK_BITS_WORLDBOX                    = CATEGORY_BITS_CAR_WEAPON | CATEGORY_BITS_ENEMY_WEAPON | CATEGORY_BITS_FREE | CATEGORY_BITS_WRECKAGE;
    /**
     * Example: an enemy (8) and a car weapon (16) collide, because 8 is in MASK_BITS_CAR_WEAPON
     * and 16 is in MASK_BITS_ENEMY; the car and the ground never do, as neither mask holds the
     * other.
     */
    public static final short MASK_BITS_GROUND                      = CATEGORY_BITS_ENEMY | CATEGORY_BITS_CAR_WEAPON | CATEGORY_BITS_ENEMY_WEAPON | CATEGORY_BITS_WRECKAGE;
    public static final short MASK_BITS_CAR                         = CATEGORY_BITS_ENEMY | CATEGORY_BITS_ENEMY_WEAPON;
    public static final short MASK_BITS_ENEMY                       = CATEGORY_BITS_CAR | CATEGORY_BITS_GROUND | CATEGORY_BITS_CAR_WEAPON;
    public static final short MASK_BITS_CAR_WEAPON                  = CATEGORY_BITS_ENEMY | CATEGORY_BITS_ENEMY_WEAPON | CATEGORY_BITS_GROUND | CATEGORY_BITS_WORLDBOX;
    public static final short MASK_BITS_ENEMY_WEAPON                = CATEGORY_BITS_CAR | CATEGORY_BITS_GROUND | CATEGORY_BITS_WORLDBOX;
    /**
     * Bodies in the free category meet only the world box.
     */
    public static final short MASK_BITS_FREE                        = CATEGORY_BITS_WORLDBOX;
    public static final short MASK_BITS_WRECKAGE                    = CATEGORY_BITS_GROUND;
}
