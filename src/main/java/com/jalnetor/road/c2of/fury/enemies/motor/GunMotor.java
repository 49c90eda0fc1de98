/*
 * Enemy motorbike that keeps gliding to random spots along its row and fires its gun in timed
 * bursts. Config values for its type set its health, money and the gun's timing and damage. The
 * gun lives in a GunMotorBody child, which this class triggers and which hurts the car directly. A
 * static Box2D box tracks the actor's center on every act. As a pooled enemy it is rearmed by
 * reset, switched between the enemy and free collision filters by busy and free, and on death is
 * freed, turned into an explosion and wreckage, and paid out.
 */
package com.jalnetor.road.c2of.fury.enemies.motor;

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

public class GunMotor extends Group implements Enemy {
    private static final float MOVE_INTERVAL = 5;
    private static final float MOVE_ACTION_DURATION = 4;

    private Type type = Type.GunMotor;

    private LevelScreen levelScreen;

    private float maxHP; // 最大生命值
    private float gunDamage, fireInterval, fireDuration, fireRate, hurtInterval;
    private int money; // 杀死能得到的钱

    private Body body;
    private boolean busy; // 是否在使用中
    private float health; // 生命值，归零死亡

    private float moveTime;
    private boolean toSleep;

    private float attackTime;

    /**
     * Child that draws the bike body and runs the shooting state; attack only calls its shoot.
     */
    private GunMotorBody gunMotorBody;

    public GunMotor(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        // initData has to run first, because init passes fireDuration, hurtInterval and gunDamage
        // into the GunMotorBody it builds.
        initData();
        init();
    }

    private void init() {
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        Image wheel1 = new Image(carEnemyAtlas.findRegion("motorwheel"));
        wheel1.setBounds(5, 0, 15, 15);
        wheel1.setOrigin(wheel1.getWidth() / 2, wheel1.getHeight() / 2);
        // A zero-duration rotateBy repeated forever, so the wheel turns 100 degrees clockwise on
        // every act call, about its centre.
        wheel1.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(wheel1);

        Image wheel2 = new Image(carEnemyAtlas.findRegion("motorwheel"));
        wheel2.setBounds(30, 0, 15, 15);
        wheel2.setOrigin(wheel2.getWidth() / 2, wheel2.getHeight() / 2);
        wheel2.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(wheel2);

        gunMotorBody = new GunMotorBody(levelScreen, carEnemyAtlas, fireDuration, hurtInterval, gunDamage);
        gunMotorBody.setPosition(0, 5);
        addActor(gunMotorBody);

        setSize(46, 34);

        initBody();
    }

    private void initData() {
        EnemyConfigData data = Level.getInstance().getEnemyConfigData(type);
        maxHP = data.maxHP;
        fireInterval = data.fireInterval;
        fireDuration = data.fireDuration;
        hurtInterval = data.hurtInterval;
        gunDamage = data.damage;
        // A burst starts every fireInterval + fireDuration seconds: with 2 and 1, shoot is called
        // every 3 seconds, so the gun fires for 1 second and rests for 2.
        fireRate = fireInterval + fireDuration;
        money = data.money;
    }

    private void initBody() {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(def);

        PolygonShape shape = new PolygonShape();
        // Half-extents of 18 pixels make a 36-pixel square centred on the body.
        shape.setAsBox(PhysicalWorld.screenToBox2d(22 - 4), PhysicalWorld.screenToBox2d(22 - 4));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        body.setUserData(this);
    }

    @Override
    public void act(float delta) {
        Vector2 p = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        // Only the position follows the actor; the body keeps its current angle.
        body.setTransform(p, body.getAngle());

        moveTime += delta;
        // A MOVE_INTERVAL of 5 against a 4-second glide leaves one second of standing still before
        // each new target.
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            move();
        }

        if (toSleep) {
            toSleep = false;
            body.setAwake(false);
        }

        attackTime += delta;
        if (attackTime >= fireRate) {
            attackTime = 0;
            attack();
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
        Vector2 p = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(p, body.getAngle());
        busy();

        toSleep = false;
        health = maxHP;
        // moveTime starts full so the first act picks a move at once, and attackTime starts at
        // zero so the first burst waits a full fireRate.
        moveTime = MOVE_INTERVAL;
        attackTime = 0;
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);

        body.setActive(true);
    }

    @Override
    public void free() {
        // Clears only this group's own move action; the wheels' spin actions belong to the child
        // images.
        clearActions();

        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove(); // 从舞台移除
    }

    @Override
    public void toSleep() {
        // body 在下一次 act() 中休眠
        toSleep = true;
    }

    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void hurt(float damage) {
        health -= damage;
        // At or below zero the motor goes back to the pool, explodes and pays its money, all in
        // this one call.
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

    private void move() {
        clearActions();

        Actor car = (Actor) levelScreen.getCar();
        // Target x lies between the car's width plus 100 and the screen width minus the motor's
        // width; y stays the same, so the motor slides along its row with a pow3 ease.
        float x = MathUtils.random(car.getWidth() + 100, EngineCommon.SCREEN_WIDTH - getWidth());
        float y = getY();
        addAction(Actions.moveTo(x, y, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    @Override
    public void explode(Vector2 position) {
        GroundExplode explode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        if (position == null) {
            Vector2 p = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(explode, p);
        } else {
            levelScreen.addRollEffect(explode, position);
        }

        // The center is captured now because the wreckage is created later, in a runnable posted
        // for the next frame.
        final Vector2 center = ActorUtil.getCenter(this);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.Motor);
                wreckage.reset(center);
                levelScreen.addWreckage(wreckage);
            }
        });
    }

    @Override
    public float getDamage() {
        // Always zero; the gun's damage is applied by the timed hits in GunMotorBody instead.
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // The effect is centred on the hit point, converted into this group's local space, and
        // added as a child so it moves with the motor.
        Vector2 p = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, p);
        addActor(effect);
    }

    private void attack() {
        gunMotorBody.shoot();
    }

    @Override
    public void die() {
        levelScreen.addKilledMoney(money);
    }
}
