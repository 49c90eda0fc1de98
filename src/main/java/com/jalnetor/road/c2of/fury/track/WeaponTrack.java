/*
 * Plays a one-shot weapon track animation from eleven atlas regions at a 9 by 9 size and returns
 * itself to the level's TrackPool once the animation ends. It follows the same obtain, play and
 * free cycle as the enemy track, but reuse only adjusts frame time because drawing ignores scale
 * and rotation.
 */
package com.jalnetor.road.c2of.fury.track;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;

public class WeaponTrack extends Actor implements Pool.Poolable, Track{

	
	private float stateTime;

	private TrackAnimation trackAnim;
	
	private TrackType type = TrackType.Weapon;
	private LevelScreen	   levelScreen;
	
	public WeaponTrack(LevelScreen levelScreen){
		this.levelScreen = levelScreen;
		init();
	}

	private void init(){
		TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);
		TextureRegion[] regions = new TextureRegion[]{weaponsAtlas.findRegion("weapontrack1"),
													  weaponsAtlas.findRegion("weapontrack2"),
													  weaponsAtlas.findRegion("weapontrack3"),
													  weaponsAtlas.findRegion("weapontrack4"),
													  weaponsAtlas.findRegion("weapontrack5"),
													  weaponsAtlas.findRegion("weapontrack6"),
													  weaponsAtlas.findRegion("weapontrack7"),
													  weaponsAtlas.findRegion("weapontrack8"),
													  weaponsAtlas.findRegion("weapontrack9"),
													  weaponsAtlas.findRegion("weapontrack10"),
													  weaponsAtlas.findRegion("weapontrack11")};
		// Eleven frames at a starting 0.04 each cover 0.44 seconds of stateTime.
		trackAnim = new TrackAnimation(0.04f, regions);
		trackAnim.setPlayMode(TrackAnimation.PlayMode.NORMAL);
		setSize(9,9);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws with position and size only, so scale, origin and rotation set on the actor have
		// no effect here.
		batch.draw(trackAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		if(trackAnim.isAnimationFinished(stateTime))
		{
			// Leaves the stage before being freed; Pool.free calls reset(), so stateTime starts at
			// zero on the next obtain.
			remove();
			levelScreen.getTrackPool().free(this);
		}
		super.act(delta);
	}

	@Override
	public void reset() {
		stateTime = 0;
	}
	
	@Override
	public TrackType getType()
	{
		return type;
	}
	
	// reset settings that is not changing
	public void reset(float frameTime)
	{
		// Frame duration survives pool reuse because reset() leaves it alone, so callers set it
		// here after obtain.
		trackAnim.setFrameDuration(frameTime);
		stateTime = 0;
	}

}
