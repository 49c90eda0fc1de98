/*
 * A pooled boss missile that flies along cubic Bezier curves toward the level screen's car, and
 * keeps a gravity-free Box2D body in step with its screen position. reset places it, gives its
 * body enemy collision bits and calls guide to build the first curve. act then walks the curve at
 * about speed pixels per second, chains a new curve each time one ends, drops trail sprites and
 * counts down the lifetime. When EXPLODE_TIME runs out, or when hurt takes health to zero, it
 * explodes and goes back to the enemy pool, whose free and busy switch the body's collision
 * filter.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.config.EnemyConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.track.MissileEnemyTrack;
import com.jalnetor.road.c2of.fury.track.Track;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class TankMissile extends Group implements Enemy{
	
	private static final String TAG = "TankMissile";
	
	/**
	 * Also the key initData uses to look up this enemy's config; field initializers run before the
	 * constructor body, so it is set in time.
	 */
	private Type type=Type.TankMissile;
	private Body body;
	private boolean busy = true;
	/**
	 * Seconds since reset; reaching EXPLODE_TIME blows the missile up.
	 */
	private float explodeTime;
	private float trackTime;
	
	private float health;
	private float damage;
	
	/**
	 * Set by toSleep and consumed by the next act, which deactivates the body there.
	 */
	private boolean toSleep;
	
	private static final float EXPLODE_TIME = 5.0f;
	/**
	 * Approximate travel speed along the curve in screen pixels per second; act divides it by the
	 * derivative length to step the curve parameter.
	 */
	private float speed=350;
	
	/**
	 * Curve parameter in [0, 1]; move resets it to 0 and act clamps it at 1.
	 */
	private float current = 0;
	/**
	 * Scratch vector that act fills first with the derivative and then with the curve point, so it
	 * holds the point by the time it is used for positioning.
	 */
	private Vector2 out = new Vector2();
	
	private Bezier<Vector2> myCatmull;
	
	/**
	 * guide builds a new curve only while this is null, so act clears it when a curve ends.
	 */
	private Car targetCar;
	
	private int money;
	
	private float guideTime;
	
	private float maxHP;
	
	private final float trackInterval = 0.05f;
	
	
	private LevelScreen levelScreen;
	
	public TankMissile(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		initData();
		init();
	}

	private void init() {
		TextureAtlas enemiesAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
		Image missileImage = new Image(enemiesAtlas.findRegion("tankmissile"));
		missileImage.setBounds(0, 0, 51, 21);
		addActor(missileImage);
		
		
		TankMissileJet jet = new TankMissileJet(enemiesAtlas);
		jet.setPosition(45, -2);
        addActor(jet);
        
        setSize(51, 21);
        setOrigin(getWidth()/2, getHeight()/2);
        
        // Must follow setSize, because the physics box takes its half extents from getWidth and
        // getHeight, 25.5 by 10.5 pixels before conversion to Box2D units.
        initBody();
	}

	private void initData() {
		EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
		maxHP = enemyConfigData.maxHP;
		damage = enemyConfigData.damage;
		money = enemyConfigData.money;
	}

	private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);
        
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth()/2), PhysicalWorld.screenToBox2d(getHeight()/2));
        
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be freed here.
        shape.dispose();
        
        body.setUserData(this);
        // Forces never move this body; act places it with setTransform every frame.
        body.setGravityScale(0);
	}
	

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		if(myCatmull != null){
			myCatmull.derivativeAt(out, current);
			// Dividing by the derivative length turns pixels into curve parameter, so the missile
			// covers about speed pixels per second however stretched the curve is: at 60 frames a
			// second, a 5.8 pixel step on a curve whose derivative length is 700 raises current by
			// about 0.0083.
			current += speed*delta/out.len();
			
			if(current>=1){
				current = 1;
				myCatmull.valueAt(out, current);
				targetCar = null;
				myCatmull = null;
				// guide runs before this frame's setRotation and setPosition, so the next curve
				// starts from the previous frame's position and heading, while this frame still
				// moves to the old curve's end.
				guide(false);
				
			}else {
				myCatmull.valueAt(out, current);
			}
			
			// Taken before setPosition, so dir is this frame's motion vector and gives the
			// heading.
			Vector2 oldPosition = new Vector2(getX(), getY());
			
			
			Vector2 dir = out.cpy().sub(oldPosition);
			
			setRotation(dir.angle()+180);
			
			setPosition(out.x, out.y);
			
			/**
			 * 直接设置transform位置和角度
			 */
			Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
			body.setTransform(box2dPosition, dir.angleRad());
				
		}
		
		if(busy){
			explodeTime+=delta;
			if(explodeTime>=EXPLODE_TIME){
				// Null makes explode centre the blast on the missile.
				explode(null);
				levelScreen.getEnemiesPool().free(this);
			}
			
			trackTime+=delta;
			
			// Every 0.05 seconds a trail sprite is centred on the stage position of the group's
			// right edge at mid-height, the end where the jet is attached.
			if(trackTime>=trackInterval){
				trackTime =0;
				MissileEnemyTrack track = (MissileEnemyTrack) levelScreen.getTrackPool().obtain(Track.TrackType.Enemy);
				track.reset(0.08f, 0.3f);
				
				Vector2 pos = localToStageCoordinates(new Vector2(getWidth()*getScaleX(), getHeight()/2*getScaleY()));
				track.setPosition(pos.x-track.getWidth()*track.getScaleX()/2, pos.y-track.getHeight()*track.getScaleY()/2);
				levelScreen.addEnemyWeaponTrack(track, null);
			}
		}

		
		// Deactivation waits for act, which runs outside the physics step; Box2D does not allow
		// setActive while the world is locked in a step.
		if(toSleep){
			toSleep = false;
			body.setActive(false);
		}
		super.act(delta);
	}


	@Override
	public void busy() {
		busy = true;
		// Restores enemy collision bits and wakes the body; reset calls this on every reuse from
		// the pool.
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
		body.setActive(true);
	}


	@Override
	public void free() {
		busy = false;
		// The body stays in the world while pooled, but with free-state filter bits; only destroy
		// removes it from the world.
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
		remove();
	}

	@Override
	public void destroy() {
		PhysicalWorld.getWorld().destroyBody(body);
	}

	@Override
	public void addGunHitEffect(Actor actor, Vector2 pos) {
	}


	@Override
	public void explode(Vector2 position) {
		AirExplode airExplode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
		if(position == null){
			Vector2 center = ActorUtil.getCenter(this);
			levelScreen.addRollEffect(airExplode, center);
		}else {
			levelScreen.addRollEffect(airExplode, position);
		}
	}

	@Override
	public void toSleep() {
		body.setLinearVelocity(0, 0);
		toSleep = true;
	}

	@Override
	public boolean isBusy() {
		return busy;
	}

	@Override
	public void reset(EnemyData enemyData) {
		setPosition(enemyData.position.x, enemyData.position.y);
		setRotation(enemyData.velocity.angle());
		
		Vector2 box2dPosition = PhysicalWorld.screenToBox2d(enemyData.position);
		Vector2 box2dVel =  PhysicalWorld.screenToBox2d(enemyData.velocity);
		body.setTransform(box2dPosition, box2dVel.angleRad());
		busy();
		// Clears any sleep request left from the last use, so act does not deactivate the body
		// busy just woke.
		toSleep = false;
		explodeTime = 0;
		health = maxHP;
		targetCar = null;
		myCatmull = null;
		trackTime = 0;
		
		// targetCar and myCatmull were nulled above, so guide picks a target and builds the launch
		// curve.
		guide(true);
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public void die() {
		levelScreen.addKilledMoney(money);
	}

	@Override
	public void hurt(float damage) {
		health-=damage;
		// At zero or below the missile explodes, returns to the pool and pays its money reward.
		if(health<=0){
			explode(null);
			levelScreen.getEnemiesPool().free(this);
			die();
		}
	}

	@Override
	public float getDamage() {
		return damage;
	}
	
	private void guide(boolean isFirst){
		if(targetCar == null){
			targetCar = getRandomCar();
			Vector2 target;
			if(targetCar != null){
				target = ActorUtil.getCenter((Actor) targetCar);
			}else {
				// Without a car, the curve aims at a random point with x from 10 to 200 and y
				// fixed at 65.
				target = new Vector2(MathUtils.random(10, 200), 65);
			}
			// The curve starts at the group's bottom-left corner, while a car target is the car's
			// centre.
			Vector2 start = new Vector2(getX(), getY());
			Vector2 end = new Vector2(target.x, target.y);
			
			if(isFirst){
				// The first flight leaves straight up at 90 degrees. Later flights continue along
				// the current heading, the rotation less the sprite's 180 degrees.
				move(90, start, end);
			}else {
				move(getRotation()-180, start, end);
			}
		}
	}
	
	private void move(float angle, Vector2 start, Vector2 end){
		myCatmull = null;
		
		// The control points are start, the two controls from getControlPoints, then end, which
		// makes a cubic Bezier.
		Vector2[] controlPoints = new Vector2[4];
		controlPoints[0] = start;
		controlPoints[3] = end;
		
		Vector2[] controls = getControlPoints(angle, start, end);
		
		controlPoints[1] = controls[0];
		controlPoints[2] = controls[1];
		myCatmull = new Bezier<Vector2>(controlPoints);
		current = 0;
	}
	
	private Vector2[] getControlPoints(float angle, Vector2 start, Vector2 end){
		Vector2 newDirection = end.cpy().sub(start.cpy());
		float dst = newDirection.len();
		
		// Example: start (0,0), end (300,400) and angle 90 give dst 500; control1 lies straight up
		// at 125 to 250 pixels, and control2 lies 400 to 500 pixels out at about 71.6 degrees.
		float control1Dst = MathUtils.random(1*dst/4, 1*dst/2);
		float control2Dst = MathUtils.random(4*dst/5, 1*dst);
		
		Vector2 control1 = new Vector2(MathUtils.cosDeg(angle)*control1Dst, MathUtils.sinDeg(angle)*control1Dst);
		control1 = start.cpy().add(control1);
		
		// Bisects between the launch heading and the target direction, the short way round, as
		// their difference can be negative or above 180.
		float angle2 = MathUtils.lerpAngleDeg(angle, newDirection.angle(), 0.5f);
		
		Vector2 control2 = new Vector2(MathUtils.cosDeg(angle2)*control2Dst, MathUtils.sinDeg(angle2)*control2Dst);
		control2 = start.cpy().add(control2);
		
		return new Vector2[]{control1, control2};
	}
	
	private Car getRandomCar(){
		// Returns the screen's car; no random choice is made here.
		return levelScreen.getCar();
	}

}
