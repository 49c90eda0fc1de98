/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnetor.road.c2of.fury.config;

public class DefaultConfig {
}
