/*
 * Declares an empty interface that adds no methods to any implementing class.
 */
package com.jalnetor.road.c2of.fury.skills;

public interface Skill {
}
