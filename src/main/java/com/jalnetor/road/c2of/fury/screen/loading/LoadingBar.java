/*
 * Draws a progress bar from two atlas regions: a background scaled to the actor's size, and a
 * foreground strip cropped to a width that grows with progress. setProgress only stores that pixel
 * width, and draw reads it on each frame.
 */
package com.jalnetor.road.c2of.fury.screen.loading;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoadingBar extends Actor {
	private TextureAtlas loadingAtlas;
	private TextureRegion bg;
	/**
	 * The foreground is kept as a raw texture plus a source rectangle so that draw can crop its
	 * width; drawing a region at a smaller width would squash it instead.
	 */
	private Texture fgTexture;
	private int srcX;
	private int srcY;
	private int srcWidth;
	private int srcHeight;
	/**
	 * Pixel width of the foreground to show. It starts at 0, so the bar is drawn empty until the
	 * first setProgress call.
	 */
	private int offsetX;
	
	/**
	 * @param loadingAtlas
	 */
	public LoadingBar(TextureAtlas loadingAtlas) {
		this.loadingAtlas = loadingAtlas;
		
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		bg = loadingAtlas.findRegion("loadprogressbg");
		TextureRegion fg = loadingAtlas.findRegion("loadprogressfg");
		fgTexture = fg.getTexture();
		srcX = fg.getRegionX();
		srcY = fg.getRegionY();
		srcWidth = fg.getRegionWidth();
		srcHeight = fg.getRegionHeight();
		// setSize
		setSize(bg.getRegionWidth(), bg.getRegionHeight());
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// bg
		batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		// fg
		batch.draw(fgTexture, getX() + 2, getY() - 2, srcX, srcY, offsetX, srcHeight);
		
		super.draw(batch, parentAlpha);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#act(float)
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	/**
	 * @param progress
	 */
	public void setProgress(float progress) {
		// Clamping keeps the crop inside the foreground region, whatever the caller passes.
		float newProgress = MathUtils.clamp(progress, 0, 1);
		
		// With a 300-pixel-wide foreground, progress 0.5 gives 150 and -0.2 clamps to 0.
		offsetX = (int) (srcWidth * newProgress);
	}
}
