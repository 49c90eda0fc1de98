/*
 * Models an oil drum enemy whose dynamic Box2D circle body drives the actor. Each act copies the
 * body's position and angle onto the actor, then draw renders the atlas region rotated about its
 * center. reset places the actor and the body from EnemyData, launches the body, restores health
 * and restarts the fuse, and busy and free switch the collision filter between the enemy and free
 * categories. While busy, either the 10 second fuse or health reaching zero spawns an air
 * explosion and returns the drum to the enemies pool, and only the damage path pays money through
 * die.
 */
package com.jalnetor.road.c2of.fury.enemies.car;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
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
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

// 油桶敌人
public class EnemyOilDrum extends Group implements Enemy {
    /**
     * Seconds a busy drum lasts before it explodes on its own, compared against explodeTime in
     * act.
     */
    private static final float EXPLODE_TIME = 10;
    private static final String TAG = EnemyOilDrum.class.getSimpleName();
    private TextureRegion region;

    private Type type = Type.OilDrum;
    /**
     * Starts true, so the fuse runs from the first act; reset sets it again through busy, and free
     * clears it.
     */
    private boolean busy = true;
    private Body body;
    private float maxHP; // 总血量、爆炸伤害、金币数
    private float health;
    /**
     * Seconds gathered while busy since the last reset, which zeroes it.
     */
    private float explodeTime;
    private float damage;
    private int money;
    /**
     * Set by toSleep and used up by the next act, which deactivates the body once.
     */
    private boolean toSleep; // 是否进入睡眠

    private LevelScreen levelScreen;

    // 构造函数
    public EnemyOilDrum(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        // Field initializers have already set type, so the config lookup in initData gets the
        // OilDrum entry.
        initData();
        init();
    }

    // 初始化数据，如图片，Box2d
    private void init() {
        region = EngineCommon.resourceManager.getResource(
                "carenemy", TextureAtlas.class).findRegion("oildrum");
        // The 23x23 size also sets the collision radius in createBody, so it must come first; the
        // centered origin makes rotation spin the drum in place.
        setSize(23, 23);
        setOrigin(getWidth() / 2, getHeight() / 2);
        createBody();
    }

    // 根据配置文件初始化数据
    private void initData() {
        // Health is not set here; reset fills it from maxHP, so health is only valid after reset.
        EnemyConfigData enemyConfigData = Level.getInstance().getEnemyConfigData(type);
        maxHP = enemyConfigData.maxHP;
        damage = enemyConfigData.damage;
        money = enemyConfigData.money;
    }

    // 创建body
    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        // Dynamic, so Box2D moves and rotates it and act copies the result back to the actor.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        CircleShape shape = new CircleShape();
        // The radius is half the actor width, 11.5 screen units, converted to world units.
        shape.setRadius(PhysicalWorld.screenToBox2d(getWidth() / 2));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Very low density and high restitution make the drum light and bouncy.
        fixtureDef.density = 0.005f;
        fixtureDef.restitution = 0.9f;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be disposed right after
        // createFixture.
        shape.dispose();

        body.setUserData(this);
    }

    // 绘制函数
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws at the actor's bounds, scaled and rotated about the center origin set in init.
        batch.draw(region,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        // Children, such as effects added by addGunHitEffect, draw after the drum and so on top of
        // it.
        super.draw(batch, parentAlpha);
    }

    // 定义动作函数
    @Override
    public void act(float delta) {
        // Copied because Body.getPosition returns a vector that the body reuses.
        Vector2 bodyPosition = body.getPosition().cpy();
        Vector2 center = PhysicalWorld.box2dToScreen(bodyPosition);
        // The body leads here: the actor's center and rotation follow the physics result.
        ActorUtil.setCenter(this, center);
        // Box2D angles are in radians, actor rotation in degrees.
        float degrees = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(degrees);

        if (busy) {
            explodeTime += delta;
            // Example: at 60 frames per second the delta is about 0.0167, so the fuse fires on
            // roughly the 600th busy frame after reset.
            if (explodeTime >= EXPLODE_TIME) {
                // A null position makes explode use the actor's center; no die call follows, so a
                // drum that times out adds no money.
                explode(null);
                levelScreen.getEnemiesPool().free(this);
            }
        }

        // Deactivating here rather than in toSleep keeps setActive outside a running world step,
        // where Box2D refuses to change a body's active state.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }
        super.act(delta);
    }

    // 使属性忙
    @Override
    public void busy() {
        busy = true;
        // Enemy bits make the body collide as an enemy again after free gave it the free category.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY, FilterConstants.MASK_BITS_ENEMY);
        // Reactivates a body that an earlier toSleep deactivated.
        body.setActive(true);
    }

    // 设置为空闲
    @Override
    public void free() {
        busy = false;
        // The body stays in the world with the free bits; only destroy removes it.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // Detaches the actor from its parent, so it is no longer drawn or acted.
        remove();
    }

    // 销毁函数
    @Override
    public void destroy() {
        // Removes the body for good; every other method uses body, so the drum must not act or
        // reset after this.
        PhysicalWorld.getWorld().destroyBody(body);
    }

    // 爆炸函数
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

    // 使进入睡眠
    @Override
    public void toSleep() {
        // The velocity stops at once, and deactivation waits for the next act.
        body.setLinearVelocity(0, 0);
        toSleep = true;
    }

    // 返回是否繁忙
    @Override
    public boolean isBusy() {
        return busy;
    }

    // 重置函数
    @Override
    public void reset(EnemyData enemyData) {
        // The actor is placed first, so it draws in the right place before act syncs it from the
        // body.
        ActorUtil.setCenter(this, enemyData.position);
        // Example: a velocity of (-100, 0) gives a rotation of 180 degrees; the body gets the same
        // direction in radians below.
        setRotation(enemyData.velocity.angle());

        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(enemyData.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(enemyData.velocity);
        body.setTransform(box2dPosition, box2dVel.angleRad());
        body.setLinearVelocity(box2dVel);

        // busy restores the enemy bits and activates the body; clearing the flag afterwards
        // cancels any sleep still pending from before the drum was freed.
        busy();
        toSleep = false;
        explodeTime = 0;
        health = maxHP;
    }

    // 返回类型
    @Override
    public Type getType() {
        return type;
    }

    // 受伤函数
    @Override
    public void hurt(float damage) {
        // Health has no lower bound; any hit that brings it to zero or below takes the death path.
        health -= damage;
        if (health <= 0) {
            explode(null);
            // Order on death: explosion at the current center, back to the pool, then money
            // through die.
            levelScreen.getEnemiesPool().free(this);
            die();
        }
    }

    // 获取油桶爆炸的伤害
    @Override
    public float getDamage() {
        return damage;
    }

    // 枪击特效函数
    @Override
    public void addGunHitEffect(Actor effect, Vector2 stagePosition) {
        // libGDX converts the passed vector in place, so the caller's stagePosition now holds
        // local coordinates.
        Vector2 localPosition = stageToLocalCoordinates(stagePosition);
        ActorUtil.setCenter(effect, localPosition);
        // As a child, the effect moves and rotates with the drum.
        addActor(effect);
    }

    @Override
    public void die() {
        levelScreen.addKilledMoney(money);
    }

}
