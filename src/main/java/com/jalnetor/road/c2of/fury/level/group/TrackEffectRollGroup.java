/*
 * Drifting group for track marks: it moves by rollSpeed times delta each frame and takes in
 * effects at the stage position they already have.
 */
package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TrackEffectRollGroup extends Group {

	private Vector2 rollSpeed;
	
	public TrackEffectRollGroup(Vector2 rollSpeed) {
		this.rollSpeed = rollSpeed;
	}
	
	@Override
	public void act(float delta) {
		// cpy keeps scl from changing the stored rollSpeed between frames.
		Vector2 distance = rollSpeed.cpy().scl(delta);
		setPosition(getX()+distance.x, getY()+distance.y);
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch , float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void addEffect(Actor effect, Vector2 center){
		// The effect's own x and y (its bottom-left corner in Scene2D) are treated as stage
		// coordinates. Converting them to local space lets the effect stay where it was when
		// added.
		Vector2 screePosition = new Vector2(effect.getX(), effect.getY());
		Vector2 localPosition = this.stageToLocalCoordinates(screePosition);
		effect.setPosition(localPosition.x, localPosition.y);
		addActor(effect);
	}
}
