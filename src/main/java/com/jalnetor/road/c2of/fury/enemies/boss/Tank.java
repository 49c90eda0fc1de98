/*
 * Runs a boss tank enemy as a scene2d group whose child actors form its gun, body, wheels, missile
 * loader and laser, with a static Box2D triangle that follows the group every frame. Level config
 * supplies health, damage, intervals and kill money once at construction. reset then places the
 * tank, enables its collision filter and restarts its timers. Each frame, act advances four
 * independent timers that trigger a sideways move, a gun burst, a missile launch and a laser
 * charge. When hurt drops health to zero, the tank goes back to the enemy pool, spawns a ground
 * explosion and deferred wreckage, and ends the level.
 */
package com.jalnetor.road.c2of.fury.enemies.boss;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.config.TankConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.explode.GroundExplode;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;
import com.simple.lib.utils.OddsUtil;

public class Tank extends Group implements Enemy {

    private static final String TAG = Tank.class.getSimpleName();

    // Move action duration
    private static final float MOVE_ACTION_DURATION = 4;

    // When move time >= this will do move action
    private static final float MOVE_INTERVAL = 5;

    // Current action time
    private float moveTime;
    /**
     * Each timer counts up in seconds by delta in act and is zeroed when it reaches its own
     * threshold; gunAttackTime may start negative to delay the first burst.
     */
    private float gunAttackTime;
    private float missileAttackTime;
    private float laserAttackTime;

    // Current health
    private float health;
    /**
     * Copied from config in initData; reset restores health to this value.
     */
    private float maxHP;

    // Physical object
    private Body body;

    // Busy state
    private boolean busy;

    // Put body to sleep on next act
    private boolean toSleep;

    /**
     * Gun settings are the pause between bursts, the burst length, the seconds between hits within
     * a burst, and the damage per hit; the last three are passed to TankGun.
     */
    private float gunAttackInterval;
    private float gunAttackDuration;
    private float gunHurtInterval;
    private float gunDamage;

    private float missileAttackInterval;

    /**
     * laserAttackDuration is fixed at 2 rather than read from config, and it is handed to
     * TankLaser as its charge time.
     */
    private float laserAttackInterval;
    private float laserAttackDuration;
    private float laserDamage;

    /**
     * These are full cycle lengths: a new burst or laser starts only after the previous one's
     * duration plus the pause. For example, interval 3 and duration 2 give one gun burst every 5
     * seconds, and the laser repeats every interval plus 2 seconds.
     */
    private float gunFireRate;
    private float laserFireRate;

    // Kill money
    private int money;

    private LevelScreen levelScreen;
    private Enemy.Type type = Enemy.Type.Tank;

    private TankGun tankGun;
    private TankMissileLoading missileLoading;
    private TankLaser tankLaser;


    /**
     * The order matters, because initData must fill the config fields before init passes them to
     * TankGun and TankLaser.
     */
    public Tank(LevelScreen ls) {
        levelScreen = ls;

        initData();

        init();
    }

    /**
     * Children are added in draw order, so the gun added first is drawn behind the body image;
     * positions are in the tank's own 223 by 130 space.
     */
    private void init() {

        TextureAtlas enemiesAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        // Create tank gun
        tankGun = new TankGun(levelScreen, enemiesAtlas, gunAttackDuration, gunHurtInterval, gunDamage);
        tankGun.setPosition(125, 114);
        addActor(tankGun);

        // Draw tank body picture
        Image tankBody = new Image(enemiesAtlas.findRegion("tankbody"));
        tankBody.setBounds(0, 0, 223, 130);
        addActor(tankBody);

        // Draw tank wheel
        TankWheel tankWheel = new TankWheel(enemiesAtlas);
        tankWheel.setPosition(39, 0);
        addActor(tankWheel);

        // Draw tank wheel
        TankWheel tankWheel2 = new TankWheel(enemiesAtlas);
        tankWheel2.setPosition(138, 0);
        addActor(tankWheel2);

        // Draw tank missile loading
        missileLoading = new TankMissileLoading(enemiesAtlas);
        missileLoading.setPosition(153, 48);
        addActor(missileLoading);
        missileLoading.setRotation(-22);

        // Draw tank laser
        tankLaser = new TankLaser(levelScreen, enemiesAtlas, laserAttackDuration, laserDamage);
        // The negative offset puts the laser group to the tank's left. With the line's pivot at
        // 735, 103.5 in its own space, the beam pivots at about x 13, y 75.5 in tank space.
        tankLaser.setPosition(-722, -28);
        addActor(tankLaser);

        setSize(223, 130);

        // initBody runs last and only creates the body; its real position is set later by reset
        // and act.
        initBody();
    }

