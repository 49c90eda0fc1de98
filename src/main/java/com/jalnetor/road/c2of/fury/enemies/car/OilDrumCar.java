/*
 * Builds an enemy car from an animated body and three spinning wheels, backed by a static Box2D
 * body that act() moves onto the actor centre every frame. It uses the same pool lifecycle as the
 * other car enemies: reset, busy, free, toSleep and destroy. It glides to a random x every
 * MOVE_INTERVAL. Every fireInterval it plays the body's attack animation and spawns an OilDrum
 * enemy from the enemy pool at the body's launch point. At zero health it returns to the pool,
 * explodes, leaves wreckage and pays money.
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

public class OilDrumCar extends Group implements Enemy {

    private static final float MOVE_INTERVAL = 5F;
    private static final float MOVE_ACTION_DURATION = 4F;

    // data
    private LevelScreen levelScreen;
    private Type type = Type.OilDrumCar;

    private float health;
    private float maxHP;
    /**
     * Seconds between drum launches. The config's damage and duration values are not read for this
     * car.
     */
    private float fireInterval;
    private float attackTime;

    private boolean busy;
    private boolean toSleep;
    private Body body;

    private float moveTime;
    private int money;

    private OilDrumCarBody oilDrumCarBody;

    public OilDrumCar(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;

        initData();
        init();
    }

    private void init() {
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        oilDrumCarBody = new OilDrumCarBody(carEnemyAtlas);
        // The body sprite starts 12 units up so the wheels at y 0 show beneath it.
        oilDrumCarBody.setBounds(0, 12, 158, 78);
        addActor(oilDrumCarBody);

        Image carWheel2 = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel2.setBounds(32, 0, 29, 29);
        carWheel2.setOrigin(carWheel2.getWidth() / 2F, carWheel2.getHeight() / 2F);
        // With no duration, the rotation is applied in full on every act call, so each wheel turns
        // 100 degrees per frame.
        carWheel2.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel2);

        Image carWheel3 = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel3.setBounds(60, 0, 29, 29);
        carWheel3.setOrigin(carWheel3.getWidth() / 2F, carWheel3.getHeight() / 2F);
        carWheel3.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel3);

        Image carWheel4 = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel4.setBounds(125, 0, 29, 29);
        carWheel4.setOrigin(carWheel4.getWidth() / 2F, carWheel4.getHeight() / 2F);
        carWheel4.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel4);

        setSize(158, 90);

        initBody();
    }

    private void initData() {
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
        maxHP = enemyConfigData.maxHP;
        fireInterval = enemyConfigData.fireInterval;
        money = enemyConfigData.money;
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        // Half-extents of 55 by 25 screen units give a 110x50 box. Its centre is offset by (0.1,
        // -0.15) in Box2D units, not screen units.
        polygonShape.setAsBox(PhysicalWorld.screenToBox2d(55), PhysicalWorld.screenToBox2d(25), new Vector2(0.1F, -0.15F), 0F);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        body.createFixture(fixtureDef);

        polygonShape.dispose();
        body.setUserData(this);
    }

    @Override
    public void act(float delta) {
        Vector2 newPos = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(newPos, body.getAngle());

        moveTime += delta;
        // The first act after reset moves the car at once, because reset sets moveTime to
        // MOVE_INTERVAL.
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            move();
        }

        if (toSleep) {
            toSleep = false;
            // Deferred from toSleep(); the body is put to sleep on the next frame.
            body.setAwake(false);
        }

        attackTime += delta;
        // There is no idle or shoot state here: a drum is launched each time the timer passes
        // fireInterval.
        if (attackTime >= fireInterval) {
            attackTime = 0F;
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
        Vector2 newPos = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(newPos, body.getAngle());
        busy();
        toSleep = false;
        health = maxHP;
        moveTime = MOVE_INTERVAL;
        // Unlike the minigun car, there is no random delay, so the first drum comes a full
        // fireInterval after reset.
        attackTime = 0F;
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        clearActions();
        busy = false;

        // Moves the body to the free collision filter so a pooled car stops colliding. The body
        // itself is removed only by destroy().
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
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
        health -= damage;
        if (health <= 0) {
            // The car is freed before explode() runs, but explode still reads the actor's
            // position.
            levelScreen.getEnemiesPool().free(this);
            // effect
            explode(null);

            // add money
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
        // The lower bound is 250 units past the player car's width. This keeps the wider car
        // further from the player than the minigun car's 100-unit margin.
        float newX = MathUtils.random(car.getWidth() + 250, EngineCommon.SCREEN_WIDTH - getWidth());
        float newY = getY();

        addAction(Actions.moveTo(newX, newY, MOVE_ACTION_DURATION, Interpolation.pow3));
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

        // The wreckage is created later, on a posted runnable, at the car centre as it is then.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.OilDrumCar);
                wreckage.reset(ActorUtil.getCenter(OilDrumCar.this));
                levelScreen.addWreckage(wreckage);
            }
        });
    }

    @Override
    public float getDamage() {
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor gunHit, Vector2 position) {
        Vector2 localPos = stageToLocalCoordinates(position);
        ActorUtil.setCenter(gunHit, localPos);

        addActor(gunHit);
    }

    private void attack() {
        oilDrumCarBody.attack();

        float angle = 160F;
        Vector2 pos = oilDrumCarBody.getCreateOilDrumPosition();
        // The launch point is copied into a vector. setAngle keeps that vector's length and points
        // it at 160 degrees, up and to the left. Example: pos (300, 400) has length 500; after
        // setAngle and scl(0.6) the velocity is about (-281.9, 102.6). The speed therefore grows
        // with the spawn point's distance from the stage origin.
        Vector2 velocity = new Vector2(pos.x, pos.y);
        velocity.setAngle(angle);

        velocity.scl(0.6F);

        EnemyData enemyData = new EnemyData(Type.OilDrum, pos, velocity);
        // The pool builds or reuses an OilDrum from this data. It must then be added to the screen
        // before it takes part in play.
        Enemy oilDrum = levelScreen.getEnemiesPool().obtain(enemyData);
        levelScreen.addEnemy(oilDrum);
    }

    @Override
    public void die() {
        // Money is paid once, from hurt(), after the car has been freed.
        levelScreen.addKilledMoney(money);
    }
}
