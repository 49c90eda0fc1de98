/*
 * Draws the drone's body as a seven-frame loop from the shared atlas, stretched to 67 by 44 to
 * match the UAV group; act advances the animation clock.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UAVBody extends Actor {
	private Animation<TextureRegion> bodyAnim;
	/** animation state time */
	private float stateTime;
	
	/**
	 * The UAV passes in its own atlas, so the body and the other parts draw from the same atlas
	 * object.
	 */
	private TextureAtlas uavAtlas;
	
	public UAVBody(TextureAtlas uavAtlas) {
		this.uavAtlas = uavAtlas;
		init();
	}
	
	private void init(){
		TextureRegion[] bodyRegions = {
				uavAtlas.findRegion("skilluavbody1"),
				uavAtlas.findRegion("skilluavbody2"),
				uavAtlas.findRegion("skilluavbody3"),
				uavAtlas.findRegion("skilluavbody4"),
				uavAtlas.findRegion("skilluavbody5"),
				uavAtlas.findRegion("skilluavbody6"),
				uavAtlas.findRegion("skilluavbody7")
		};
		
		// At 0.04 seconds per frame, the seven frames give a 0.28 second cycle.
		bodyAnim = new Animation(0.04f, bodyRegions);
		bodyAnim.setPlayMode(Animation.PlayMode.LOOP);
		
		setSize(67, 44);
	}
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(bodyAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
		
		super.draw(batch, parentAlpha);
	}
	@Override
	public void act(float delta) {
		stateTime += delta;
		super.act(delta);
	}
}
