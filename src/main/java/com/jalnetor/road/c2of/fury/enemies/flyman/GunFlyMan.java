/*
 * A flying gunner enemy that wanders along random cubic Bezier curves inside a fixed rectangle and
 * fires in timed bursts. Each act moves it along the curve at a roughly steady speed, turns it
 * toward its target, and copies its center and rotation into a static Box2D body, so the physics
 * body sits where the sprite is drawn. Instances are pooled: reset places and arms one, busy and
 * free switch its collision filter, and destroy removes the body. Idle and Shoot alternate on
 * config timers, and when health reaches zero it pays money and spawns an explosion.
 */
package com.jalnetor.road.c2of.fury.enemies.flyman;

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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.config.EnemyConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.enemies.motor.MotorGunShootEffect;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;
import com.simple.lib.utils.OddsUtil;

public class GunFlyMan extends Group implements Enemy {
    private enum State {
        Idle, Shoot
    }

    private Enemy.Type type = Type.GunFlyMan;
    private LevelScreen levelScreen;
    private Body body;
    private float health;
    private float gunDamage;
    private float maxHP;
    private float fireInterval;
    private float fireDuration;
    private float hurtInterval;
    /**
     * Set by toSleep() and handled on the next act, which deactivates the body once and clears the
     * flag.
     */
    private boolean toSleep;
    private MotorGunShootEffect motorGunShootEffect;
    private Animation<TextureRegion> flyAnim;
    private float stateTime;
    private boolean busy;
    private float attackTime;
    private float hurtTime;
    private Car target;
    private int money;
    /**
     * Pixels per second along the curve. current is the curve parameter, from 0 at the start to 1
     * at the end.
     */
    private float speed = 120;
    private float current = 0f;
    /**
     * A scratch vector, reused each frame for both the curve's derivative and its position.
     */
    private Vector2 out = new Vector2();
    private Bezier<Vector2> myCatmull;
    private State state = State.Idle;

    public GunFlyMan(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;

        initData();
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        TextureRegion[] frames = new TextureRegion[]{
                atlas.findRegion("gunflyman0001"),
                atlas.findRegion("gunflyman0002"),
                atlas.findRegion("gunflyman0003"),
                atlas.findRegion("gunflyman0004"),
                atlas.findRegion("gunflyman0005")};
        flyAnim = new Animation(0.04f, frames);
        flyAnim.setPlayMode(Animation.PlayMode.LOOP);

        motorGunShootEffect = new MotorGunShootEffect(atlas);
        // The muzzle flash sits left of the sprite. changeState shows it only in Shoot.
        motorGunShootEffect.setPosition(-25, 20);
        addActor(motorGunShootEffect);

        setSize(29, 37);
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The starting tilt. createBody copies it into the body angle.
        setRotation(30);

        createBody();
    }

    private void initData() {
        EnemyConfigData data = Level.getInstance().getEnemyConfigData(type);
        maxHP = data.maxHP;
        fireInterval = data.fireInterval;
        fireDuration = data.fireDuration;
        hurtInterval = data.hurtInterval;
        gunDamage = data.damage;
        money = data.money;
    }

