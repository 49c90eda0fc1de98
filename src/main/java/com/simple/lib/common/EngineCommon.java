/*
 * Holds the screen size and the shared resource, sound and music managers as static fields.
 * Constructing it once overwrites the size and creates all three managers, with both audio
 * managers reading assets from the same ResourceManager.
 */
package com.simple.lib.common;

import com.simple.lib.resources.MusicManager;
import com.simple.lib.resources.ResourceManager;
import com.simple.lib.resources.SoundManager;

/**
 * 公共对象
 */
public class EngineCommon {

	public static float SCREEN_WIDTH = 800f;

	public static float SCREEN_HEIGHT = 480f;
	
	public static ResourceManager resourceManager;
	
	public static SoundManager soundManager;
	
	public static MusicManager musicManager;

	public EngineCommon(float screenWidth, float screenHeight) {
		this.SCREEN_WIDTH = screenWidth;
		this.SCREEN_HEIGHT = screenHeight;
		
		// The resource manager is created first because both audio managers take it in their
		// constructors.
		resourceManager = new ResourceManager();
		musicManager = new MusicManager(resourceManager);
		soundManager = new SoundManager(resourceManager);
	}
}
