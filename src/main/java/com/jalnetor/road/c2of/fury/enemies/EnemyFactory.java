/*
 * Turns an Enemy.Type into a new instance of the matching concrete enemy class. Every enemy shares
 * the LevelScreen given to the factory. Each of the 14 types has its own case. Cars, motors, fly
 * men, aircraft, the oil drum, the tank with its missile and the plain missile are all built the
 * same way. Every new enemy gets free() called on it before it is returned.
 */
package com.jalnetor.road.c2of.fury.enemies;

import com.jalnetor.road.c2of.fury.enemies.boss.Tank;
import com.jalnetor.road.c2of.fury.enemies.boss.TankMissile;
import com.jalnetor.road.c2of.fury.enemies.car.EnemyOilDrum;
import com.jalnetor.road.c2of.fury.enemies.car.FlyManCar;
import com.jalnetor.road.c2of.fury.enemies.car.GrenadeCar;
import com.jalnetor.road.c2of.fury.enemies.car.MinigunCar;
import com.jalnetor.road.c2of.fury.enemies.car.OilDrumCar;
import com.jalnetor.road.c2of.fury.enemies.flyman.GunFlyMan;
import com.jalnetor.road.c2of.fury.enemies.flyman.RocketFlyMan;
import com.jalnetor.road.c2of.fury.enemies.missile.MissileEnemy;
import com.jalnetor.road.c2of.fury.enemies.motor.BombMotor;
import com.jalnetor.road.c2of.fury.enemies.motor.GunMotor;
import com.jalnetor.road.c2of.fury.enemies.plane.Helicopter;
import com.jalnetor.road.c2of.fury.enemies.plane.Plane;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class EnemyFactory {

	/**
	 * Passed into every enemy constructor, so all enemies made by one factory work against the
	 * same level screen.
	 */
	private LevelScreen levelScreen;
	
	public EnemyFactory(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
	}
	
	/**
	 * A new object is built on every call and nothing is reused here. A null type throws
	 * NullPointerException at the switch.
	 */
	public Enemy createEnemy(Enemy.Type type) {
		Enemy ret = null;
		switch (type) {
//		汽车种类
		case MinigunCar:
			ret = new MinigunCar(levelScreen);
			break;
		case GrenadeCar:
			ret = new GrenadeCar(levelScreen);
			break;
		case OilDrumCar:
			ret = new OilDrumCar(levelScreen);
			break;
		case FlyManCar:
			ret = new FlyManCar(levelScreen);
			break;
//		摩托车种类
		case GunMotor:
			ret = new GunMotor(levelScreen);
			break;
		case BombMotor:
			ret = new BombMotor(levelScreen);
			break;
//		飞行员种类
		case GunFlyMan:
			ret = new GunFlyMan(levelScreen);
			break;
		case RocketFlyMan:
			ret = new RocketFlyMan(levelScreen);
			break;
//		直升机和飞机
		case Plane:
			ret = new Plane(levelScreen);
			break;
		case Helicopter:
			ret = new Helicopter(levelScreen);
			break;
//		石油桶
		case OilDrum:
			// The OilDrum type maps to EnemyOilDrum, which is a different class from OilDrumCar.
			ret = new EnemyOilDrum(levelScreen);
			break;
//		坦克和坦克导弹
		case Tank:
			ret = new Tank(levelScreen);
			break;
		case TankMissile:
			ret = new TankMissile(levelScreen);
			break;
//		导弹
		case Missile:
			// The Missile type maps to MissileEnemy, which is separate from the tank's
			// TankMissile.
			ret = new MissileEnemy(levelScreen);
			break;
		default:
			break;
		}
		// Each enemy is put through free() before the caller sees it, whatever state its
		// constructor left it in.
		ret.free();
		return ret;
	}
	
}
