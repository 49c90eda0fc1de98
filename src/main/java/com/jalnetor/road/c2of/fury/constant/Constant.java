package com.jalnetor.road.c2of.fury.constant;

/**
 * 常量
 *
 */
public class Constant {
	
	// 每日奖励金钱
	public static final int[] DAILY_REWARD_MONEY = new int[] {400, 500, 600, 700, 800, 900, 1000};
	
}
