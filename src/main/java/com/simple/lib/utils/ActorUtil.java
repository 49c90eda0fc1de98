/*
 * Centres a scene2d Actor on a point, and reads the centre back, by offsetting its bottom-left
 * position by half its size.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 精灵助手类
 */
public class ActorUtil {

	/**
	 * 设置精灵的中心点坐标
	 * @param actor
	 * @param position
	 */
	public static void setCenter(Actor actor, Vector2 position)
	{
		setCenter(actor, position.x, position.y);
	}

	public static void setCenter(Actor actor, float x, float y)
	{
		// For example, a 100x40 actor centred on (400,240) is placed at (350,220).
		actor.setPosition(x - actor.getWidth() / 2, y
				- actor.getHeight() / 2);
	}

	/**
	 * 获取精灵的中心点坐标
	 * @param actor
	 * @return
	 */
	public static Vector2 getCenter(Actor actor)
	{
		// A new vector is allocated on every call.
		return new Vector2(actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2);
	}
}
