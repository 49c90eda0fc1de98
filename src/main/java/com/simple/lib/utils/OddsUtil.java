/*
 * Rolls a random chance with a given probability.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.math.MathUtils;

/**
 * 概率工具
 */
public class OddsUtil
{

	public OddsUtil()
	{
	}

	/**
	 * 判断是否在概率范围内
	 * @param odds [0,1]
	 * @return
	 */
	public static boolean isOdds(float odds)
	{
		// For example, odds 0.25 return true about a quarter of the time, and odds of 1 or more
		// always return true.
		return MathUtils.random(0f, 1f) <= odds;
	}
}
