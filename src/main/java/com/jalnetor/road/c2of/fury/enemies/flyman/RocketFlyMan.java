/*
 * A pooled flying enemy that drifts along random cubic Bézier curves inside the screen rectangle x
 * 250–770, y 200–440 and fires rockets at a car or the UAV. It draws a looping fly animation or a
 * one-pass shoot animation, and keeps a static Box2D body centred on the actor by calling
 * setTransform every frame. The pool drives its life cycle: reset places it and starts a path,
 * busy and free swap the collision filter, and toSleep defers body deactivation to the next act.
 * When one curve ends, move builds the next curve from the current position, so the flight never
 * stops.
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
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeaponData;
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

public class RocketFlyMan extends Group implements Enemy {
    private enum State {Fly, Shoot}
    private Type type = Type.RocketFlyMan;
    private State state;
    private Animation<TextureRegion> flyAnim, shootAnim;
    private Body body;
    /**
     * speed is in screen pixels per second along the curve, because act divides by the curve's
     * derivative length; shootTime and stateTime accumulate delta, and health is refilled from
     * maxHP on each reset.
     */
    private float speed = 120f, current = 0f, health, shootTime, fireInterval, rocketDamage,
            stateTime, maxHP;
    private Vector2 out = new Vector2();
    private Bezier<Vector2> myCatmull;
    private LevelScreen levelScreen;
    /**
     * toSleep is only a request: the body is deactivated at the next act, not when toSleep() is
     * called.
     */
    private boolean busy, toSleep;
    private int money;

    public RocketFlyMan(LevelScreen levelScreen) {
        state = State.Fly;
        this.levelScreen = levelScreen;
        initData();
        init();
    }

    private void init(){
        TextureAtlas enemiesAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        TextureRegion[] flyRegions = new TextureRegion[]{enemiesAtlas.findRegion("rocketflyman0001"), enemiesAtlas.findRegion("rocketflyman0002"),
                enemiesAtlas.findRegion("rocketflyman0003"), enemiesAtlas.findRegion("rocketflyman0004"), enemiesAtlas.findRegion("rocketflyman0005")};
        // Five frames at 0.04 s give a 0.2 s looping fly cycle; the shoot animation below has ten
        // frames, so it lasts 0.4 s.
        flyAnim = new Animation(0.04f, flyRegions);
        flyAnim.setPlayMode(Animation.PlayMode.LOOP);
        TextureRegion[] shootRegions = new TextureRegion[]{enemiesAtlas.findRegion("rocketflyman0006"), enemiesAtlas.findRegion("rocketflyman0007"),
                enemiesAtlas.findRegion("rocketflyman0008"), enemiesAtlas.findRegion("rocketflyman0009"), enemiesAtlas.findRegion("rocketflyman0010"),
                enemiesAtlas.findRegion("rocketflyman0011"), enemiesAtlas.findRegion("rocketflyman0012"), enemiesAtlas.findRegion("rocketflyman0013"),
                enemiesAtlas.findRegion("rocketflyman0014"), enemiesAtlas.findRegion("rocketflyman0015")};
        shootAnim = new Animation(0.04f, shootRegions);
        shootAnim.setPlayMode(Animation.PlayMode.LOOP);
        setSize(55, 38);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(30f);
        createBody();
    }

    private void initData(){
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);

        maxHP = enemyConfigData.maxHP;
        fireInterval = enemyConfigData.fireInterval;
        rocketDamage = enemyConfigData.damage;
        money = enemyConfigData.money;
    }

    /**
     * The body is static, so physics never moves it; act and reset set its position with
     * setTransform, and its initial angle matches the actor's 30° rotation.
     */
    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.angle = getRotation() * MathUtils.degreesToRadians;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // The half-extents of 12 and 18 pixels give a 24×36 hit box, smaller than the 55×38
        // sprite.
        shape.setAsBox(PhysicalWorld.screenToBox2d(12), PhysicalWorld.screenToBox2d(18));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (state){
            case Fly:
                batch.draw(flyAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
            case Shoot:
                batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // The curve parameter advances by distance over derivative length, so screen speed stays
        // close to constant. For example, at 120 px/s and delta 1/60 the step is 2 px; where
        // |B'(t)| is 400, current grows by 0.005.
        if(myCatmull != null){
            myCatmull.derivativeAt(out, current); // 改变入参
            current += speed * delta / out.len();
            // The parameter is clamped to exactly 1 so the actor lands on the end point, and
            // move() then starts a new curve from that spot with current reset to 0.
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

        // The actor position has to be set before this line so that the body follows where the
        // actor is drawn this frame.
        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(position, body.getAngle());

        stateTime += delta;
        switch (state){
            case Shoot:
                // Shoot plays once and then returns to Fly: after 0.4 s the last frame index is
                // passed even though the play mode is LOOP.
                if(shootAnim.isAnimationFinished(stateTime)){
                    changeState(State.Fly);
                }
                break;
            case Fly:
                break;
        }

        if(toSleep){
            toSleep = false;
            body.setActive(false);
        }

        // The timer is zeroed, not reduced by fireInterval, so any leftover time beyond the
        // interval is dropped on each shot.
        shootTime += delta;
        if(shootTime >= fireInterval){
            shootTime = 0f;
            shoot();
        }

        super.act(delta);
    }

    @Override
    public void reset(EnemyData enemyData) {
        // The enemy is centred on the spawn point, not placed by its corner, and the body is moved
        // there at once so it never starts at a stale position.
        ActorUtil.setCenter(this, enemyData.position);

        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(box2dPosition, body.getAngle());

        // busy() restores the enemy collision filter and reactivates the body, undoing free() and
        // a pending sleep.
        busy();
        toSleep = false;
        health = maxHP;
        current = 0f;
        changeState(State.Fly);
        shootTime = 0f;
        // move() reads getX/getY, so it must run after the actor is repositioned; otherwise the
        // first curve would start from the old spot.
        move();
    }

    @Override
    public void die(){
        levelScreen.addKilledMoney(money);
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
    public void toSleep() {
        toSleep =  true;
    }

    @Override
    public void destroy() {
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void hurt(float damage) {
        // Once health reaches zero, the enemy is returned to the pool first, then the explosion
        // spawns at its centre and the kill money is credited.
        health -= damage;
        if(health <= 0f){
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

    private void move(){
        // The end point is drawn from the same screen rectangle as the control points, which keeps
        // the whole curve inside it.
        int x = MathUtils.random(250, 770);
        int y = MathUtils.random(200, 440);

        Vector2 start = new Vector2(getX(), getY());
        Vector2 end = new Vector2(x, y);
        move(start, end);
    }

    private void move(Vector2 start, Vector2 end){
        // The previous curve is dropped and current is reset, so act measures progress on the new
        // curve from 0.
        myCatmull = null;
        current = 0f;

        Vector2[] controlPoints = new Vector2[4];
        controlPoints[0] = start;
        controlPoints[3] = end;
        int x, y;
        x = MathUtils.random(250,770);
        y = MathUtils.random(200,440);
        controlPoints[1] = new Vector2(x,y);
        x = MathUtils.random(250,770);
        y = MathUtils.random(200,440);
        controlPoints[2] = new Vector2(x,y);

        // With four control points, libGDX's Bezier is cubic: the path starts at start, ends at
        // end, and bends toward the two random interior points.
        myCatmull = new Bezier<>(controlPoints);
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
    public float getDamage() {
        return 0;
    }

    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        addActor(effect);
    }

    private void changeState(State nextState){
        state = nextState;
        stateTime = 0f;
    }

    private void shoot(){
        // Entering Shoot resets stateTime, so each volley replays the shoot animation from its
        // first frame.
        changeState(State.Shoot);

        Car target = getRandomTarget();
        Vector2 targetCenter = ActorUtil.getCenter((Actor) target);
        Vector2 center = ActorUtil.getCenter(this);
        Vector2 dir = targetCenter.cpy().sub(center.cpy());
        // The angle is measured in degrees from the enemy centre to the target centre, for example
        // 200° when the target is below and to the left.
        float angle = dir.angle();
        // The actor turns to face 180° away from the firing angle over 0.2 s, so at 200° it
        // rotates to 20°.
        addAction(Actions.rotateTo(angle - 180, 0.2f));

        // create rocket
        // The rocket starts at local (0, 30) converted to stage space, so it follows the actor's
        // current rotation.
        Vector2 position = localToStageCoordinates(new Vector2(0f, 30f));
        // Only the direction matters: the vector is re-aimed to the firing angle, then normalized
        // and scaled, so at 200° the velocity becomes about (−564, −205) at 600 px/s.
        Vector2 velocity = new Vector2(position.x, position.y);
        velocity.setAngle(angle);
        velocity.nor().scl(600f);

        EnemyWeaponData enemyWeaponData = new EnemyWeaponData(EnemyWeapon.Type.Rocket, position, velocity, rocketDamage);
        EnemyWeapon enemyRocket = levelScreen.getEnemyWeaponsPool().obtain(enemyWeaponData);
        levelScreen.addEnemyWeapon(enemyRocket);
    }

    private Car getRandomTarget(){
        UAV uav = levelScreen.getUav();
        Car car = uav;
        // The UAV is chosen only when it exists, is busy and the level's attack-odds roll
        // succeeds; otherwise the player's car is the target.
        if(car == null || !uav.isBusy() || !OddsUtil.isOdds(Level.getInstance().getEnemiesAttackUAVOdds())){
            car = levelScreen.getCar();
        }
        return car;
    }
}