    private void initData() {

        TankConfigData tankConfigData = Level.getInstance().getTankConfigData();

        maxHP = tankConfigData.maxHP;
        gunAttackInterval = tankConfigData.gunFireInterval;
        gunAttackDuration = tankConfigData.gunFireDuration;
        gunHurtInterval = tankConfigData.gunHurtInterval;
        gunDamage = tankConfigData.gunDamage;

        missileAttackInterval = tankConfigData.missileFireInterval;

        laserAttackInterval = tankConfigData.laserFireInterval;
        laserAttackDuration = 2;
        laserDamage = tankConfigData.laserDamage;

        gunFireRate = gunAttackInterval + gunAttackDuration;
        laserFireRate = laserAttackInterval + laserAttackDuration;

        money = tankConfigData.money;
    }

    private void initBody() {

        BodyDef bodyDef = new BodyDef();
        // The body is static, so Box2D never moves it; act and reset place it with setTransform
        // instead.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // A triangle in Box2D units around the body origin, which act keeps matched to the actor's
        // centre.
        Vector2[] vertices = {
            new Vector2(-0.85f, -0.6f),
            new Vector2(1.15f, -0.6f),
            new Vector2(0.3f, 0.45f)
        };
        shape.set(vertices);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed right away.
        shape.dispose();

        // Stores the Tank on the body, so code holding only the body can get back to this enemy.
        body.setUserData(this);
    }

    @Override
    public void act(float delta) {

        // Update body position
        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        // This runs before super.act applies this frame's move action, so the body sits where the
        // actor was at the end of the previous frame.
        body.setTransform(position, body.getAngle());

        moveTime = moveTime + delta;
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            // reset sets moveTime to MOVE_INTERVAL, so the first act after a reset starts a move
            // at once.
            move();
        }

        gunAttackTime = gunAttackTime + delta;
        if (gunAttackTime >= gunFireRate) {
            gunAttackTime = 0;
            gunAttack();
        }

        missileAttackTime = missileAttackTime + delta;
        // Missiles use only their interval, with no duration added.
        if (missileAttackTime >= missileAttackInterval) {
            missileAttackTime = 0;
            missileAttack();
        }

        laserAttackTime = laserAttackTime + delta;
        if (laserAttackTime >= laserFireRate) {
            laserAttackTime = 0;
            laserAttack();
        }

