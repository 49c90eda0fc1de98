/*
 * Runs a drone that flies random cubic Bezier paths in the upper-left screen area, switches
 * between idle and attack phases, aims its gun at a busy enemy and fires pooled bullets through
 * the level screen. Each frame act copies the actor's center into a gravity-free Box2D body. Only
 * while busy does it advance the path, the phase timers, the aim and the hurt-flash cooldown.
 * reset activates it by restoring health, delaying the first attack, setting collision filters
 * through busy and starting a path from the car. When health drops to zero, free, explode and the
 * skill button's enable end its run.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.Color;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.config.UAVConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.effect.GunHitEffect;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.phycical.WorldQuerier;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.skillbutton.UAVSkillButton;
import com.jalnetor.road.c2of.fury.skills.energyshield.EnergyShield;
import com.jalnetor.road.c2of.fury.skills.sparesdispenser.SparesDispenser;
import com.jalnetor.road.c2of.fury.skills.timecompressor.TimeCompressor;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class UAV extends Group implements Car {
	private final static String TAG = UAV.class.getSimpleName();
	
	
	/**
	 * Idle waits attackInterval seconds; Attack lasts attackDuration seconds and fires once every
	 * shootInterval seconds.
	 */
	private enum State {
		Idle,
		Attack 
	}
	
	private State state = State.Idle;
	private TextureAtlas uavAtlas;
	
	private UAVGun uavGun;
	private UAVCircle uavCircle;
	
	/** flight path along a bezier curve */
	private Bezier<Vector2> myCatmull;
	/**
	 * Pixels per second along the curve; current is the Bezier parameter from 0 to 1, and out is a
	 * reused scratch vector for both derivatives and positions.
	 */
	private float speed = 100;
	private float current = 0;
	private Vector2 out = new Vector2();
	
	/**
	 * Seconds spent in the current phase; reset seeds it with a negative value so the first attack
	 * comes later than attackInterval.
	 */
	private float attackTime;
	private Enemy targetEnemy;//locked enemy
	
	private LevelScreen levelScreen;
	private UAVSkillButton uavSkillButton;
	private WorldQuerier worldQuerier;
	
	
	/** if the car is busy, then the car's body is in the physical world.
	 *  and it can be attacked by enemy or invulnerability effect */
	private boolean busy;
	
	/** health feature */
	private float health;
	private float maxHP;
	
	/** attack interval */
	private float attackInterval;
	private float attackDuration;
	
	/** shoot interval */
	private float shootInterval;
	private float shootTime;
	private float damage;
	
	private Body body;
	
	/** a hurt effect time */
	private float hurtEffectTime;
	private float hurtEffectInterval = 0.5f;
	private boolean hurting;//true when the hurt effect may be played again
	
	/**
	 * The config values are copied before init runs, because init sets health from maxHP.
	 */
	public UAV(LevelScreen levelScreen, UAVSkillButton uavSkillButton, UAVConfigData uavConfigData) {
		this.levelScreen = levelScreen;
		this.uavSkillButton = uavSkillButton;
		worldQuerier = new WorldQuerier();
		
		maxHP = uavConfigData.maxHP;
		attackInterval = uavConfigData.fireInterval;
		attackDuration = uavConfigData.fireDureation;
		shootInterval = uavConfigData.shootInterval;
		damage = uavConfigData.damage;
		
		init();
	}

	private void init(){
		uavAtlas = EngineCommon.resourceManager.getResource("uav", TextureAtlas.class);
		
		UAVBody uavBody = new UAVBody(uavAtlas);
		uavBody.setPosition(0, 0);
		addActor(uavBody);
		
		UAVPropeller uavPropeller = new UAVPropeller(uavAtlas);
		uavPropeller.setPosition(-10, 38);
		addActor(uavPropeller);
		
		uavGun = new UAVGun(uavAtlas);
		uavGun.setPosition(30, 0);
		addActor(uavGun);
		
		uavCircle = new UAVCircle(uavAtlas.findRegion("skilluavcricle"));
		uavCircle.setPosition(26, 0);
		addActor(uavCircle);
		
		
		setSize(67, 44);
		
		// The body box is sized from the actor size, so setSize has to run first.
		initBody();
		
		changeState(State.Idle);
		
		// A first path is built here, but it only advances once reset has made the drone busy.
		move(true);
		
		health = maxHP;
	}
	
	private void initBody(){
		/** create a physical body */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		body = PhysicalWorld.getWorld().createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, converted to Box2D units, so the box matches the 67 by 44
		// actor.
		shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		body.createFixture(fixtureDef);
		shape.dispose();
		
		body.setGravityScale(0);
		body.setUserData(this);
	}
	
	@Override
	public void act(float delta) {
		// The body follows the actor's center every frame, busy or not, so collisions line up with
		// the drawn drone.
		Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
		body.setTransform(position, body.getAngle());
		
		if(busy){
			/** curves */
			if(myCatmull != null){
				myCatmull.derivativeAt(out, current);// tangent at the current point, used to keep a constant speed
				// Dividing by the tangent length turns pixel speed into a parameter step: with
				// speed 100, delta 0.016 and a tangent length of 400, current rises by 0.004,
				// which is about 1.6 pixels.
				current += speed * delta / out.len();
				// Clamps to the exact end point and drops the curve, then sets out on a new path to a
				// random point.
				if (current >= 1){
					current = 1;
					myCatmull.valueAt(out, current); // get the position on curve when it's too near of the ending point
					setPosition(out.x, out.y);
					myCatmull = null;
					move(false);
				}
				else {
					myCatmull.valueAt(out, current);
					setPosition(out.x, out.y);
				}
			}
			switch (state) {
			case Idle:
				attackTime += delta;
				if(attackTime >= attackInterval){
					attackTime = 0;
					changeState(State.Attack);
				}
				break;
			case Attack:
				attackTime += delta;
				if(attackTime >= attackDuration){
					attackTime = 0;
					changeState(State.Idle);
				}
				
				shootTime += delta;
				if(shootTime >= shootInterval){
					shootTime = 0;
					shoot();
				}
				break;
			default:
				break;
			}
			
			// Runs in both phases: it keeps the gun on the locked enemy, picks a random one if
			// that lock is lost, and forces Idle if none is busy.
			shootEnemy(false);
		
			
			// While hurting is false, busy time counts up to 0.5 seconds before another red flash
			// is allowed.
			if(hurting == false){
				hurtEffectTime += delta;
				if(hurtEffectTime >= hurtEffectInterval){
					hurtEffectTime = 0;
					hurting = true;
				}
			}
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Tints the batch with the group color so that color actions on the drone, such as the red
		// hurt flash, reach the child actors; afterwards the batch goes back to white.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		super.draw(batch, parentAlpha);
		
		batch.setColor(new Color(Color.WHITE));
	
	}
	
	/**
	 * The first path runs from the car's center to (20, 300); later paths start at the actor's
	 * lower-left position and end at a random point with x from 10 to 100 and y from 200 to 300.
	 */
	private void move(boolean isFirst){
		Vector2 start;
		Vector2 end;
		if(isFirst){
			Car car = levelScreen.getCar();
			start = ActorUtil.getCenter((Actor) car);
			end = new Vector2(20, 300);
		}
		else{
			start = new Vector2(getX(), getY());
			end = new Vector2(MathUtils.random(10, 100), MathUtils.random(200, 300));
		}
		move(start, end);
	}
	
	private void move(Vector2 start, Vector2 end){
		myCatmull = null;
		current = 0;
		Vector2[] controlPoints = new Vector2[4];
		controlPoints[0] = start;
		controlPoints[3] = end;
		// Both inner control points come from the same box, so the curve bends within that area.
		controlPoints[1] = new Vector2(MathUtils.random(10, 100), MathUtils.random(200, 300));
		controlPoints[2] = new Vector2(MathUtils.random(10, 100), MathUtils.random(200, 300));
		
		myCatmull = new Bezier<Vector2>(controlPoints);
	}
	
	
	/**
	 * Entering Idle stops the gun effects; entering Attack picks a new random target, restarts the
	 * shot timer and starts the barrel animation and jet.
	 */
	private void changeState(State state){
		this.state = state;
		
		switch (state) {
		case Idle:
			uavGun.shoot(false);
			break;
		case Attack:
			shootEnemy(true);
			
			shootTime = 0;
			uavGun.shoot(true);
			break;
		default:
			break;
		}
	}
	
	private void shootEnemy(boolean changeEnemy){
		if(changeEnemy){
			targetEnemy = levelScreen.getEnemiesPool().getRandomEnemy();
		}
		else
		{
			// The current lock is kept while that enemy stays busy; a null or freed enemy is
			// replaced with a random one.
			if(targetEnemy == null || targetEnemy.isBusy() == false){
				targetEnemy = levelScreen.getEnemiesPool().getRandomEnemy();
			}
		}

		if(targetEnemy != null && targetEnemy.isBusy()){
			
			Vector2 target = ActorUtil.getCenter((Actor) targetEnemy);
			shootAtTarget(target.x, target.y);
		}
		else{
			changeState(State.Idle);
		}
	}
	
	/**
	 * Takes the angle from the gun's pivot in stage coordinates to the target and rotates the gun
	 * there over 0.1 seconds; bullets later take their direction from this rotation.
	 */
	public void shootAtTarget(float x, float y){
		Vector2 target = new Vector2(x, y);
		Vector2 gunOrigin = uavGun.getScreenOrigin().cpy();
		Vector2 directionTemp = target.cpy().sub(gunOrigin.cpy());
		
		float degrees = directionTemp.angleRad() * MathUtils.radiansToDegrees;
		uavGun.addAction(Actions.rotateTo(degrees, 0.1f));
	}
	
	@Override
	public void gunShootAtTarget(float x, float y) {
	}
	
	/**
	 * Spawns one bullet at the gun's muzzle point in stage coordinates, moving at 400 pixels per
	 * second along the gun's current rotation and carrying the configured damage.
	 */
	private void shoot(){
		EngineCommon.soundManager.play("minigunshoot");
		Vector2 position = uavGun.getCreateBulletPosition().cpy();
		float degrees = uavGun.getRotation();
		
		Vector2 velocity = new Vector2(position.x, position.y);
		velocity.setAngle(degrees);
		velocity.nor().scl(400);
		
		WeaponData weaponData = new WeaponData(Weapon.Type.UAVGunBullet, position, velocity, damage);
		Weapon uavGunBullet = levelScreen.getWeaponsPool().obtain(weaponData);
		levelScreen.addWeapon(uavGunBullet);
	}
	

	@Override
	public void hitByEnemyGun(Vector2 hitPoint){
		// The effect is centered at a random local point with x from 35 to 45 and y from 10 to 30,
		// so it lands on the drone's body.
		int offsetX = MathUtils.random(35, 45);
		int offsetY = MathUtils.random(10, 30);
		
		Vector2 position = new Vector2(offsetX, offsetY);
		GunHitEffect effect = new GunHitEffect();
		ActorUtil.setCenter(effect, position);
		addActor(effect);
	}
	
	@Override
	public void hurt(float damage) {
		// Damage only counts while busy. At zero or below, the drone leaves its parent, spawns an
		// air explosion at its center and re-enables the skill button; otherwise the drone and its
		// circle flash red and back to white over 0.4 seconds, at most once per cooldown.
		if(busy){
			health -= damage;
			if(health <= 0){
				free();
				explode();
				uavSkillButton.enable();
			}
			else{
				if(hurting){
					hurting = false;
					uavCircle.addAction(Actions.sequence(Actions.color(new Color(Color.RED), 0.2f),
							Actions.color(new Color(Color.WHITE), 0.2f)));
					addAction(Actions.sequence(Actions.color(new Color(Color.RED), 0.2f),
							Actions.color(new Color(Color.WHITE), 0.2f)));
				}
			}
		}
	}


	@Override
	public void explode(){
		Vector2 center = ActorUtil.getCenter(this);
		AirExplode airExplode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
		levelScreen.addRollEffect(airExplode, center);
	}

	@Override
	public float getHealth() {
		return health;
	}


	@Override
	public float getMaxHealth() {
		return maxHP;
	}


	@Override
	public boolean isFullHP() {
		return health == maxHP;
	}

	/**
	 * The shield, time compressor and spares skills have no effect on the drone.
	 */
	@Override
	public void useEnergyShield(boolean use, EnergyShield energyShield) {
		
	}
	@Override
	public void useTimeComnpressor(TimeCompressor timeComnpressor){
		
	}
	@Override
	public void useSparesDispenser(float hp, SparesDispenser sparesDispenser) {
		
	}
	@Override
	public void busy() {
		busy = true;
		
		// Gives the body the car category and mask, so it collides in the same way a car does.
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR, FilterConstants.MASK_BITS_CAR);
	}


	@Override
	public void free() {
		busy = false;
		
		// Switches the body to the free category and mask, so it stops colliding as a car, then
		// detaches the actor from its parent.
		FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
		remove();
	}

	@Override
	public boolean isBusy() {
		return busy;
	}

	@Override
	public void reset(Vector2 position) {
		setPosition(position.x, position.y);
		health = maxHP;
		changeState(State.Idle);
		// A random value from -2 to -1 seconds, so with an attackInterval of 3 the first attack
		// comes 4 to 5 seconds after reset.
		attackTime = MathUtils.random(-2f, -1f);
		busy();
		move(true);
	}
}
