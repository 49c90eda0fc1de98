/*
 * Keeps one libGDX Pool per wreckage kind, all tied to the same LevelScreen. obtain picks a pool
 * by WreckageType and returns either a reused idle wreck or a newly built one, whose constructor
 * creates its Box2D body. The wreck comes back unplaced, so reset must follow before use. free
 * sends a wreck back to the pool that matches its getType, and clear empties the idle store of
 * every pool.
 */
package com.jalnetor.road.c2of.fury.wreckage;

import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class WreckagePool {
    /**
     * Each pool starts empty, and wrecks are built only when obtain finds no idle one.
     */
    private Pool<MotorWreckage> motorWreckagePool;
    private Pool<MinigunCarWreckage> minigunCarWreckagePool;
    private Pool<GrenadeCarWreckage> grenadeCarWreckagePool;
    private Pool<OilDrumCarWreckage> oilDrumCarWreckagePool;
    private Pool<FlyManCarWreckage> flyManCarWreckagePool;
    private Pool<PlaneWreckage> planeWreckagePool;
    private Pool<HelicopterWreckage> helicopterWreckagePool;
    private Pool<TankWreckage> tankWreckagePool;

    /**
     * levelScreen is final so the anonymous newObject overrides can capture it. Each wreck built
     * receives this screen.
     */
    public WreckagePool(final LevelScreen levelScreen){
        motorWreckagePool = new Pool<MotorWreckage>() {
            @Override
            protected MotorWreckage newObject() {
                return new MotorWreckage(levelScreen);
            }
        };

        minigunCarWreckagePool = new Pool<MinigunCarWreckage>() {
            @Override
            protected MinigunCarWreckage newObject() {
                return new MinigunCarWreckage(levelScreen);
            }
        };

        grenadeCarWreckagePool = new Pool<GrenadeCarWreckage>() {
            @Override
            protected GrenadeCarWreckage newObject() {
                return new GrenadeCarWreckage(levelScreen);
            }
        };

        oilDrumCarWreckagePool = new Pool<OilDrumCarWreckage>() {
            @Override
            protected OilDrumCarWreckage newObject() {
                return new OilDrumCarWreckage(levelScreen);
            }
        };

        flyManCarWreckagePool = new Pool<FlyManCarWreckage>() {
            @Override
            protected FlyManCarWreckage newObject() {
                return new FlyManCarWreckage(levelScreen);
            }
        };

        planeWreckagePool = new Pool<PlaneWreckage>() {
            @Override
            protected PlaneWreckage newObject() {
                return new PlaneWreckage(levelScreen);
            }
        };

        helicopterWreckagePool = new Pool<HelicopterWreckage>() {
            @Override
            protected HelicopterWreckage newObject() {
                return new HelicopterWreckage(levelScreen);
            }
        };

        tankWreckagePool = new Pool<TankWreckage>() {
            @Override
            protected TankWreckage newObject() {
                return new TankWreckage(levelScreen);
            }
        };
    }

    /**
     * A null type throws NullPointerException at the switch. Each of the eight enum constants has
     * a case, so a real type always reaches a pool. The wreck is not reset or marked busy here.
     */
    public Wreckage obtain(Wreckage.WreckageType type){
        Wreckage wreckage = null;
        switch (type){
            case Motor:
                wreckage = motorWreckagePool.obtain();
                break;

            case MinigunCar:
                wreckage = minigunCarWreckagePool.obtain();
                break;

            case GrenadeCar:
                wreckage = grenadeCarWreckagePool.obtain();
                break;

            case OilDrumCar:
                wreckage = oilDrumCarWreckagePool.obtain();
                break;

            case FlyManCar:
                wreckage = flyManCarWreckagePool.obtain();
                break;

            case Plane:
                wreckage = planeWreckagePool.obtain();
                break;

            case Helicopter:
                wreckage = helicopterWreckagePool.obtain();
                break;

            case Tank:
                wreckage = tankWreckagePool.obtain();
                break;
        }
        return wreckage;
    }

    /**
     * Does not call the wreck's own free(). The wrecks shown here call it themselves before
     * handing themselves over.
     */
    public void free(Wreckage wreckage){
        // The cast follows getType, so a wreck whose type field does not match its class would
        // throw ClassCastException, and a null wreck throws at getType.
        switch (wreckage.getType()){
            case Motor:
                motorWreckagePool.free((MotorWreckage) wreckage);
                break;

            case MinigunCar:
                minigunCarWreckagePool.free((MinigunCarWreckage) wreckage);
                break;

            case GrenadeCar:
                grenadeCarWreckagePool.free((GrenadeCarWreckage) wreckage);
                break;

            case OilDrumCar:
                oilDrumCarWreckagePool.free((OilDrumCarWreckage) wreckage);
                break;

            case FlyManCar:
                flyManCarWreckagePool.free((FlyManCarWreckage) wreckage);
                break;

            case Plane:
                planeWreckagePool.free((PlaneWreckage) wreckage);
                break;

            case Helicopter:
                helicopterWreckagePool.free((HelicopterWreckage) wreckage);
                break;

            case Tank:
                tankWreckagePool.free((TankWreckage) wreckage);
                break;
        }
    }

    /**
     * Pool.clear drops only the idle wrecks the pools hold. Wrecks currently handed out are
     * untouched and can still be freed back later.
     */
    public void clear(){
        motorWreckagePool.clear();
        minigunCarWreckagePool.clear();
        grenadeCarWreckagePool.clear();
        oilDrumCarWreckagePool.clear();
        flyManCarWreckagePool.clear();
        planeWreckagePool.clear();
        helicopterWreckagePool.clear();
        tankWreckagePool.clear();
    }
}
