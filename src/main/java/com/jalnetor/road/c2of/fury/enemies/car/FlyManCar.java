/*
 * Models a flying-man car enemy that moves by scene2d actions and carries a static Box2D box that
 * follows it. Each act moves the body to the actor's center, chooses a new random x every 5
 * seconds, and every fireInterval seconds spawns five GunFlyMan enemies from the enemies pool at a
 * point just left of the car. reset positions the car, turns on enemy collision and restarts both
 * timers, with moveTime preset so the first act starts a move. When hurt to zero health it returns
 * to the pool, shows a ground explosion, queues a wreckage for a later frame and pays money
 * through die.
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

// 飞车敌人类
public class FlyManCar extends Group implements Enemy {
    /**
     * Longer than the 4 second move, so each eased move ends before the next one starts.
     */
    private static final float MOVE_INTERVAL = 5; // 移动间隔
    private static final float MOVE_ACTION_DURATION = 4;

    private Type type = Type.FlyManCar;
    /**
     * False until reset calls busy.
     */
    private boolean busy;
    private Body body;
    private float maxHP;
    private float health;
    private int money; // 金币数
    /**
     * Seconds since the last move started; reset presets it to MOVE_INTERVAL.
     */
    private float moveTime; // 移动时间
    /**
     * Read from the config's fire interval, but used here as the gap between spawn waves of flying
     * soldiers.
     */
    private float fireInterval; // 射击间隔
    /**
     * Seconds since the last spawn wave; reset zeroes it, so the first wave comes one full
     * interval after reset.
     */
    private float createTime; // 当前创建的时间
    private boolean toSleep; // 是否进入睡眠

    private LevelScreen levelScreen;

    // 构造函数
    public FlyManCar(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    // 初始化控件数据
    private void init() {
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource(
                "carenemy", TextureAtlas.class);

        Image carBody = new Image(carEnemyAtlas.findRegion("flymancarbody"));
        // The body image is raised 14 units so the wheels fit below it inside the 130x70 group.
        carBody.setBounds(0, 14, 128, 56);
        addActor(carBody);

        Image carWheel = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel.setBounds(10, 0, 29, 29);
        carWheel.setOrigin(carWheel.getWidth() / 2, carWheel.getHeight() / 2);
        // An instant rotateBy repeated forever turns the wheel by -100 degrees every frame, so the
        // spin speed follows the frame rate.
        carWheel.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel);

        carWheel = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel.setBounds(90, 0, 29, 29);
        carWheel.setOrigin(carWheel.getWidth() / 2, carWheel.getHeight() / 2);
        carWheel.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel);

        // The size is set before initBody, and the getCenter calls in act and reset depend on it.
        setSize(130, 70);
        initBody();
    }

    // 读取配置文件初始化基础属性
    private void initData() {
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
        maxHP = enemyConfigData.maxHP;
        fireInterval = enemyConfigData.fireInterval;
        money = enemyConfigData.money;
    }

    // 初始化敌人车的body
    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        // Static, so Box2D never moves it; act moves it to match the actor instead.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Half-extents of 60 and 30 screen units give a 120x60 box centered on the body, a little
        // inside the 130x70 actor.
        shape.setAsBox(PhysicalWorld.screenToBox2d(60), PhysicalWorld.screenToBox2d(30));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        body.setUserData(this);
    }

    // 定义角色的动作
    @Override
    public void act(float delta) {
        // The actor leads here: actions move the actor, and the body is moved to its center each
        // frame, keeping its angle.
        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(position, body.getAngle());

        moveTime += delta;
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            move();
        }

        // 当前敌人车不可用时，则进入深度睡眠
        if (toSleep) {
            toSleep = false;
            // Only puts the body to sleep; it stays active and keeps its collision bits.
            body.setAwake(false);
        }

        // 飞行兵创建间隔
        createTime += delta;
        // Example: with an interval of 8, waves of five spawn 8, 16 and 24 seconds after reset.
        if (createTime >= fireInterval) {
            createTime = 0;
            createFlyMan();
        }
        // Runs the move action and the wheel rotations after the timers.
        super.act(delta);
    }

    // 绘制函数
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the children draw; the group itself has no image.
        super.draw(batch, parentAlpha);
    }

    // 重置当前敌人车，使其可用
    @Override
    public void reset(EnemyData enemyData) {
        // Here the position is the actor's lower-left corner, not its center; the body then goes
        // to the derived center.
        setPosition(enemyData.position.x, enemyData.position.y);
        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(box2dPosition, body.getAngle());

        busy();
        toSleep = false;
        health = maxHP;
        // Presetting moveTime to the interval makes the first act after reset start a move at
        // once.
        moveTime = MOVE_INTERVAL;
        createTime = 0;
    }

    // 使当前对象可用
    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    // 使当前对象不可用
    @Override
    public void free() {
        // Stops the current move; the wheels' forever actions belong to the child images and keep
        // running.
        clearActions();
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // The body stays in the world with the free bits until destroy.
        remove();
    }

    // 使当前敌人车进入睡眠
    @Override
    public void toSleep() {
        // Deferred to the next act, which puts the body to sleep once.
        toSleep = true;
    }

    // 销毁body
    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    // 受伤函数
    @Override
    public void hurt(float damage) {
        health -= damage;
        if (health <= 0) {
            // Freed before the explosion; explode still reads the actor's current center for the
            // effect and the wreckage.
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

    // 移动函数
    private void move() {
        clearActions();
        Actor car = (Actor) levelScreen.getCar();

        // Example: a player car 100 wide gives a range from x 300 up to where this car's right
        // edge meets the screen edge.
        float x = MathUtils.random(car.getWidth() + 200, EngineCommon.SCREEN_WIDTH - getWidth());
        float y = getY();

        // Moves only x, keeps the height, and eases in and out with pow3 over 4 seconds.
        addAction(Actions.moveTo(x, y, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    // 爆炸函数
    @Override
    public void explode(Vector2 position) {
        GroundExplode groundExplode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(groundExplode, center);
        } else {
            levelScreen.addRollEffect(groundExplode, position);
        }

        // Captured now, so the wreckage appears where the car died even though it is created
        // later.
        final Vector2 center = ActorUtil.getCenter(this);
        // Posted to run on the render thread in a later frame, not inside the current call.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.FlyManCar);
                wreckage.reset(center);
                levelScreen.addWreckage(wreckage);
            }
        });
    }

    @Override
    public float getDamage() {
        // The car deals no damage itself.
        return 0;
    }

    // 枪击特效函数
    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // The passed vector is converted in place.
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        addActor(effect);
    }

    // 创建飞行兵
    private void createFlyMan() {
        Type enemyType = Enemy.Type.GunFlyMan;
        // Local (-20, 42) lies just left of the car's left edge at about mid-height, converted to
        // stage space as the car stands now.
        Vector2 position = localToStageCoordinates(new Vector2(-20, 42));
        for (int i = 0; i < 5; ++i) {
            // All five soldiers get the same position and a null velocity.
            EnemyData enemyData = new EnemyData(enemyType, position, null);
            Enemy enemy = levelScreen.getEnemiesPool().obtain(enemyData);
            levelScreen.addEnemy(enemy);
        }
    }

    @Override
    public void die() {
        // Pays this car's configured money.
        levelScreen.addKilledMoney(money);
    }

}
