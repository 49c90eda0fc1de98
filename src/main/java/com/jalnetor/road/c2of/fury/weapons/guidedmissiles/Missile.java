/*
 * A homing missile made of a scene2d group, with a jet animation and a body image, plus a
 * gravity-free dynamic Box2D body. reset places it at the muzzle, marks it busy and plots a cubic
 * Bezier curve toward a random pooled enemy's center, or toward a random low point if there are
 * none. act moves it along the curve at a constant screen speed, turns it to face its motion and
 * copies the pose onto the body. At the curve's end, act plots a new curve starting from the
 * current heading. After 10 seconds of flight the missile returns itself to the pool and bursts in
 * the air; busy and free swap its collision filter between the car-weapon and free categories.
 */
package com.jalnetor.road.c2of.fury.weapons.guidedmissiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.track.Track;
import com.jalnetor.road.c2of.fury.track.WeaponTrack;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class Missile extends Group implements Weapon {
    private static final String TAG = Missile.class.getSimpleName();
    private LevelScreen levelScreen;
    private float speed;

    /**
     * The current flight path. current is its parameter from 0 to 1, and out is scratch space for
     * curve points and tangents.
     */
    private Bezier<Vector2> myCatmull;
    private float current;
    private Vector2 out;
    private Weapon.Type type;
    private float damage;
    private Body body;

    /**
     * Lifetime in seconds, counted from reset, after which the missile frees itself.
     */
    private static final float EXPLODE_TIME = 10;
    private boolean busy;
    private boolean toSleep;
    private float explodeTime;
    /**
     * Seconds between trail puffs while busy.
     */
    private final float trackInterval = 0.032f;
    private float trackTime;

    private float guideTime;
    private static final float GUIDE_INTERVAL = 1;
    private Enemy targetEnemy;

    public Missile(LevelScreen levelScreen) {
        type = Type.Missile;
        speed = 250;
        current = 0;
        out = new Vector2();
        this.levelScreen = levelScreen;

        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        MissileJet missileJet = new MissileJet(weaponsAtlas);
        missileJet.setPosition(-23, -2);
        addActor(missileJet);
        Image missileImage = new Image(weaponsAtlas.findRegion("missile"));
        missileImage.setBounds(0, 0, 26, 7);
        addActor(missileImage);
        setSize(28, 7);
        setOrigin(getWidth() / 2, getHeight() / 2);

        createBody();
        toSleep = false;
        explodeTime = 0;
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(PhysicalWorld.screenToBox2d(16), PhysicalWorld.screenToBox2d(5));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;

        body.createFixture(fixtureDef);
        shape.dispose();

        body.setGravityScale(0);
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        guideTime += delta;
        if (guideTime >= GUIDE_INTERVAL) {
            guideTime = 0;
        }

        // Follow the Bezier path at constant speed; on reaching its end, pick a new target
        if (myCatmull != null) {
            myCatmull.derivativeAt(out, current);
            // The tangent length is pixels per unit of the curve parameter, so dividing by it
            // keeps the speed at 250 px/s. Example: with a tangent length of 500 and delta 0.016,
            // current advances 250*0.016/500 = 0.008.
            current += speed * delta / out.len();
            if (current >= 1) {
                current = 1;
                myCatmull.valueAt(out, current);
                // Clearing the target and the curve makes guide pick a new target. guide(false)
                // starts the new curve from the current rotation, so the missile leaves along the
                // heading it arrived with.
                targetEnemy = null;
                myCatmull = null;
                guide(false);
            } else {
                myCatmull.valueAt(out, current);
            }

            Vector2 oldPosition = new Vector2(getX(), getY());
            // Heading is taken from the step just moved, not from the curve tangent. The actor's
            // corner is placed on the curve, while the body is centered on the actor.
            Vector2 dir = out.cpy().sub(oldPosition);
            setRotation(dir.angle());
            setPosition(out.x, out.y);

            Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
            // The body follows the actor kinematically each frame; its velocity is not used to
            // move it.
            body.setTransform(box2dPosition, dir.angleRad());
        }

        if (toSleep) {
            toSleep = false;
            // toSleep only zeroes the velocity and sets a flag. The body is switched off here on
            // the next act.
            body.setActive(false);
        }

        explodeTime += delta;
        if (explodeTime >= EXPLODE_TIME) {
            explodeTime = 0;
            // The missile is freed first and the burst is then placed at its center. remove does
            // not change the actor's own coordinates, so the center is still valid.
            levelScreen.getWeaponsPool().free(this);
            explode(null);
        }

        if (busy) {
            trackTime += delta;
            if (trackTime >= trackInterval) {
                trackTime = 0;
                WeaponTrack weaponTrack = (WeaponTrack) levelScreen.getTrackPool().obtain(Track.TrackType.Weapon);
                weaponTrack.reset(0.06f);
                // Local point (-10, h/2) lies just behind the tail. It is converted to stage
                // coordinates so the trail stays where it was left in the world.
                ActorUtil.setCenter(weaponTrack, localToStageCoordinates(new Vector2(-10, getHeight() / 2)));
                levelScreen.addWeaponTrack(weaponTrack, null);
            }
        }
        super.act(delta);
    }

    @Override
    public void reset(WeaponData weaponData) {
        setPosition(weaponData.position.x, weaponData.position.y);
        setRotation(weaponData.velocity.angle());
        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(weaponData.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(weaponData.velocity);
        // The body's angle comes from the launch vector, so its facing is set before the first act
        // moves it.
        body.setTransform(box2dPosition, box2dVel.angleRad());

        damage = weaponData.damage;

        busy();
        toSleep = false;
        explodeTime = 0;
        targetEnemy = null;
        myCatmull = null;
        trackTime = 0;

        // The first curve always leaves at 45 degrees, whatever the launch vector's angle.
        guide(true);
    }

    @Override
    public void busy() {
        busy = true;
        // These category and mask bits let the flying missile collide as a car weapon; free
        // replaces them with the free bits.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR_WEAPON, FilterConstants.MASK_BITS_CAR_WEAPON);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    @Override
    public void toSleep() {
        body.setLinearVelocity(0, 0);
        toSleep = true;
    }

    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void explode(Vector2 position) {
        AirExplode airExplode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(airExplode, center);
        } else {
            levelScreen.addRollEffect(airExplode, position);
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
    public float getDamage() {
        return damage;
    }

    private void guide(boolean isFirst) {
        // Both callers clear targetEnemy beforehand, so a new target and curve are chosen on every
        // call from the code here.
        if (targetEnemy == null || !targetEnemy.isBusy()) {
            targetEnemy = getRandomEnemy();

            Vector2 target;
            if (targetEnemy != null) {
                Actor targetActor = (Actor) targetEnemy;
                target = ActorUtil.getCenter(targetActor);
            } else {
                // Without enemies, the missile aims at a random x from 500 to 700 at height 65.
                target = new Vector2(MathUtils.random(500, 700), 65);
            }

            Vector2 start = new Vector2(getX(), getY());
            Vector2 end = new Vector2(target.x, target.y);

            if (isFirst) {
                move(45, start, end);
            } else {
                move(getRotation(), start, end);
            }
        }
    }

    private void move(float angle, Vector2 start, Vector2 end) {
        myCatmull = null;

        Vector2[] controlPoints = new Vector2[4];
        controlPoints[0] = start;
        // The curve runs start, control1, control2, end. Only the controls depend on the heading,
        // which makes the curve leave start tangent to angle.
        Vector2[] controls = getControlPoints(angle, start, end);
        controlPoints[1] = controls[0];
        controlPoints[2] = controls[1];
        controlPoints[3] = end;

        myCatmull = new Bezier<Vector2>(controlPoints);
        current = 0;
    }

    private Vector2[] getControlPoints(float angle, Vector2 start, Vector2 end) {
        Vector2 newDirection = end.cpy().sub(start.cpy());
        float dst = newDirection.len();
        float control1Dst;
        float control2Dst;
        // Launches low and left of x 800 use fixed short controls for a tight turn. Example: dst
        // 600 gives 50 and 150. Elsewhere the controls are random fractions, 1/4 to 1/3 and 1/2 to
        // 4/5 of dst.
        if (start.y < 120 && start.x < 800) {
            control1Dst = 1 * dst / 12;
            control2Dst = 1 * dst / 4;
        } else {
            control1Dst = MathUtils.random(1 * dst / 4, 1 * dst / 3);
            control2Dst = MathUtils.random(1 * dst / 2, 4 * dst / 5);
        }

        Vector2 control1 = new Vector2(MathUtils.cosDeg(angle) * control1Dst, MathUtils.sinDeg(angle) * control1Dst);
        control1 = start.cpy().add(control1);

        // Taken the short way round. Example: heading 45 and target direction 135 give 90, and
        // heading 45 and target direction 345 give 15.
        float angle2 = MathUtils.lerpAngleDeg(angle, newDirection.angle(), 0.5f);
        Vector2 control2 = new Vector2(MathUtils.cosDeg(angle2) * control2Dst, MathUtils.sinDeg(angle2) * control2Dst);
        control2 = start.cpy().add(control2);

        Vector2[] controls = {control1, control2};
        return controls;
    }

    private Enemy getRandomEnemy() {
        Array<Enemy> enemies = levelScreen.getEnemiesPool().getEnemies();
        int size = enemies.size;

        Enemy enemy;
        if (size > 0) {
            // MathUtils.random with ints includes both ends, so every enemy index can be drawn.
            int index = MathUtils.random(0, size - 1);
            enemy = enemies.get(index);
        } else {
            enemy = null;
        }

        return enemy;
    }
}
