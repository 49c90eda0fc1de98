/*
 * Enemy motorbike that glides to random spots along its row, then charges to a point left of the
 * screen once its fire interval has passed. Its stats come from the level's config for its type. A
 * static Box2D box is moved to the actor's center and rotation on every act, so collisions follow
 * the drawn sprite. Instances are pooled: reset places and rearms one, busy and free switch its
 * collision filter between the enemy and free categories, and hurt frees it, spawns an explosion
 * and wreckage and pays out money once health reaches zero.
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

public class BombMotor extends Group implements Enemy {
    /**
     * MOVE_INTERVAL is longer than MOVE_ACTION_DURATION, so each 4-second glide ends a second
     * before the next target is chosen.
     */
    private static final float MOVE_INTERVAL = 5;
    private static final float MOVE_ACTION_DURATION = 4;

    private Type type = Type.BombMotor;

    private LevelScreen levelScreen;

    private float maxHP;// 最大生命值
    private float fireInterval, damage;
    private int money;// 杀死能得到的钱

    private Body body;
    private boolean busy; // 是否在使用中
    private float health; // 生命值，归零死亡
    private float moveTime;
    private boolean toSleep;

    private float attackTime;
    /**
     * Once true, act stops counting movement and never starts another attack until reset clears
     * it.
     */
    private boolean isAttack;

    public BombMotor(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    private void init() {
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        Image wheel1 = new Image(carEnemyAtlas.findRegion("motorwheel"));
        wheel1.setBounds(5, 0, 15, 15);
        wheel1.setOrigin(wheel1.getWidth() / 2, wheel1.getHeight() / 2);
        // A zero-duration rotateBy repeated forever turns the wheel 100 degrees clockwise on every
        // act call, about the centre set above.
        wheel1.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(wheel1);

        Image wheel2 = new Image(carEnemyAtlas.findRegion("motorwheel"));
        wheel2.setBounds(30, 0, 15, 15);
        wheel2.setOrigin(wheel2.getWidth() / 2, wheel2.getHeight() / 2);
        wheel2.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(wheel2);

        Image motorBody = new Image(carEnemyAtlas.findRegion("bombmotorbody"));
        motorBody.setBounds(0, 5, 46, 44);
        addActor(motorBody);

        // light
        BombMotorLight light = new BombMotorLight(carEnemyAtlas);
        light.setPosition(13, 34);
        addActor(light);

        setSize(46, 44);
        // Rotation pivot at (12, 2), near the bottom of the left wheel; the 30-degree tilt in
        // attack turns about this point.
        setOrigin(12, 2);

        initBody();
    }

    private void initData() {
        EnemyConfigData data = Level.getInstance().getEnemyConfigData(type);
        maxHP = data.maxHP;
        fireInterval = data.fireInterval;
        damage = data.damage;
        money = data.money;
    }

    private void initBody() {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(def);

        PolygonShape shape = new PolygonShape();
        // Half-extents of 20 and 18 pixels give a 40 by 36 pixel box, shifted 0.04 Box2D units
        // below the body origin.
        shape.setAsBox(PhysicalWorld.screenToBox2d(22 - 2), PhysicalWorld.screenToBox2d(22 - 4),
                new Vector2(0, -0.04f), 0);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be disposed right after
        // createFixture.
        shape.dispose();

        body.setUserData(this);
    }

    @Override
    public void act(float delta) {
        // The body takes the actor's center in Box2D units and its rotation in radians, so a
        // 30-degree tilt becomes about 0.524.
        Vector2 p = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        float r = getRotation() * MathUtils.degreesToRadians;
        body.setTransform(p, r);

        if (toSleep) {
            toSleep = false;
            body.setAwake(false);
        }

        attackTime += delta;
        if (!isAttack) {
            moveTime += delta;
            if (moveTime >= MOVE_INTERVAL) {
                moveTime = 0;
                move();
            }

            // With a fireInterval of 8, the charge starts 8 seconds after reset and replaces
            // whatever glide is running.
            if (attackTime >= fireInterval) {
                attackTime = 0;
                isAttack = true;

                attack();
            }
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
        // Starting moveTime at MOVE_INTERVAL makes the first act choose a move straight away.
        moveTime = MOVE_INTERVAL;

        isAttack = false;
        attackTime = 0;
        
        setRotation(0);
    }

    @Override
    public void busy() {
        busy = true;
        // Enemy category and mask bits let the body collide again after free moved it to the free
        // category.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);

        body.setActive(true);
    }

    @Override
    public void free() {
        // Stops any glide or charge so a pooled motor does not keep moving while it is off the
        // stage.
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
        // width; y is kept, so the motor slides along its own row.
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

        // The center is captured now because the wreckage is built later, in a runnable posted for
        // the next frame.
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
        return damage;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        Vector2 p = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, p);
        addActor(effect);
    }

    public void attack() {
        clearActions();

        // The tilt and the slide run side by side as two separate actions: the tilt over 1 second,
        // the slide over 4.
        addAction(Actions.rotateTo(30, 1));
        // An x from -350 to -150 puts the whole 46-pixel-wide motor left of x = 0.
        float x = MathUtils.random(-350, -150);
        float y = getY();
        addAction(Actions.moveTo(x, y, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    @Override
    public void die() {
        levelScreen.addKilledMoney(money);
    }
}
