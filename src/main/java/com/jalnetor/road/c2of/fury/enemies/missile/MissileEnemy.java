/*
 * A pooled homing missile that flies along cubic Bézier curves toward the ground below the
 * player's car, leaving a smoke trail and exploding on its own after five seconds. The actor is a
 * group holding an animated body and a jet, scaled to 0.8, and it steers a gravity-free dynamic
 * Box2D body by setting its transform each frame. reset puts it in flight heading left and calls
 * guide, which builds the first curve; when a curve ends, act calls guide again to aim a new one
 * from the current heading. hurt and the lifetime timer both end in an explosion and a return to
 * the enemy pool.
 */
package com.jalnetor.road.c2of.fury.enemies.missile;

import com.badlogic.gdx.Gdx;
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
import com.jalnetor.road.c2of.fury.track.MissileEnemyTrack;
import com.jalnetor.road.c2of.fury.track.Track;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class MissileEnemy extends Group implements Enemy {
    private final static String TAG = "MissileEnemy";
    /**
     * EXPLODE_TIME is the lifetime in seconds; explodeTime counts up only while the missile is
     * busy.
     */
    private final static float EXPLODE_TIME = 5f;
    private Car targetCar;
    private float maxHP, speed = 300f, current = 0f, health, explodeTime, damage,
            trackInterval = 0.06f, trackTime;
    private Vector2 out = new Vector2();
    private Bezier<Vector2> myCatmull;
    private Body body;
    private LevelScreen levelScreen;
    private Enemy.Type type = Enemy.Type.Missile;
    private boolean busy = true, toSleep;
    private int money;

    public MissileEnemy(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        setScale(0.8f);
        initData();
        init();
    }

    private void init() {
        TextureAtlas enemiesAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        MissileEnemyBody missileBody = new MissileEnemyBody(enemiesAtlas);
        missileBody.setPosition(0,0);
        addActor(missileBody);
        MissileEnemyJet jet = new MissileEnemyJet(enemiesAtlas);
        // The jet sits 88 px left of the body's origin, behind the nose when the missile faces
        // right at rotation 0.
        jet.setPosition(-88,-8);
        addActor(jet);

        setSize(103, 31);
        setOrigin(getWidth() / 2, getHeight() / 2);
        initBody();
    }

    private void initData(){
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);

        maxHP = enemyConfigData.maxHP;
        damage = enemyConfigData.damage;
        money = enemyConfigData.money;
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // The hit box spans the full unscaled 103×31 size, even though the actor is drawn at 0.8
        // scale.
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();
        body.setUserData(this);
        // Gravity scale 0 keeps the dynamic body from falling; its position comes from
        // setTransform, not from forces.
        body.setGravityScale(0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Progress uses the same step as constant-speed travel, at 300 px/s: current grows by
        // speed·delta divided by the derivative length.
        if (myCatmull != null) {
            myCatmull.derivativeAt(out, current); // 改变入参
            current += speed * delta / out.len();
            if (current >= 1f) {
                current = 1f;
                myCatmull.valueAt(out, current);
                // Clearing targetCar before guide(false) is required, because guide builds a new
                // path only when targetCar is null.
                targetCar = null;
                myCatmull = null;
                guide(false);
            } else {
                myCatmull.valueAt(out, current);
            }
            Vector2 oldPosition = new Vector2(getX(),getY());
            // The heading comes from this frame's step, new point minus old position, so it is
            // taken before setPosition overwrites the old position.
            Vector2 dir = out.cpy().sub(oldPosition);
            setRotation(dir.angle());
            setPosition(out.x, out.y);
            Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
            // The body gets the same heading in radians that the actor gets in degrees.
            body.setTransform(box2dPosition, dir.angleRad());
        }

        if(busy) {
            explodeTime += delta;
            if(explodeTime >= EXPLODE_TIME){
                explode(null);
                levelScreen.getEnemiesPool().free(MissileEnemy.this);
            }

            trackTime += delta;
            if(trackTime >= trackInterval){
                trackTime = 0f;
                MissileEnemyTrack track = (MissileEnemyTrack)levelScreen.getTrackPool().obtain(Track.TrackType.Enemy);
                track.reset(0.08f, 0.5f);
                // The trail anchor is a point in local space scaled by the group scale, converted
                // to stage space so it follows rotation; the puff is then centred on that point.
                Vector2 center = localToStageCoordinates(new Vector2(-60f * getScaleX(), 17f * getScaleY()));
                track.setPosition(center.x - track.getWidth() * track.getScaleX() / 2, center.y - track.getHeight() * track.getScaleY() / 2);
                levelScreen.addEnemyWeaponTrack(track, null);
            }
        }

        if(toSleep){
            toSleep = false;
            body.setActive(false);
        }
        super.act(delta);
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy =  false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void explode(Vector2 position) {
        AirExplode airExplode = (AirExplode)levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        if(position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(airExplode, center);
        }else {
            levelScreen.addRollEffect(airExplode, position);
        }
    }

    @Override
    public void toSleep() {
        body.setLinearVelocity(0,0);
        toSleep =  true;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // no hit effect
    }

    @Override
    public void reset(EnemyData enemyData) {
        setPosition(enemyData.position.x, enemyData.position.y);
        // 修改传进来的参数数据
        enemyData.velocity = new Vector2(-100f,0f);
        setRotation(enemyData.velocity.angle());
        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(enemyData.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(enemyData.velocity);
        body.setTransform(box2dPosition, box2dVel.angleRad());
        busy();

        toSleep = false;
        explodeTime = 0f;
        health = maxHP;
        targetCar = null;
        myCatmull = null;
        trackTime = 0f;
        // Only after the state is cleared can guide(true) plan a path: it needs targetCar and
        // myCatmull to be null and uses the fixed 180° start heading.
        guide(true);
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void hurt(float damage) {
        health -= damage;
        if(health <= 0f){
            explode(null);
            levelScreen.getEnemiesPool().free(this);
            die();
        }
    }

    @Override
    public float getDamage() {
        return damage;
    }

    @Override
    public void die(){
        levelScreen.addKilledMoney(money);
    }

    /**
     * 根据当前位置以及当前车的位置制定路线
     * */
    private void guide(boolean isFirst) {
        // The aim point is on y = 0, a fifth of the car's width in from its left edge. If there is
        // no car, a fixed point (60, 65) is used and a log line is written.
        if(targetCar == null){
            targetCar = levelScreen.getCar();
            Vector2 target;
            if(targetCar != null) {
                Actor targetActor = (Actor)targetCar;
                target = new Vector2(targetActor.getX() + targetActor.getWidth() / 5, 0);
            } else {
                Gdx.app.log(TAG, "guide target car == null!");
                target = new Vector2(60, 65);
            }

            Vector2 start = new Vector2(getX(), getY());
            Vector2 end = new Vector2(target.x, target.y);
            // The first curve leaves at 180° to match the rotation set in reset; later curves
            // leave along the current rotation, so the path stays smooth between curves.
            if(isFirst){
                move(180, start, end);
            }else {
                move(getRotation(), start, end);
            }
        }
    }

    private void move(float angle, Vector2 start, Vector2 end){
        myCatmull = null;
        Vector2[] controlPoints = new Vector2[4];
        controlPoints[0] = start;
        controlPoints[3] = end;
        Vector2[] controls = getControlPoints(angle, start, end);
        controlPoints[1] = controls[0];
        controlPoints[2] = controls[1];
        myCatmull = new Bezier<>(controlPoints);
        current = 0f;
    }

    private Vector2[] getControlPoints(float angle, Vector2 start, Vector2 end){
        // 1,得到与直线距离
        Vector2 newDirection = end.cpy().sub(start.cpy());
        float dst = newDirection.len();
        // 2, 随机得到两个控制点的距离
        float control1Dst = MathUtils.random(4f * dst / 5f, 5f * dst / 5f);
        float control2Dst = MathUtils.random(4f * dst / 5f, 5f * dst / 5f);
        // 3,得到angle方向上的点
        Vector2 control1 = new Vector2(MathUtils.cosDeg(angle) * control1Dst, MathUtils.sinDeg(angle) * control1Dst);
        control1 = start.cpy().add(control1);
        // 4,得到两条直线夹角的中间角度
        float angle2 = MathUtils.lerpAngleDeg(angle, newDirection.angle(), 0.5f);
        Vector2 control2 = new Vector2(MathUtils.cosDeg(angle2) * control2Dst, MathUtils.sinDeg(angle2) * control2Dst);
        control2 = start.cpy().add(control2);

        return new Vector2[]{control1, control2};
    }
}
