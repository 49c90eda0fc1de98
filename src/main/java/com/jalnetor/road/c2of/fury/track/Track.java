/*
 * Type tag that lets TrackPool route each track to its pool.
 */
package com.jalnetor.road.c2of.fury.track;

public interface Track {
	
	public enum TrackType
	{
		Weapon,
		Enemy;
	}
	
	public TrackType getType();
}
