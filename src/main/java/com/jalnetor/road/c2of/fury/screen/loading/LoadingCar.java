/*
 * Plays a looping twelve-frame car animation taken from the shared loading atlas. act adds the
 * elapsed time and draw picks the frame for that time, so the car moves only while the stage keeps
 * calling act.
 */
package com.jalnetor.road.c2of.fury.screen.loading;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoadingCar extends Actor {
	private TextureAtlas loadingAtlas;
	private Animation<TextureRegion> carAnim;
	/**
	 * Seconds since this actor began acting. It is never reset, because the LOOP play mode wraps
	 * it onto the frames.
	 */
	private float stateTime;
	
	/**
	 * @param loadingAtlas
	 */
	public LoadingCar(TextureAtlas loadingAtlas) {
		this.loadingAtlas = loadingAtlas;
		
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		TextureRegion[] textureRegions = {
				loadingAtlas.findRegion("loadingcar1"),
				loadingAtlas.findRegion("loadingcar2"),
				loadingAtlas.findRegion("loadingcar3"),
				loadingAtlas.findRegion("loadingcar4"),
				loadingAtlas.findRegion("loadingcar5"),
				loadingAtlas.findRegion("loadingcar6"),
				loadingAtlas.findRegion("loadingcar7"),
				loadingAtlas.findRegion("loadingcar8"),
				loadingAtlas.findRegion("loadingcar9"),
				loadingAtlas.findRegion("loadingcar10"),
				loadingAtlas.findRegion("loadingcar11"),
				loadingAtlas.findRegion("loadingcar12")
		};
		// Each frame lasts 0.04 s, so one loop takes 0.48 s. At stateTime 0.5 the frame index is
		// 12, which LOOP wraps back to the first frame.
		carAnim = new Animation(0.04f, textureRegions);
		carAnim.setPlayMode(Animation.PlayMode.LOOP);
		// setSize
		setSize(textureRegions[0].getRegionWidth(), textureRegions[0].getRegionHeight());
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// car
		TextureRegion carTextureRegion = carAnim.getKeyFrame(stateTime);
		// Every frame is stretched to the size of the first frame, which init set.
		batch.draw(carTextureRegion, getX(), getY(), getWidth(), getHeight());
		
		super.draw(batch, parentAlpha);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#act(float)
	 */
	@Override
	public void act(float delta) {
		// Time must advance before super.act so the next draw shows the new frame.
		stateTime += delta;
		
		super.act(delta);
	}
}
