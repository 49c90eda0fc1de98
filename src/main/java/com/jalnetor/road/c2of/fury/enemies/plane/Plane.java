/*
 * Runs a pooled plane enemy that flies along chained random cubic Bezier curves. Once fireInterval
 * seconds have passed since reset, it leaves the curve and dives straight toward the car's centre.
 * A scene2d Group draws the looping five-frame animation unrotated, and an axis-aligned static
 * Box2D box is moved to the actor's centre on each act. The pool drives reset, busy, free and
 * toSleep. At zero health, hurt frees the plane, spawns an air explosion, queues wreckage and pays
 * out money, and getDamage reports its configured damage.
 */
package com.jalnetor.road.c2of.fury.enemies.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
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
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class Plane extends Group implements Enemy {
    private Body body;
    private Type type;
    private Animation<TextureRegion> flyAnim;
    private float stateTime;
    private boolean toSleep;
    private float fireInterval;
    /**
     * attackTime counts up from reset, and isAttack latches once the dive starts; only reset
     * clears it, so each life has at most one dive.
     */
    private float attackTime;
    private boolean isAttack;
    private LevelScreen levelScreen;
    private float damage;
    private float speed;
    private float maxHP;
    private float health;
    private boolean busy;
    private Bezier<Vector2> myCatmull;
    private float current;
    private Vector2 out;
    private int money;

    public Plane(LevelScreen levelScreen) {
        type = Type.Plane;
        // Curve travel speed in pixels per second, four times the helicopter's 30.
        speed = 120;
        current = 0;
        out = new Vector2();
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        TextureRegion[] frames = new TextureRegion[5];
        frames[0] = atlas.findRegion("plane0001");
        frames[1] = atlas.findRegion("plane0002");
        frames[2] = atlas.findRegion("plane0003");
        frames[3] = atlas.findRegion("plane0004");
        frames[4] = atlas.findRegion("plane0005");

        // Five frames at 0.04 s loop every 0.2 s.
        flyAnim = new Animation(0.04f, frames);
        flyAnim.setPlayMode(Animation.PlayMode.LOOP);

        // Size must be set before createBody, which derives the box from it.
        setSize(88, 44);

        createBody();
    }

    private void initData() {
        EnemyConfigData configData = Level.getInstance().getEnemyConfigData(type);
        maxHP = configData.maxHP;
        fireInterval = configData.fireInterval;
        damage = configData.damage;
        money = configData.money;
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Half extents of 44 by 22 give a box that matches the 88 by 44 sprite; no angle is set,
        // so the box stays axis-aligned.
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;

        body.createFixture(fixtureDef);
        shape.dispose();

        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // No origin or rotation is passed, so the plane is always drawn level.
        batch.draw(flyAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        if (myCatmull != null) {
            // advance along the curve at a roughly constant screen speed
            myCatmull.derivativeAt(out, current);
            // Example: with speed 120, delta 0.02 and a derivative length of 480, current grows by
            // 0.005, about 2.4 pixels of travel.
            current += speed * delta / out.len();
            if (current >= 1f) {
                current = 1f;
                myCatmull.valueAt(out, current);
                setPosition(out.x, out.y);
                move();
            } else {
                myCatmull.valueAt(out, current);
                setPosition(out.x, out.y);
            }
        }
        // This still runs while the dive action moves the actor, so the body follows the dive too.
        Vector2 pos = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(pos, body.getAngle());

        stateTime += delta;
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }

        attackTime += delta;
        // Example: with a fireInterval of 5, the dive begins 5 seconds after reset and does not
        // repeat until the next reset.
        if (!isAttack && attackTime >= fireInterval) {
            attackTime = 0;
            isAttack = true;
            attack();
        }


        super.act(delta);
    }

    @Override
    public void reset(EnemyData data) {
        setPosition(data.position.x, data.position.y);
        Vector2 pos = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(pos, body.getAngle());

        busy();
        toSleep = false;
        health = maxHP;
        current = 0;
        attackTime = 0;
        // Clearing isAttack re-arms the single dive for this reuse.
        isAttack = false;

        move();
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // Dropping actions keeps a dive in progress from moving a pooled plane.
        clearActions();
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
        // The plane covers a wider box than the helicopter: x 300 to 650 and y 300 to 420, for the
        // target and both inner control points.
        float toX = MathUtils.random(300, 650);
        float toY = MathUtils.random(300, 420);
        Vector2 fromPos = new Vector2(getX(), getY());
        Vector2 targetPos = new Vector2(toX, toY);
        move(fromPos, targetPos);
    }

    private void move(Vector2 from, Vector2 to) {
        myCatmull = null;
        current = 0;
        Vector2[] arr = new Vector2[4];
        arr[0] = from;
        arr[3] = to;

        float x1 = MathUtils.random(300, 650);
        float y1 = MathUtils.random(300, 420);
        float x2 = MathUtils.random(300, 650);
        float y2 = MathUtils.random(300, 420);

        Vector2 pos1 = new Vector2(x1, y1);
        Vector2 pos2 = new Vector2(x2, y2);
        arr[1] = pos1;
        arr[2] = pos2;

        myCatmull = new Bezier<>(arr);
    }

    @Override
    public void explode(Vector2 contact) {
        AirExplode explode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        if (contact == null) {
            Vector2 pos = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(explode, pos);
        } else {
            levelScreen.addRollEffect(explode, contact);
        }

        // The centre is captured before posting because the runnable runs later on the render
        // thread.
        final Vector2 center = ActorUtil.getCenter(this);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.Plane);
                wreckage.reset(center);
                levelScreen.addWreckage(wreckage);
            }
        });
    }

    @Override
    public float getDamage() {
        // Returns the configured damage, unlike the helicopter, which reports zero.
        return damage;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 contact) {
        // Converting to local coordinates and adding the effect as a child makes it travel with
        // the plane.
        Vector2 pos = stageToLocalCoordinates(contact);
        ActorUtil.setCenter(effect, pos);
        addActor(effect);
    }

    private void attack() {
        // stop following the curve and dive at the car
        myCatmull = null;
        Car car = levelScreen.getCar();
        Vector2 carPos = ActorUtil.getCenter((Actor) car);
        // moveTo places the actor's bottom-left corner on the car's centre over one second; with
        // myCatmull null, act does not move the plane afterwards, so it stays there.
        addAction(Actions.moveTo(carPos.x, carPos.y, 1, Interpolation.linear));
    }

    @Override
    public void die() {
        // Credits this enemy's configured money to the level.
        levelScreen.addKilledMoney(money);
    }
}
