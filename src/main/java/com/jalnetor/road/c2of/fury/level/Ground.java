/*
 * Creates one static Box2D edge that acts as the ground line at screen y 68. The edge reaches 300
 * units past each side of the screen and carries the ground collision category and mask bits.
 */
package com.jalnetor.road.c2of.fury.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.FilterUtil;

public class Ground {

	public Ground() {
		// Example: with a screen width of 800, the edge runs from x -300 to x 1100 at y 68 before
		// conversion to Box2D units.
		createGroundBody(new Vector2(-300,68f), new Vector2(EngineCommon.SCREEN_WIDTH+300f,68f));
	}
	
	private void createGroundBody(Vector2 v1, Vector2 v2){
		BodyDef bodyDef = new BodyDef(); 
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body groundBody = PhysicalWorld.getWorld().createBody(bodyDef);

		EdgeShape groundShape = new EdgeShape();
		groundShape.set(PhysicalWorld.screenToBox2d(v1), PhysicalWorld.screenToBox2d(v2));
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = groundShape;
		groundBody.createFixture(fixtureDef);
		// createFixture copies the shape into the fixture, so the native EdgeShape can be released
		// right after.
		groundShape.dispose();
		// Code that reads a body's user data can identify this body as this Ground instance.
		groundBody.setUserData(this);
		FilterUtil.setCategoryAndMaskBits(groundBody, FilterConstants.CATEGORY_BITS_GROUND, FilterConstants.MASK_BITS_GROUND);
	}
}
