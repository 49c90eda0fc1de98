/*
 * Callback for reacting to a page switch, identified by an integer type.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

/**
 * 切换页面
 *
 */
public interface PageChangeListenser {

	public void pageChange(int type);

}
