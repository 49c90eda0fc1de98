/*
 * Models a grenade-throwing car enemy built from a grenade gun, a body image and two spinning
 * wheels, with a static Box2D box moved to the actor's center on each act. act runs two timers:
 * every 5 seconds the car eases toward a random x, and every fireInterval seconds it fires the gun
 * and takes a grenade from the enemy weapons pool with the configured damage. A pending toSleep is
 * also applied there. reset places the car, turns on enemy collision and restarts the timers, with
 * moveTime preset for an immediate move. Zero health frees it to the pool, shows a ground
 * explosion, queues a wreckage for a later frame and pays money.
 */
package com.jalnetor.road.c2of.fury.enemies.car;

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
import com.jalnetor.road.c2of.fury.config.EnemyConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeaponData;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.explode.GroundExplode;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

// 扔手榴弹的敌人车
public class GrenadeCar extends Group implements Enemy {
    /**
     * Each 4 second eased move ends a second before the next target is chosen.
     */
    private static final float MOVE_INTERVAL = 5;
    private static final float MOVE_ACTION_DURATION = 4;
    private Type type = Type.GrenadeCar;

    /**
     * False until reset calls busy.
     */
    private boolean busy;
    private Body body;
    private float maxHP;
    private float health;
    private float moveTime;
    private float fireInterval;
    /**
     * Seconds since the last throw; reset zeroes it, so the first throw comes one full
     * fireInterval after reset.
     */
    private float shootTime;
    private boolean toSleep;
    /**
     * Child actor that animates the throw and gives the grenade spawn point.
     */
    private GrenadeGun grenadeGun;
    /**
     * Configured damage handed to each grenade; this car's own getDamage stays 0.
     */
    private float grenadeDamage;
    private int money;

    private LevelScreen levelScreen;

    // 构造函数
    public GrenadeCar(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    // 初始化数据
    private void init(){
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource(
                "carenemy", TextureAtlas.class);

        // Added first, so the body and wheels added later draw over it.
        grenadeGun = new GrenadeGun(carEnemyAtlas);
        // A negative x puts the gun partly left of the car's own bounds.
        grenadeGun.setPosition(-65, 32);
        addActor(grenadeGun);

        Image carBody = new Image(carEnemyAtlas.findRegion("grenadecarbody"));
        // Raised 10 units to leave room for the wheels below.
        carBody.setBounds(0, 10, 110, 43);
        addActor(carBody);

        Image carWheel = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel.setBounds(19, 0, 29, 29);
        carWheel.setOrigin(carWheel.getWidth() / 2, carWheel.getHeight() / 2);
        // An instant rotateBy repeated forever turns the wheel by -100 degrees every frame.
        carWheel.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel);

        carWheel = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel.setBounds(78, 0, 29, 29);
        carWheel.setOrigin(carWheel.getWidth() / 2, carWheel.getHeight() / 2);
        carWheel.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel);

