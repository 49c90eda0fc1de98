/*
 * Sets the contract every enemy kind follows and names the 14 kinds in Type. An enemy is
 * reinitialized through reset(EnemyData), takes damage and dies or is destroyed, and reports free
 * or busy through free, busy and isBusy.
 */
package com.jalnetor.road.c2of.fury.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface Enemy {

	public enum Type {
		MinigunCar,	
		GrenadeCar,
		OilDrumCar,
		FlyManCar,
		GunMotor,
		BombMotor,
		GunFlyMan,
		RocketFlyMan,
		Plane,
		Helicopter,
		OilDrum,
		Tank,
		TankMissile,
		Missile
	}
	
	public void reset(EnemyData data);
	
	public void hurt(float damage);
	
	public void die();
	
	public void destroy();
	
	public void explode(Vector2 pos);
	
	public void addGunHitEffect(Actor actor, Vector2 effectStartPos);
	
	public void toSleep();
	
	public float getDamage();
	
	public void free();
	
	public void busy();
	
	public boolean isBusy();
	
	public Type getType();
	
}
