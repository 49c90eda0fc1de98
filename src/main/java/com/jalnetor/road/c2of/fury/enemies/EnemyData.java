/*
 * Bundles an enemy's kind, starting position and velocity for Enemy.reset; the constructor keeps
 * the vectors it is given.
 */
package com.jalnetor.road.c2of.fury.enemies;

import com.badlogic.gdx.math.Vector2;

public class EnemyData {

	public Enemy.Type type;
	
	public Vector2 position;
	
	public Vector2 velocity;
	
	public EnemyData(Enemy.Type type, Vector2 position, Vector2 velocity)  {
		this.type = type;		
		this.position = position;
		this.velocity = velocity;
	}
	
}
