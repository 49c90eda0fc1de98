/*
 * Draws an 86 by 42 pixel tank wheel as a two-frame looping animation, advancing its frame clock
 * in act.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankWheel extends Actor{

	private TextureAtlas enemiesAtlas;
	private Animation<TextureRegion> wheelAnim;
	
	private float stateTime;
	
	public TankWheel(TextureAtlas enemiesAtlas) {
		this.enemiesAtlas = enemiesAtlas;
		init();
	}

	private void init() {
		
		TextureRegion[] keyFrames = new TextureRegion[2];
		
		keyFrames[0] = enemiesAtlas.findRegion("tankwheel0001");
		keyFrames[1] = enemiesAtlas.findRegion("tankwheel0002");
		
		// At 0.04 seconds a frame the loop lasts 0.08 seconds, and LOOP wraps stateTime.
		wheelAnim = new Animation(0.04f, keyFrames);
		wheelAnim.setPlayMode(Animation.PlayMode.LOOP);
		
		setSize(86, 42);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Only position and size are passed, so the actor's own rotation and scale are not
		// applied.
		batch.draw(wheelAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		stateTime+=delta;
		super.act(delta);
	}
}
