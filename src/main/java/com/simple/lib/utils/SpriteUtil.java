/*
 * Reads and sets the centre of a Sprite by offsetting its bottom-left position by half its width
 * and height.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

/**
 * 精灵工具
 */
public class SpriteUtil {

	public SpriteUtil() {
	}

	/**
	 * 获得精灵的中心点坐标
	 * @param sprite
	 * @return
	 */
	public static Vector2 getCenter(Sprite sprite)
	{
		// A new vector is returned on every call; for example, a 64x32 sprite at (10,10) has its
		// centre at (42,26).
		Vector2 center = new Vector2();
		center.x = sprite.getX() + sprite.getWidth() / 2f;
		center.y = sprite.getY() + sprite.getHeight() / 2f;
		
		return center;
	}
	
	/**
	 * 设置精灵的中心点坐标
	 * @param sprite
	 * @param position
	 */
	public static void setCenter(Sprite sprite, Vector2 position)
	{
		// Placement depends on the current size, so any resize must come before this call.
		sprite.setPosition(position.x - sprite.getWidth() / 2f,position.y - sprite.getHeight() / 2f);
	}
}
