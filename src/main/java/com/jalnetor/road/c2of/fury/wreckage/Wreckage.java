/*
 * Common contract for pooled wrecks: reset places one and marks it busy, free idles it for reuse,
 * and getType selects its pool.
 */
package com.jalnetor.road.c2of.fury.wreckage;

import com.badlogic.gdx.math.Vector2;

/** 残骸抽象
 *
 */
public interface Wreckage {
    enum WreckageType {
        Motor,          // 摩托车
        MinigunCar,
        GrenadeCar,
        OilDrumCar,     // 油罐车
        FlyManCar,
        Plane,
        Helicopter,
        Tank,
    }

    void reset(Vector2 position);

    WreckageType getType();

    void busy(); // 使用中状态

    void free(); // 空闲状态，等待复用

    boolean isBusy();
}
