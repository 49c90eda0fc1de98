/*
 * Builds an enemy car from a muzzle-flash effect, a body image and two spinning wheels, backed by
 * a static Box2D body. act() moves that body onto the actor's centre every frame, so the two never
 * drift apart. Every MOVE_INTERVAL the car glides to a random x position. It alternates between
 * Idle and Shoot: Idle waits fireInterval, Shoot lasts fireDuration and damages the player car
 * every hurtInterval. reset, busy and free are the pool lifecycle. hurt returns the car to the
 * pool at zero health, then spawns an explosion and wreckage and pays money.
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

public class MinigunCar extends Group implements Enemy {

    /**
     * Seconds between position changes. MOVE_ACTION_DURATION is shorter, so each glide ends before
     * the next one starts.
     */
    private static final float MOVE_INTERVAL = 5F;
    private static final float MOVE_ACTION_DURATION = 4F;

    private enum State {
        Idle, Shoot
    }

    // data
    private LevelScreen levelScreen;
    private Type type = Type.MinigunCar;

    private float health;
    private float maxHP;
    private float fireInterval;
    /**
     * Shared timer for both states: time spent idle before firing, or time spent firing before
     * going idle.
     */
    private float attackTime;
    private float fireDuration;
    /**
     * Time since the last hit on the player car during Shoot. changeState zeroes it on entering
     * Shoot.
     */
    private float hurtTime = 0F;
    private float hurtInterval;

    private boolean busy;
    /**
     * Deferred request from toSleep(); the next act() applies it to the body.
     */
    private boolean toSleep;
    private Body body;

    private State state = State.Idle;
    private MinigunShootEffect minigunShootEffect;

    private float moveTime;
    private int money;
    private float gunDamage;

    public MinigunCar(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    private void init() {
        TextureAtlas carEnemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        minigunShootEffect = new MinigunShootEffect(carEnemyAtlas);
        // The flash sits left of the body at (-70, 48). It is hidden until changeState enters
        // Shoot.
        minigunShootEffect.setPosition(-70, 48);
        addActor(minigunShootEffect);
        minigunShootEffect.setVisible(false);

        Image carBody = new Image(carEnemyAtlas.findRegion("miniguncarbody"));
        carBody.setBounds(0, 8, 105, 65);
        addActor(carBody);

        Image carWheel = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel.setBounds(15, 0, 29, 29);
        carWheel.setOrigin(carWheel.getWidth() / 2F, carWheel.getHeight() / 2F);
        // rotateBy has no duration here, so forever applies it again on every act call. Each wheel
        // turns 100 degrees clockwise per frame, whatever the frame time.
        carWheel.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel);

        Image carWheel2 = new Image(carEnemyAtlas.findRegion("carwheel"));
        carWheel2.setBounds(70, 0, 29, 29);
        carWheel2.setOrigin(carWheel2.getWidth() / 2F, carWheel2.getHeight() / 2F);
        carWheel2.addAction(Actions.forever(Actions.rotateBy(-100)));
        addActor(carWheel2);

        setSize(105, 70);

        initBody();
    }

    private void initData() {
        // Reads the config for Type.MinigunCar. It must run before init() and reset(), because
        // reset copies maxHP into health.
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
        maxHP = enemyConfigData.maxHP;
        fireInterval = enemyConfigData.fireInterval;
        fireDuration = enemyConfigData.fireDuration;
        hurtInterval = enemyConfigData.hurtInterval;
        gunDamage = enemyConfigData.damage;
        money = enemyConfigData.money;
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        // Half-extents of 40 by 25 screen units give an 80x50 box. The body origin is placed at
        // the actor centre, so the box is centred on the sprite.
        polygonShape.setAsBox(PhysicalWorld.screenToBox2d(40), PhysicalWorld.screenToBox2d(25));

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
        // reset sets moveTime to MOVE_INTERVAL, so the first act after a reset starts a move at
        // once.
        if (moveTime >= MOVE_INTERVAL) {
            moveTime = 0;
            move();
        }

        if (toSleep) {
            toSleep = false;
            body.setAwake(false);
        }

        switch (state) {
            case Idle:
                attackTime += delta;
                if (attackTime >= fireInterval) {
                    attackTime = 0;
                    changeState(State.Shoot);
                }
                break;
            case Shoot:
                attackTime += delta;
                // Example: with fireDuration 2 and hurtInterval 0.5, about four hits land per
                // burst.
                if (attackTime >= fireDuration) {
                    attackTime = 0F;
                    changeState(State.Idle);
                }
                hurtTime += delta;
                if (hurtTime >= hurtInterval) {
                    hurtTime = 0F;
                    shoot();
                }
                break;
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
        // A start value between -2 and -1 delays the first burst by fireInterval plus 1 to 2
        // seconds.
        attackTime = MathUtils.random(-2F, -1F);
        changeState(State.Idle);
    }

    @Override
    public void busy() {
        busy = true;
        // Gives the body the enemy collision filter again, since free() switched it to the free
        // bits.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        // Stops any glide in progress so a reused car does not resume an old move.
        clearActions();
        busy = false;

        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // Detaches the actor from its parent. The Box2D body stays in the world until destroy().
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
        // x ranges from 100 units past the player car's width up to the right edge minus this
        // car's width, so the whole car stays on screen. y never changes.
        float newX = MathUtils.random(car.getWidth() + 100, EngineCommon.SCREEN_WIDTH - getWidth());
        float newY = getY();

        addAction(Actions.moveTo(newX, newY, MOVE_ACTION_DURATION, Interpolation.pow3));
    }

    @Override
    public void explode(Vector2 position) {
        GroundExplode groundExplode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        // A null position puts the explosion at the car's centre, as hurt() does.
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(groundExplode, center);
        } else {
            levelScreen.addRollEffect(groundExplode, position);
        }

        // The wreckage is created in a runnable that runs on a later frame. It uses the car's
        // centre as it is at that time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.MinigunCar);
                wreckage.reset(ActorUtil.getCenter(MinigunCar.this));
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
        // The hit actor becomes a child of this group, so it moves with the car.
        Vector2 localPos = stageToLocalCoordinates(position);
        ActorUtil.setCenter(gunHit, localPos);

        addActor(gunHit);
    }

    private void changeState(State state) {
        this.state = state;
        switch (state) {
            case Idle:
                minigunShootEffect.setVisible(false);
                break;
            case Shoot:
                hurtTime = 0F;
                minigunShootEffect.setVisible(true);
                break;
        }
    }

    private void shoot() {
        // Each shot calls hitByEnemyGun with no position, then applies gunDamage to the player
        // car.
        levelScreen.getCar().hitByEnemyGun(null);
        levelScreen.getCar().hurt(this.gunDamage);
    }

    @Override
    public void die() {
        levelScreen.addKilledMoney(money);
    }
}
