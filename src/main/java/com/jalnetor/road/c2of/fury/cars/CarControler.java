/*
 * Forwards a shot at a target point to the wrapped car.
 */
package com.jalnetor.road.c2of.fury.cars;

public class CarControler {
    private Car car;
    public CarControler(Car car) {
        this.car = car;
    }

    public void shootAtTarget(float x, float y) {
        this.car.gunShootAtTarget(x, y);
    }
}
