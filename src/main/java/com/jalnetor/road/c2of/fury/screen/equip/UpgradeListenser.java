package com.jalnetor.road.c2of.fury.screen.equip;

/**
 * 升级解锁监听器
 */
public interface UpgradeListenser {
	/**
	 * 解锁
	 */
	public void unlock(int money);

	/**
	 * 升级
	 */
	public void upgrade(int money);
}
