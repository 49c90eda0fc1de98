/*
 * Plays a one-shot enemy track animation as a scene2d actor and hands itself back to the level's
 * TrackPool when the animation ends. The constructor loads ten atlas regions once, and each reuse
 * only rewinds stateTime, so callers set frame time and scale through reset(float, float) after
 * obtaining it from the pool.
 */
package com.jalnetor.road.c2of.fury.track;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;

public class MissileEnemyTrack extends Actor implements Pool.Poolable, Track {

	/**
	 * Seconds since the current play began; it picks the key frame and drives the end check.
	 */
	private float stateTime;

	private TrackAnimation trackAnim;

	private TrackType type = TrackType.Enemy;
	private LevelScreen 	   levelScreen;

	public MissileEnemyTrack(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		init();
	}

	private void init(){
		TextureAtlas trackAtlas = EngineCommon.resourceManager.getResource("track", TextureAtlas.class);
		TextureRegion[] regions = new TextureRegion[]{trackAtlas.findRegion("missileenemytrack0001"),
													  trackAtlas.findRegion("missileenemytrack0002"),
													  trackAtlas.findRegion("missileenemytrack0003"),
													  trackAtlas.findRegion("missileenemytrack0004"),
													  trackAtlas.findRegion("missileenemytrack0005"),
													  trackAtlas.findRegion("missileenemytrack0006"),
													  trackAtlas.findRegion("missileenemytrack0007"),
													  trackAtlas.findRegion("missileenemytrack0008"),
													  trackAtlas.findRegion("missileenemytrack0009"),
													  trackAtlas.findRegion("missileenemytrack0010")};
		// Ten frames at a starting 0.04 each cover 0.4 seconds of stateTime.
		trackAnim = new TrackAnimation(0.04f, regions);
		trackAnim.setPlayMode(TrackAnimation.PlayMode.NORMAL);
		setSize(53, 50);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Passes origin, scale and rotation, so the scale set in reset(float, float) and any
		// rotation show on screen.
		batch.draw(trackAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		if(trackAnim.isAnimationFinished(stateTime))
		{
			// Leaves its parent before being freed so a pooled actor is no longer drawn; libGDX
			// Pool.free then calls reset(), which zeroes stateTime.
			remove();
			levelScreen.getTrackPool().free(this);
		}
		super.act(delta);
	}
	
	public TrackType getType()
	{
		return type;
	}

	@Override
	public void reset() {
		stateTime = 0;
	}
	
	// reset settings that is not changing
	public void reset(float frameTime, float scaleXY)
	{
		// Frame duration and scale survive pool reuse because reset() leaves them alone, so
		// callers set them here after obtain.
		trackAnim.setFrameDuration(frameTime);
		setScale(scaleXY);
		stateTime = 0;
	}

}
