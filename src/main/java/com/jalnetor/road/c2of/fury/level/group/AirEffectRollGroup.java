/*
 * Scene2D group that drifts at a constant velocity each frame. Effects added to it are placed at a
 * stage-space point and then scroll along with the group, with a sound played on each add.
 */
package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;

public class AirEffectRollGroup extends Group {

	private Vector2 rollSpeed;
	
	public AirEffectRollGroup(Vector2 rollSpeed) {
		this.rollSpeed = rollSpeed;
	}
	
	@Override
	public void act(float delta) {
		// cpy keeps scl from changing rollSpeed itself. Example: a speed of (-120, 0) at delta 0.5
		// moves the group 60 units left.
		Vector2 distance = rollSpeed.cpy().scl(delta);
		setPosition(getX()+distance.x, getY()+distance.y);
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch , float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void addEffect(Actor effect, Vector2 center){
		EngineCommon.soundManager.play("airbombsound");
		// Converting to local space puts the effect at the requested stage point, whatever offset
		// the group has already drifted to.
		Vector2 localCenter = this.stageToLocalCoordinates(center);
		ActorUtil.setCenter(effect, localCenter);
		addActor(effect);
	}
}
