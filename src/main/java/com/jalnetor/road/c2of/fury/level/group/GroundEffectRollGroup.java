/*
 * Drifting group for ground blasts: it moves by rollSpeed times delta each frame and plays a sound
 * on each add. Each added effect keeps the given x but is placed vertically just above the ground
 * line.
 */
package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;

public class GroundEffectRollGroup extends Group {

	private Vector2 rollSpeed;
	
	public GroundEffectRollGroup(Vector2 rollSpeed) {
		this.rollSpeed = rollSpeed;
	}
	
	@Override
	public void act(float delta) {
		Vector2 distance = rollSpeed.cpy().scl(delta);
		setPosition(getX()+distance.x, getY()+distance.y);
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch , float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void addEffect(Actor effect, Vector2 center){
		EngineCommon.soundManager.play("groundbombsound");
		// Only center.x is used; y becomes 65 plus half the effect's width. For example, width 40
		// gives a center y of 85 in stage coordinates.
		Vector2 groundCenter = new Vector2(center.x, 65f+effect.getWidth()/2f);
		Vector2 localCenter = this.stageToLocalCoordinates(groundCenter);
		ActorUtil.setCenter(effect, localCenter);
		addActor(effect);
	}
}
