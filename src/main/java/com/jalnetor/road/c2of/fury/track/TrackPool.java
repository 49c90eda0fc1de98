/*
 * Keeps one libGDX pool per track kind and picks the pool by TrackType, both in obtain and in
 * free. An empty pool builds a new track through newObject.
 */
package com.jalnetor.road.c2of.fury.track;

import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class TrackPool {

	private Pool<WeaponTrack>	 weaponTrackPool;
	private Pool<MissileEnemyTrack>  enemyTrackPool;
	public final  LevelScreen 	     levelScreen;

	public TrackPool(final LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		weaponTrackPool = new Pool<WeaponTrack>() {
			@Override
			protected WeaponTrack newObject()
			{
				return new WeaponTrack(levelScreen);
			}
		};
		enemyTrackPool = new Pool<MissileEnemyTrack>() {
			@Override
			protected MissileEnemyTrack newObject()
			{
				return new MissileEnemyTrack(levelScreen);
			}
		};

		for (int k = 15 ; k <= 0; k--) {
			weaponTrackPool.free(new WeaponTrack(levelScreen));
			enemyTrackPool.free(new MissileEnemyTrack(levelScreen));
		}
	}
	
	/**
	 * Returns an idle or new track of the requested kind; the caller must cast it to the concrete
	 * class, and a null type throws NullPointerException in the switch.
	 */
	public Track obtain(Track.TrackType trackType)
	{
		Track track = null;
		switch (trackType) 
		{
			case Weapon:
			{
				track = weaponTrackPool.obtain();
				break;
			}
			case Enemy:
			{
				track = enemyTrackPool.obtain();
				break;
			}
		}
		return track;
	}
	
	public void free(Track track)
	{
		// The tag must match the class because it picks the cast; a wrong tag throws
		// ClassCastException.
		switch (track.getType()) 
		{
			case Weapon:
			{
				weaponTrackPool.free((WeaponTrack) track);
				break;
			}
			case Enemy:
			{
				enemyTrackPool.free((MissileEnemyTrack) track);
				break;
			}	
		}
	}
	
	public void freeAll(){
		
	}
	
	public void clear()
	{
		// Drops only idle pooled tracks; tracks still on stage stay alive and can be freed back
		// later.
		weaponTrackPool.clear();
		enemyTrackPool.clear();
	}
}
