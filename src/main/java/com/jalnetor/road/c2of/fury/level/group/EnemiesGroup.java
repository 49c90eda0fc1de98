/*
 * Group that slows down or speeds up all its children by scaling the delta it passes down while
 * the time compressor is switched on.
 */
package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.scenes.scene2d.Group;

public class EnemiesGroup extends Group {
	
	private boolean useTimer = false;
	private float timeCompressorScale;
	
	public EnemiesGroup(float timeCompressorScale) {
		this.timeCompressorScale = timeCompressorScale;
	}
	
	@Override
	public void act(float delta) {
		// Example: scale 0.5 with delta 0.016 gives the children 0.008; when the flag is off, the
		// scale is kept but ignored.
		super.act(useTimer?delta*timeCompressorScale:delta);
	}
	
	public void useTimeCompressor(boolean use){
		useTimer = use;
	}
	
	public void setTimeCompressorScale(float timeCompressorScale) {
		this.timeCompressorScale = timeCompressorScale;
	}
	
}
