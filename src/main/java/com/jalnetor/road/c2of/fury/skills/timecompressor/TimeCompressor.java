/*
 * Plays a looping 16-frame timer animation from the "timer" atlas, drawn stretched to a 618 by 327
 * box at the actor's position; act advances the clock that selects the frame and reset restarts it
 * from the first frame.
 */
package com.jalnetor.road.c2of.fury.skills.timecompressor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.DigitUtil;

public class TimeCompressor extends Actor {
	private Animation<TextureRegion> timerAnim;
	/** animation state time */
	private float stateTime;
	
	public TimeCompressor() {
		init();
	}
	
	private void init(){
		TextureAtlas timerAtlas = EngineCommon.resourceManager.getResource("timer", TextureAtlas.class);
		TextureRegion[] timerRegions = new TextureRegion[16];
		// The index runs from 1 to 16 while the array slot is i-1; each frame name is the prefix
		// followed by DigitUtil.digitToString(i, 4).
		for(int i = 1; i <= timerRegions.length; i++){
			String name = "skilltimer"+DigitUtil.digitToString(i, 4);
			timerRegions[i-1] = timerAtlas.findRegion(name);
 		}
		// Sixteen frames at 0.08 seconds each make a 1.28 second cycle, which LOOP mode wraps.
		timerAnim = new Animation(0.08f, timerRegions);
		timerAnim.setPlayMode(Animation.PlayMode.LOOP);
		
		setSize(618, 327);
	}
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(timerAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
	@Override
	public void act(float delta) {
		stateTime += delta;
		super.act(delta);
	}
	
	public void reset(){
		stateTime = 0;
	}
	
}
