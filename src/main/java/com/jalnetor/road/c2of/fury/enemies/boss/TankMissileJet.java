/*
 * Draws the looping five-frame exhaust flame behind a TankMissile, advancing its own animation
 * clock in act.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankMissileJet extends Actor{

	private TextureAtlas enemiesAtlas;
	private Animation<TextureRegion> jetAnim;
	
	private float stateTime;
	
	public TankMissileJet(TextureAtlas enemiesAtlas) {
		this.enemiesAtlas = enemiesAtlas;
		init();
	}

	private void init() {
		
		TextureRegion[] keyFrames = new TextureRegion[5];
		
		keyFrames[0] = enemiesAtlas.findRegion("tankmissilejet0001");
		keyFrames[1] = enemiesAtlas.findRegion("tankmissilejet0002");
		keyFrames[2] = enemiesAtlas.findRegion("tankmissilejet0003");
		keyFrames[3] = enemiesAtlas.findRegion("tankmissilejet0004");
		keyFrames[4] = enemiesAtlas.findRegion("tankmissilejet0005");
		
		// At 0.04 seconds a frame the loop lasts 0.2 seconds; LOOP wraps stateTime, so its steady
		// growth needs no reset.
		jetAnim = new Animation(0.04f, keyFrames);
		jetAnim.setPlayMode(Animation.PlayMode.LOOP);
		
		setSize(40, 25);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Only position and size are passed, so the jet actor's own rotation and scale are
		// ignored, though the parent group's transform still applies.
		batch.draw(jetAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		stateTime+=delta;
		super.act(delta);
	}
}
