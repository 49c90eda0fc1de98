/*
 * Draws one wreck region as a stage actor tied to a dynamic Box2D box built in the constructor.
 * reset places the actor and body at a screen point and marks the object busy. Each act then
 * shifts the actor by the roll group's speed and takes y and angle from the body. Once the actor
 * is past the left edge, act frees it and returns it to the level's wreckage pool.
 */
package com.jalnetor.road.c2of.fury.wreckage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class GrenadeCarWreckage extends Actor implements Wreckage 
{
	private WreckageType type = WreckageType.GrenadeCar;
	//region
	private TextureRegion region;
	
	//physical
	private Body body;
	
	//other state
	private boolean busy;
	
	//other referent.
	private LevelScreen levelScreen;
	
	public GrenadeCarWreckage(LevelScreen levelScreen) 
	{
		this.levelScreen = levelScreen;
		init();
	}

	private void init()
	{
		//init region.
		region = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class).findRegion("grenadecarwreck");
		
		//init size.
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		
		//init body
		initBody();
	}
	
	private void initBody()
	{
		//create body def
		BodyDef bodyDef = new BodyDef();
		// The body carries this actor as user data, so code holding only the body can reach it.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		
		//create body.
		body = PhysicalWorld.getWorld().createBody(bodyDef);
		
		//create shape
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, converted here from half the sprite size.
		shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth()/2), PhysicalWorld.screenToBox2d(getHeight()/2));
		
		//create fixture def
		FixtureDef fixtureDef = new FixtureDef();
		// createFixture copies the shape, so the shape is disposed right after.
		fixtureDef.shape = shape;
		// A tiny density gives a small mass that the weak push in reset can move; restitution 0.8
		// keeps most of the speed on each bounce.
		fixtureDef.density = 0.005f;
		fixtureDef.friction = 0.01f;
		fixtureDef.restitution = 0.8F;
		
		//create fixture.
		body.createFixture(fixtureDef);
		
		//dispose shape
		shape.dispose();
		
		//set user data.
		body.setUserData(this);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) 
	{
		//update position, rotation.
		float speedX = levelScreen.getWreckageRollGroup().getSpeedX() * delta;
		
		Vector2 bodyPosition = body.getPosition().cpy();
		Vector2 screenPosition = PhysicalWorld.box2dToScreen(bodyPosition);
		// Actor y is the bottom edge, so it is the body centre minus half the height. x grows by
		// roll speed times delta, e.g. a speed of -300 at delta 0.02 moves it 6 px left.
		setPosition(getX() + speedX, screenPosition.y - getHeight()/2);
		
		//update rotation
		float angle = body.getAngle()*MathUtils.radDeg;
		setRotation(angle);
		
		//check if the car get out of the screen.
		if(getX() + getWidth() < 0 && isBusy())
		{
			//set free.
			free();
			
			//add to pool.
			levelScreen.getWreckagePool().free(this);
		}
		
		// The release above needs the right edge left of 0 and busy true. free clears busy before
		// the pool call, so each reset yields one pool return.
		super.act(delta);
	}

	@Override
	public void reset(Vector2 position) 
	{
		ActorUtil.setCenter(this, position);
		
		//set body position
		Vector2 bodyPosition = PhysicalWorld.screenToBox2d(position);
		// A zero angle and zeroed velocities drop motion left from a previous use. After that, a
		// force of (0.005, 0.005) applied at a random world point within ±0.1 by ±0.05 wakes the
		// body and nudges it.
		body.setTransform(bodyPosition, 0);
		body.setLinearVelocity(0, 0);
		body.setAngularVelocity(0);
		
		//random push.
		body.applyForce(0.005f, 0.005f, MathUtils.random(-0.1f, 0.1f), MathUtils.random(-0.05f, 0.05f), true);
		
		//set busy
		busy();
	}
	
	@Override
	public WreckageType getType() 
	{
		return type;
	}
	
	@Override
	public void busy() 
	{
		busy = true;
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_WRECKAGE, FilterConstants.MASK_BITS_WRECKAGE);
	}
	
	@Override
	public void free() 
	{
		busy = false;
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
		remove();
	}
	
	@Override
	public boolean isBusy() 
	{
		return busy;
	}

}
