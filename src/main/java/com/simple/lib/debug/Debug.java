/*
 * Draws an on-screen readout of frames per second and Java and native heap use, with its own
 * batch, camera and font so it does not depend on the game's rendering state. Call show to set the
 * position and turn it on, call render once per frame, and call dispose when finished.
 */
package com.simple.lib.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public class Debug implements Disposable
{
	private String fps = "";
	
	private float showX, showY;
	
	private boolean show;
	
	private SpriteBatch batch = new SpriteBatch();
	
	private OrthographicCamera camera;
	
	private BitmapFont font;
	
	public Debug(float screenWidth, float screenHeight)
	{
		// The camera is centred on half the screen size, so text coordinates run from (0,0) at the
		// bottom-left to (screenWidth, screenHeight).
		camera = new OrthographicCamera(screenWidth, screenHeight);
		camera.position.set(screenWidth / 2, screenHeight / 2, 0f);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		font = new BitmapFont();
		font.setColor(Color.RED);
		// Linear filtering keeps the default font smooth when it is scaled.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	/**
	 * The position is in the camera's screen units; y is where the top of the first text line is
	 * placed.
	 */
	public void show(float x, float y, boolean show)
	{
		this.showX = x;
		this.showY = y;
		this.show = show;
	}
	
	public void render(float delta)
	{
		if(show)
		{
			// The string is rebuilt each frame; the heap sizes in bytes are integer-divided twice
			// by 1024, so 5,500,000 bytes shows as "5M".
			fps = "FPS:" + Gdx.graphics.getFramesPerSecond() + "\n"
                    + "JHeap:" + Gdx.app.getJavaHeap() / 1024 / 1024 + "M" + "\n" 
                    + "NHeap:" + Gdx.app.getNativeHeap() / 1024 / 1024 + "M";
			batch.begin();
			font.draw(batch, fps, showX, showY);
			batch.end();
		}
	}

	@Override
	public void dispose()
	{
		batch.dispose();
		font.dispose();
	}
}
