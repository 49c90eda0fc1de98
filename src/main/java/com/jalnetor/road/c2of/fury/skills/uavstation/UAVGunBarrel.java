/*
 * Draws the gun barrel either as a still frame or, while shooting, as a two-frame loop; shoot
 * switches between the two states, and every switch restarts the animation clock.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UAVGunBarrel extends Actor {
	private TextureAtlas uavAtlas;
	private TextureRegion idleRegion;
	
	private Animation<TextureRegion> effectAnim;
	/** animation state time */
	private float stateTime;
	
	/**
	 * Idle draws idleRegion, while Shooting draws effectAnim, whose first frame is that same
	 * image.
	 */
	private enum State{
		Idle,
		Shooting
	}
	
	private State state = State.Idle;
	
	
	
	public UAVGunBarrel(TextureAtlas uavAtlas) {
		this.uavAtlas = uavAtlas;
		init();
	}
	
	private void init(){
		idleRegion = uavAtlas.findRegion("skilluavgunbarrel1");
		
		TextureRegion[] effectRegions = {
				uavAtlas.findRegion("skilluavgunbarrel1"),
				uavAtlas.findRegion("skilluavgunbarrel2")
		};
		
		// Two frames at 0.04 seconds each flicker with a 0.08 second period.
		effectAnim = new Animation(0.04f, effectRegions);
		effectAnim.setPlayMode(Animation.PlayMode.LOOP);
		
		setSize(50, 16);
		
		changeState(State.Idle);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		switch (state) {
		case Idle:
			batch.draw(idleRegion, getX(), getY(), getWidth(), getHeight());
			break;
		case Shooting:
			batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
			break;
		default:
			break;
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		stateTime += delta;
		super.act(delta);
	}
	
	/**
	 * Zeroing the clock starts each shooting burst from the first frame; any call to shoot
	 * restarts it, even one that keeps the current state.
	 */
	private void changeState(State state){
		this.state = state;
		stateTime = 0;//reset the statetime
	}
	
	public void shoot(boolean shoot){
		if(shoot){
			changeState(State.Shooting);
		}
		else {
			changeState(State.Idle);
		}
	}
	
}
