/*
 * Runs a pooled helicopter enemy that flies along chained random cubic Bezier curves in the upper
 * screen area and fires timed bursts that damage the player's car directly. A scene2d Group draws
 * the looping rotor animation tilted 30 degrees and carries a HelicopterGun child. A static Box2D
 * box is moved to the actor's centre on each act so hits can register. The pool calls reset to
 * place, arm and start it, and busy and free toggle its collision filter and stage membership.
 * When health runs out, hurt frees it, spawns an air explosion, queues wreckage and pays out
 * money.
 */
package com.jalnetor.road.c2of.fury.enemies.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class Helicopter extends Group implements Enemy {
    /**
     * Idle waits for the next burst; Shoot keeps the gun animating and applies periodic damage to
     * the car.
     */
    private enum State {
        Idle, Shoot
    }

    private Type type;
    private Animation<TextureRegion> flyAnim;
    private float stateTime;
    private boolean toSleep;
    private float fireInterval;
    private float fireDuration;
    /**
     * Seconds spent in the current State; reset sets it negative so the first burst comes later
     * than fireInterval.
     */
    private float shootTime;
    private Body body;
    private State state;
    private HelicopterGun gun;
    private LevelScreen levelScreen;
    /**
     * Seconds between damage ticks while shooting; hurtTime counts toward it and is zeroed on
     * entering Shoot.
     */
    private float hurtInterval;
    private float hurtTime;
    private float gunDamage;
    private float speed;
    private float maxHP;
    private float health;
    private boolean busy;
    /**
     * Current flight path, from the actor's bottom-left position to a random target; act skips
     * movement while it is null.
     */
    private Bezier<Vector2> myCatmull;
    /**
     * Curve parameter from 0 to 1; act advances it and starts a new curve when it reaches 1.
     */
    private float current;
    /**
     * Scratch vector reused each frame, first for the curve derivative and then for the curve
     * point.
     */
    private Vector2 out;
    private int money;

    public Helicopter(LevelScreen levelScreen) {
        type = Type.Helicopter;
        speed = 30;
        current = 0;
        out = new Vector2();
        state = State.Idle;
        this.levelScreen = levelScreen;
        // initData looks the config up by type, so type must be assigned before it.
        initData();
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        TextureRegion[] frames = new TextureRegion[4];
        frames[0] = atlas.findRegion("helicopter0001");
        frames[1] = atlas.findRegion("helicopter0002");
        frames[2] = atlas.findRegion("helicopter0003");
        frames[3] = atlas.findRegion("helicopter0004");

        flyAnim = new Animation(0.03f, frames);
        flyAnim.setPlayMode(Animation.PlayMode.LOOP);
        gun = new HelicopterGun();
        gun.setPosition(50, -20);
        addActor(gun);

        // Size, centred origin and rotation must be set before createBody, which copies the 30
        // degree rotation into the body angle.
        setSize(187, 60);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(30);

        createBody();
    }

    private void initData() {
        EnemyConfigData configData = Level.getInstance().getEnemyConfigData(type);
        maxHP = configData.maxHP;
        fireInterval = configData.fireInterval;
        fireDuration = configData.fireDuration;
        hurtInterval = configData.hurtInterval;
        gunDamage = configData.damage;
        money = configData.money;
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.angle = getRotation() * MathUtils.degreesToRadians;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the hit box is 160 by 50 pixels, a little smaller than
        // the 187 by 60 sprite.
        shape.setAsBox(PhysicalWorld.screenToBox2d(80), PhysicalWorld.screenToBox2d(25));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;

        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be disposed right away.
        shape.dispose();

        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn with the centred origin and current rotation so the sprite tilts; super.draw then
        // draws the gun and any hit effects through the group's transform.
        batch.draw(flyAnim.getKeyFrame(stateTime), getX(), getY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        if (myCatmull != null) {
            // advance along the curve at a roughly constant screen speed
            myCatmull.derivativeAt(out, current);
            // Dividing by the derivative length turns pixels per second into curve-parameter
            // units: with speed 30, delta 0.016 and a derivative length of 240, current grows by
            // 0.002, about 0.48 pixels of travel.
            current += speed * delta / out.len();
            // At the end the actor snaps to the exact end point and move() starts a new curve from
            // there, so the flight never stops.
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

        // The actor's own position is its bottom-left corner, but the body follows its centre;
        // this runs every frame, with or without a curve.
        Vector2 pos = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(pos, body.getAngle());

        stateTime += delta;
        // Deactivation requested by toSleep is applied here, not in toSleep itself.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }

        shootTime += delta;

        switch (state) {
            case Idle:
                // Example: if reset set shootTime to -2.5 and fireInterval is 2, the first burst
                // starts 4.5 seconds after reset.
                if (shootTime >= fireInterval) {
                    shootTime = 0;
                    changeState(State.Shoot);
                }
                break;
            case Shoot:
                if (shootTime >= fireDuration) {
                    shootTime = 0;
                    changeState(State.Idle);
                }

                // hurtTime only advances while shooting; with fireDuration 1 and hurtInterval 0.3,
                // a burst deals three hits.
                hurtTime += delta;
                if (hurtTime >= hurtInterval) {
                    hurtTime = 0;
                    hurt();
                }
                break;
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

        // changeState(Idle) hides the gun's flash; shootTime is set afterwards because changeState
        // does not touch it.
        changeState(State.Idle);
        shootTime = MathUtils.random(-3f, -2f);

        move();
    }

    @Override
    public void busy() {
        busy = true;
        // Enemy category and mask bits make the body collide as an enemy again after free swapped
        // them out.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        // The free bits keep the body in the world but out of enemy collisions until it is reused;
        // remove detaches the actor from its parent.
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
            // Freeing first returns the enemy to the pool; explode still finds the right centre
            // because removal leaves the position unchanged.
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
        // The target and both inner control points are drawn from x 400 to 600 and y 300 to 400,
        // so the helicopter keeps returning to that box.
        float toX = MathUtils.random(400, 600);
        float toY = MathUtils.random(300, 400);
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

        float x1 = MathUtils.random(400, 600);
        float y1 = MathUtils.random(300, 400);
        float x2 = MathUtils.random(400, 600);
        float y2 = MathUtils.random(300, 400);

        Vector2 pos1 = new Vector2(x1, y1);
        Vector2 pos2 = new Vector2(x2, y2);
        arr[1] = pos1;
        arr[2] = pos2;

        // A four-point Bezier is cubic: it starts at from, ends at to, and bends toward the two
        // random points without passing through them.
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

        // The centre is captured now because the runnable runs later on the render thread, after
        // the pooled actor may have been reset.
        final Vector2 center = ActorUtil.getCenter(this);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Wreckage wreckage = levelScreen.getWreckagePool().obtain(Wreckage.WreckageType.Helicopter);
                wreckage.reset(center);
                levelScreen.addWreckage(wreckage);
            }
        });
    }

    @Override
    public float getDamage() {
        // The helicopter reports no damage of its own here; its harm reaches the car through
        // hurt() during bursts.
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 contact) {
        // Converting the stage contact to local coordinates and adding the effect as a child makes
        // it move and tilt with the helicopter.
        Vector2 pos = stageToLocalCoordinates(contact);
        ActorUtil.setCenter(effect, pos);
        addActor(effect);
    }

    private void changeState(State state) {
        this.state = state;
        switch (state) {
            case Idle:
                gun.changeState(HelicopterGun.State.Idle);
                break;
            case Shoot:
                // Zeroing hurtTime here makes the first hit land one hurtInterval after the burst
                // starts.
                hurtTime = 0;
                gun.changeState(HelicopterGun.State.Shoot);
                break;
        }
    }

    private void hurt() {
        // Each tick tells the car it was hit by an enemy gun, with no contact point, and then
        // applies gunDamage.
        levelScreen.getCar().hitByEnemyGun(null);
        levelScreen.getCar().hurt(gunDamage);
    }

    @Override
    public void die() {
        levelScreen.addKilledMoney(money);
    }
}