    private void createBody() {
        BodyDef def = new BodyDef();
        // Static, so physics never moves it. act places it by hand with setTransform each frame.
        def.type = BodyDef.BodyType.StaticBody;
        def.angle = getRotation() * MathUtils.degreesToRadians;
        body = PhysicalWorld.getWorld().createBody(def);

        PolygonShape polygonShape = new PolygonShape();

        // setAsBox takes half-extents, so this box covers the full 29 by 37 sprite, centered on
        // the body origin, which act keeps at the actor's center.
        polygonShape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2),
                PhysicalWorld.screenToBox2d(getHeight() / 2));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        body.createFixture(fixtureDef);
        // The fixture holds its own copy of the shape, so the local shape can be freed here.
        polygonShape.dispose();
        // Lets code that gets hold of this body find the enemy it belongs to.
        body.setUserData(this);
    }

    public void draw(Batch batch, float parentAlpha) {
        TextureRegion keyFrame = flyAnim.getKeyFrame(stateTime);
        batch.draw(keyFrame, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    public void act(float delta) {
        if (myCatmull != null) {
            // Divides the distance for this frame by the curve's speed per unit of parameter. At
            // 120 px/s and a delta of 1/60, that is 2 px; with a derivative length of 400, current
            // rises by 0.005. A zero derivative gives an infinite step, which the clamp below
            // treats as arrival.
            myCatmull.derivativeAt(out, current);
            current += speed * delta / out.len();
            // At the end, snap to the endpoint exactly and start a new random curve from there, so
            // the enemy never stops moving.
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

        abjustRocation();

        // Keeps the static body on the drawn sprite, with the same center and the rotation
        // converted to radians.
        Vector2 center = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        float radian = getRotation() * MathUtils.degreesToRadians;
        body.setTransform(center, radian);

        stateTime += delta;
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }
        // attackTime serves both states and is zeroed at each switch. Idle waits fireInterval,
        // then Shoot lasts fireDuration and hits every hurtInterval. With 1 s and 0.2 s, that is
        // about five hits per burst. The hurt check still runs in the frame the burst ends.
        switch (state) {
            case Idle:
                attackTime += delta;
                if (attackTime >= fireInterval) {
                    attackTime = 0;
                    attack();
                }
                break;
            case Shoot:
                attackTime += delta;
                if (attackTime >= fireDuration) {
                    attackTime = 0;
                    changeState(State.Idle);
                }
                hurtTime += delta;
                if (hurtTime >= hurtInterval) {
                    hurtTime = 0;
                    hurt();
                }
                break;
        }
        super.act(delta);
    }

    public void reset(EnemyData data) {
        setPosition(data.position.x, data.position.y);

        Vector2 center = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(center, body.getAngle());

        busy();
        toSleep = false;
        health = maxHP;
        current = 0f;
        changeState(State.Idle);
        // A negative start adds a random 1 to 2 s before the first burst, beyond fireInterval.
        attackTime = MathUtils.random(-2f, -1f);

        move();
    }

    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    /**
     * Only changes the filter and detaches the actor. The body stays in the world until destroy.
     */
    public void free() {
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);

        remove();
    }

    public void toSleep() {
        toSleep = true;
    }

    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    /**
     * At zero or below, it goes back to the pool, explodes at its own center and pays its money.
     */
    public void hurt(float damage) {
        health -= damage;
        if (health <= 0) {
            levelScreen.getEnemiesPool().free(this);
            explode(null);
            die();
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public Type getType() {
        return type;
    }

    /**
     * The new endpoint is drawn from x 250 to 770 and y 200 to 440, in the parent's coordinates.
     */
    private void move() {
        float x = MathUtils.random(250, 770);
        float y = MathUtils.random(200, 440);
        Vector2 startPos = new Vector2(getX(), getY());
        Vector2 endPos = new Vector2(x, y);
        move(startPos, endPos);
    }

    /**
     * A cubic Bezier passes through its first and last points only. The two random inner points
     * bend the path but stay inside the same rectangle.
     */
    private void move(Vector2 startPos, Vector2 endPos) {
        myCatmull = null;
        current = 0f;

        Vector2[] controlPoints = new Vector2[4];
        controlPoints[0] = startPos;
        controlPoints[3] = endPos;
        controlPoints[1] = new Vector2(MathUtils.random(250, 770), MathUtils.random(200, 440));
        controlPoints[2] = new Vector2(MathUtils.random(250, 770), MathUtils.random(200, 440));

        myCatmull = new Bezier<Vector2>(controlPoints);
    }

    public void explode(Vector2 stagePosition) {
        AirExplode airExplode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        if (stagePosition == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(airExplode, center);
        } else {
            levelScreen.addRollEffect(airExplode, stagePosition);
        }
    }

    /**
     * Always zero. This enemy causes harm only through the bursts in hurt().
     */
    public float getDamage() {
        return 0;
    }

    /**
     * Converts the hit point to local coordinates and adds the effect as a child, so it moves and
     * turns with the enemy, centered on the hit.
     */
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        addActor(effect);
    }

    private void changeState(State nextState) {
        state = nextState;
        switch (state) {
            case Idle:
                motorGunShootEffect.setVisible(false);
                break;
            case Shoot:
                // Zeroed on entering Shoot, so the first hit lands one full hurtInterval into the
                // burst.
                hurtTime = 0;
                motorGunShootEffect.setVisible(true);
                break;
        }
    }

    private void attack() {
        changeState(State.Shoot);
        target = getRandomTarget();
        // Shoot begins even without a target; hurt() then deals nothing. dir.angle() - 180 points
        // the actor's left side, where the muzzle sits, at the target. A target straight to the
        // right gives -180.
        if (target != null) {
            Vector2 targetCenter = ActorUtil.getCenter((Actor) target);
            Vector2 enemyCenter = ActorUtil.getCenter(this);
            Vector2 dir = targetCenter.cpy().sub(enemyCenter.cpy());
            addAction(Actions.rotateTo(dir.angle() - 180, 0.2f));
        }
    }

    private void hurt() {
        // Once the target is no longer busy it is dropped. Both hitting and re-aiming then stop
        // until the next attack picks a new one.
        if (target != null && target.isBusy()) {
            target.hitByEnemyGun(null);
            target.hurt(gunDamage);
        } else target = null;
    }

    private void abjustRocation() {
        if (target != null && target.isBusy()) {
            Vector2 targetCenter = ActorUtil.getCenter((Actor) target);
            Vector2 enemyCenter = ActorUtil.getCenter(this);
            Vector2 dir = targetCenter.cpy().sub(enemyCenter.cpy());
            addAction(Actions.rotateTo(dir.angle() - 180, 0.2f));
        }
    }

    private Car getRandomTarget() {
        UAV uav = levelScreen.getUav();
        Car car = uav;
        // The UAV is chosen only if it exists, is busy and the level's odds roll succeeds.
        // Otherwise the player's car is the target.
        if (car != null && uav.isBusy() && OddsUtil.isOdds(Level.getInstance().getEnemiesAttackUAVOdds())) {
            return car;
        }

        return levelScreen.getCar();
    }

    public void die() {
        levelScreen.addKilledMoney(money);
    }
}
