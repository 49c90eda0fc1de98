/*
 * Points a camera at the centre of its viewport.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.Camera;

public class CameraUtil {

	public CameraUtil()
	{
		
	}
	
	public static void lookAtCenter(Camera camera)
	{
		// This changes only the direction, not the position, and camera.update is not called, so
		// the caller must update the camera before its matrices are used.
		camera.lookAt(camera.viewportWidth/2, camera.viewportHeight/2, 0f);
	}
}
