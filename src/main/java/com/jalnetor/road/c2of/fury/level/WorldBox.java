/*
 * Builds one static Box2D body with four edge fixtures that form a closed rectangle around the
 * play area. The box is 50 units wider than the screen on each side and one and a half screens
 * tall, starting at y 0. Each corner is converted from screen to Box2D coordinates once and shared
 * by two edges. The world-box filter bits are set after all four edges exist.
 */
package com.jalnetor.road.c2of.fury.level;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.FilterUtil;

public class WorldBox {

	public WorldBox() {
		// Width is SCREEN_WIDTH minus -100, that is SCREEN_WIDTH + 100. With an 800x480 screen,
		// the box spans x -50..850 and y 0..720.
		createWorldBox(new Rectangle(-50,0f,EngineCommon.SCREEN_WIDTH-(-100f),EngineCommon.SCREEN_HEIGHT*3f/2f));
	}
	
	private void createWorldBox(Rectangle boxRect){
		BodyDef bodyDef = new BodyDef(); 
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body boxBody = PhysicalWorld.getWorld().createBody(bodyDef);

		// The corners named Top sit at boxRect.y (0), and those named Bottom sit at boxRect.y +
		// height.
		Vector2 leftTop = PhysicalWorld.screenToBox2d(new Vector2(boxRect.x, boxRect.y));
		
		Vector2 rightTop = PhysicalWorld.screenToBox2d(new Vector2(boxRect.x+boxRect.getWidth(), boxRect.y));
		
		Vector2 rightBottom = PhysicalWorld.screenToBox2d(new Vector2(boxRect.x+boxRect.getWidth(), boxRect.y+boxRect.getHeight()));
		
		Vector2 leftBottom = PhysicalWorld.screenToBox2d(new Vector2(boxRect.x, boxRect.y+boxRect.getHeight()));
		
		
		EdgeShape leftEdgeShape = new EdgeShape();
		leftEdgeShape.set(leftTop, leftBottom);
		FixtureDef leftFixtureDef = new FixtureDef();
		leftFixtureDef.shape = leftEdgeShape;
		boxBody.createFixture(leftFixtureDef);
		// Each EdgeShape is released once createFixture has copied it into the body.
		leftEdgeShape.dispose();
		
		EdgeShape rightEdgeShape = new EdgeShape();
		rightEdgeShape.set(rightTop, rightBottom);
		FixtureDef rightFixtureDef = new FixtureDef();
		rightFixtureDef.shape = rightEdgeShape;
		boxBody.createFixture(rightFixtureDef);
		rightEdgeShape.dispose();
		
		EdgeShape bottomEdgeShape = new EdgeShape();
		bottomEdgeShape.set(leftTop, rightTop);
		FixtureDef bottomFixtureDef = new FixtureDef();
		bottomFixtureDef.shape = bottomEdgeShape;
		boxBody.createFixture(bottomFixtureDef);
		bottomEdgeShape.dispose();
		
		EdgeShape upEdgeShape = new EdgeShape();
		upEdgeShape.set(leftBottom, rightBottom);
		FixtureDef upFixtureDef = new FixtureDef();
		upFixtureDef.shape = upEdgeShape;
		boxBody.createFixture(upFixtureDef);
		upEdgeShape.dispose();
		
		// The user data marks every fixture on this body as belonging to this WorldBox.
		boxBody.setUserData(this);
		FilterUtil.setCategoryAndMaskBits(boxBody, FilterConstants.CATEGORY_BITS_WORLDBOX, FilterConstants.MASK_BITS_WORLDBOX);
	}
}