        // A sleep request from toSleep is applied here, on the next act, and then cleared so it
        // runs only once.
        if (toSleep) {
            // Put body to sleep on this frame
            toSleep = false;
            body.setAwake(false);
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void reset(EnemyData enemyData) {

        setPosition(enemyData.position.x, enemyData.position.y);

        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        // The body is moved together with the actor, so collisions match the new spot before the
        // first act.
        body.setTransform(position, body.getAngle());

        // Re-enables the enemy collision filter and activates the body, after free had switched it
        // to the free filter.
        busy();
        // Drops any sleep request left from before the tank went back to the pool.
        toSleep = false;
        health = maxHP;
        moveTime = MOVE_INTERVAL;
        // A start between -2 and -1 seconds delays the first burst by 1 to 2 seconds beyond
        // gunFireRate; for example, -1.5 with a rate of 5 fires after 6.5 seconds.
        gunAttackTime = MathUtils.random(-2f, -1f);
        missileAttackTime = 0;
        laserAttackTime = 0;
    }

    @Override
    public void busy() {
        busy = true;
        // Set collidable bits
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        // Stops a pending move glide before the tank leaves the stage.
        clearActions();
        busy = false;
        // Set collidable bits
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // Collision is turned off through the filter bits and the group is removed from its
        // parent; the body itself stays in the world until destroy.
        remove();
    }

    @Override
    public void toSleep() {
        toSleep = true;
    }

    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void hurt(float damage) {
        health = health - damage;
        // On reaching zero or less, the tank is handed back to the enemy pool first, then explodes
        // at its centre and ends the level through die.
        if (health <= 0) {
            levelScreen.getEnemiesPool().free(this);
            explode(null);
            die();
        }
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void explode(Vector2 position) {

        // Obtain explode object
        GroundExplode groundExplode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        // A null position means the explosion is centred on the tank.
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(groundExplode, center);
        } else {
            levelScreen.addRollEffect(groundExplode, position);
        }

        // Wreckage is created in a runnable posted to the application, so it runs in a later frame
        // rather than inside the current call, and it reads the tank's centre at that time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Generate tank wreckage
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.Tank);
                wreckage.reset(ActorUtil.getCenter(Tank.this));
                levelScreen.addWreckage(wreckage);
            }
        });

    }

    @Override
    public float getDamage() {
        // Returns 0; the tank's damage is dealt through its gun, laser and missiles instead.
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // The effect is converted into tank-local coordinates and added as a child, so it moves
        // and draws with the tank.
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        addActor(effect);
    }

    private void move() {
        // Replaces any glide still running before a new one starts.
        clearActions();

        // The right bound is the screen width minus the tank's 223 width, so the right edge stays
        // on screen; the left bound is x 500, and the height never changes.
        float maxDestinationX = EngineCommon.SCREEN_WIDTH - getWidth();
        float destinationX = MathUtils.random(500, maxDestinationX);
        float destinationY = getY();
        // pow3 eases in and out over 4 seconds, so each glide ends before the next one is due at 5
        // seconds.
        addAction(Actions.moveTo(destinationX, destinationY, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    private void gunAttack() {
        // Rotate gun angle
        Car randomTarget = getRandomTarget();
        Vector2 carPosition = ActorUtil.getCenter((Actor) randomTarget);
        Vector2 gunRotatePosition = tankGun.getStageRotatePosition();

        // This is the direction from the gun's pivot to the target, in stage coordinates.
        Vector2 dir = carPosition.sub(gunRotatePosition);
        // The muzzle flash sits on the gun's left side, so 180 is subtracted to turn that side
        // toward the target. For example, a target straight to the left gives angle 180 and
        // rotation 0.
        float angle = dir.angle() - 180;
        tankGun.addAction(Actions.rotateTo(angle, 0.2f));

        // The rotation takes 0.2 seconds while the burst starts at once, so the gun is still
        // turning during its first moments of fire.
        tankGun.attack(randomTarget);
    }

    private Car getRandomTarget() {
        UAV uav = levelScreen.getUav();
        Car target = uav;
        // The UAV is chosen only if it exists, is busy and the level's odds check succeeds;
        // otherwise the player's car is the target.
        if (target != null && uav.isBusy() && OddsUtil.isOdds(Level.getInstance().getEnemiesAttackUAVOdds())) {
            return target;
        }
        
        return levelScreen.getCar();
    }

    private void missileAttack() {
        
        missileLoading.attack();
        float angle = missileLoading.getRotation() + 180; // 180 degree is rotate angle
        Vector2 position = missileLoading.getCreateMissilePosition();
        // The velocity takes the length of the spawn position vector, is turned to the loader's
        // angle plus 180, and is then halved. With the loader at its initial -22 degrees, the
        // direction is 158 degrees.
        Vector2 velocity = new Vector2(position.x, position.y);
        velocity.setAngle(angle);
        
        velocity.scl(0.5f);
        // The missile is spawned as a pooled enemy of type TankMissile and added to the level like
        // any other enemy.
        EnemyData enemyData = new EnemyData(Type.TankMissile, position, velocity);
        Enemy tankMissile = levelScreen.getEnemiesPool().obtain(enemyData);
        levelScreen.addEnemy(tankMissile);
    }

    private void laserAttack() {
        tankLaser.attack();
    }

    /**
     * This is called from hurt once health reaches zero, so the tank's death ends the level.
     */
    @Override
    public void die() {
        // Add level status info
        levelScreen.addKilledMoney(money);

        // Show level over button
        levelScreen.getHudGroup().levelOver();

        //展示插屏
        RoadOfFury.adInterface.CallbackPage(AdInterface.GAMEOVER_SCENE);
    }
}
