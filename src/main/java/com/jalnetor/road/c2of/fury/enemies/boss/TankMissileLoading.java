/*
 * A missile launcher sprite run by a three-state machine. After attack it shows the empty frame
 * for loadInterval seconds, plays the twelve-frame loading animation once, then holds the loaded
 * frame until the next attack. The owner calls attack when it fires and getCreateMissilePosition
 * to find where a missile should appear.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TankMissileLoading extends Actor{
	
	private enum State{Idle, Loading, Loaded};
	
	/**
	 * Starts in Loaded, showing the full frame until the first attack.
	 */
	private State state = State.Loaded;
	
	private TextureRegion idleRegion;
	private TextureRegion loadedRegion;
	
	private Animation<TextureRegion> loadingAnim;
	private float stateTime;

	/**
	 * Seconds spent in Idle before loading starts.
	 */
	private float loadInterval = 1;
	private TextureAtlas enemiesAtlas;
	
	public TankMissileLoading(TextureAtlas enemiesAtlas) {
		this.enemiesAtlas = enemiesAtlas;
		init();
	}

	private void init() {
		idleRegion = enemiesAtlas.findRegion("tankmissileloading0001");
		loadedRegion = enemiesAtlas.findRegion("tankmissileloading0012");
		
		TextureRegion[] keyFrames = new TextureRegion[12];
		keyFrames[0] = enemiesAtlas.findRegion("tankmissileloading0001");
		keyFrames[1] = enemiesAtlas.findRegion("tankmissileloading0002");
		keyFrames[2] = enemiesAtlas.findRegion("tankmissileloading0003");
		keyFrames[3] = enemiesAtlas.findRegion("tankmissileloading0004");
		keyFrames[4] = enemiesAtlas.findRegion("tankmissileloading0005");
		keyFrames[5] = enemiesAtlas.findRegion("tankmissileloading0006");
		keyFrames[6] = enemiesAtlas.findRegion("tankmissileloading0007");
		keyFrames[7] = enemiesAtlas.findRegion("tankmissileloading0008");
		keyFrames[8] = enemiesAtlas.findRegion("tankmissileloading0009");
		keyFrames[9] = enemiesAtlas.findRegion("tankmissileloading0010");
		keyFrames[10] = enemiesAtlas.findRegion("tankmissileloading0011");
		keyFrames[11] = enemiesAtlas.findRegion("tankmissileloading0012");
		
		// Twelve frames at 0.04 seconds make a 0.48 second load, and NORMAL play stops on the last
		// frame; with the Idle wait, a full reload takes about 1.48 seconds.
		loadingAnim = new Animation(0.04f, keyFrames);
		loadingAnim.setPlayMode(Animation.PlayMode.NORMAL);
		setSize(52, 22);
		setOrigin(getWidth()/2, getHeight()/2);
		changeState(State.Loaded);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		switch (state) {
		case Idle:
			batch.draw(idleRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),getScaleX(), getRotation());
			break;
		case Loading:
			batch.draw(loadingAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),getScaleX(), getRotation());
			break;
		case Loaded:
			batch.draw(loadedRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),getScaleX(), getRotation());
			break;
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		// Loaded has no case, so stateTime stays at 0 until attack changes the state.
		switch (state) {
		case Idle:
			stateTime+=delta;
			if(stateTime>=loadInterval){
				changeState(State.Loading);
			}
			break;
		case Loading:
			stateTime+=delta;
			// With NORMAL play this turns true once stateTime passes 0.48 seconds.
			if(loadingAnim.isAnimationFinished(stateTime)){
				changeState(State.Loaded);
			}
			break;
		}
		super.act(delta);
	}
	
	private void changeState(State state){
		this.state = state;
		// Each state times itself from zero.
		stateTime = 0;
	}
	
	public void attack(){
		changeState(State.Idle);
	}
	
	public Vector2 getCreateMissilePosition(){
		// The origin is the sprite's centre, 26 by 11, so this returns that centre in stage
		// coordinates, with parent rotation and scale applied.
		return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
	}
}