        // Set before initBody; the getCenter calls in act and reset depend on this size.
        setSize(110, 57);
        initBody();
    }

    // 根据配置文件初始化数据
    private void initData() {
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
        maxHP = enemyConfigData.maxHP;
        fireInterval = enemyConfigData.fireInterval;
        grenadeDamage = enemyConfigData.damage;
        money = enemyConfigData.money;
    }

    // 初始化敌人车的物理世界
    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        // Static, so only act moves it, by setTransform.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Half-extents of 45 and 20 give a 90x40 box centered on the body, inside the 110x57
        // actor.
        shape.setAsBox(PhysicalWorld.screenToBox2d(45), PhysicalWorld.screenToBox2d(20));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        body.setUserData(this);
    }

    // 角色动作绘制
    @Override
    public void act(float delta) {
        // 使box2d和actor对应起来
        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        // Moves the body to the actor's center, keeping its angle.
        body.setTransform(position, body.getAngle());

        // 移动
        moveTime += delta;
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            move();
        }

        // 当前敌人车不可用时，则进入深度睡眠
        if (toSleep) {
            toSleep = false;
            // Only puts the body to sleep; it stays active with its current bits.
            body.setAwake(false);
        }

        // 射击
        shootTime += delta;
        // Example: with fireInterval 3, throws happen 3, 6 and 9 seconds after reset.
        if (shootTime >= fireInterval) {
            shootTime = 0;
            shoot();
        }

        super.act(delta);
    }

    // 针对画刷的绘制
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    // 重置敌人车
    @Override
    public void reset(EnemyData enemyData) {
        // Here the position is the lower-left corner; the body goes to the derived center.
        setPosition(enemyData.position.x, enemyData.position.y);
        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(box2dPosition, body.getAngle());

        busy();
        toSleep = false;
        health = maxHP;
        // Presetting moveTime makes the first act after reset start a move at once.
        moveTime = MOVE_INTERVAL;
        shootTime = 0;
    }

    // 使当前对象忙起来
    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    // 释放当前对象
    @Override
    public void free() {
        // Stops the current move; the wheel and gun children keep their own actions.
        clearActions();
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    // 转成睡眠状态，即深度睡眠
    @Override
    public void toSleep() {
        // Deferred to the next act, which puts the body to sleep once.
        toSleep = true;
    }

    // 销毁物理世界的body
    @Override
    public void destroy() {
        // Removes the body for good; act, reset and the other methods use body, so they must not
        // run afterwards.
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void hurt(float damage) {
        health -= damage;
        if (health <= 0) {
            // Order on death: back to the pool, explosion, then money through die.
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

    // 敌人车移动函数
    private void move() {
        clearActions();
        Actor car = (Actor) levelScreen.getCar();

        // Example: a player car 100 wide gives a range from x 400 up to where this car's right
        // edge meets the screen edge.
        float x = MathUtils.random(car.getWidth() + 300, EngineCommon.SCREEN_WIDTH - getWidth());
        float y = getY();

        // Moves only x and eases in and out with pow3 over 4 seconds.
        addAction(Actions.moveTo(x, y, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    // 射击函数
    private void shoot() {
        // Starts the gun's own throw before the grenade is created.
        grenadeGun.shoot();
        float degrees = -45;

        // Copied, so the weapon data does not share the vector the gun returns.
        Vector2 position = grenadeGun.getCreateGrenadePosition().cpy();
        // The velocity starts as a copy of the spawn position, so its length equals the position's
        // distance from the origin.
        Vector2 velocity = new Vector2(position.x, position.y);
        // setAngle keeps that length and points it at 135 degrees, up and to the left; example: a
        // position of (30, 40), length 50, gives a velocity of about (-35.4, 35.4).
        velocity.setAngle(180 + degrees);
        velocity.scl(1);
        EnemyWeaponData enemyWeaponData = new EnemyWeaponData(EnemyWeapon.Type.Grenade, position,
                velocity, grenadeDamage);
        EnemyWeapon enemyGrenade = levelScreen.getEnemyWeaponsPool().obtain(enemyWeaponData);
        levelScreen.addEnemyWeapon(enemyGrenade);
    }

    @Override
    public void explode(Vector2 position) {
        GroundExplode groundExplode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(groundExplode, center);
        } else {
            levelScreen.addRollEffect(groundExplode, position);
        }

        // Runs on a later frame; the wreckage center is read when the runnable runs, not captured
        // now.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.GrenadeCar);
                wreckage.reset(ActorUtil.getCenter(GrenadeCar.this));
                levelScreen.addWreckage(wreckage);
            }
        });

    }

    @Override
    public float getDamage() {
        // The car deals no damage itself.
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // The passed vector is converted in place, and the effect then moves with the car as a
        // child.
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        addActor(effect);
    }

    @Override
    public void die() {
        // Pays this car's configured money.
        levelScreen.addKilledMoney(money);
    }

}
