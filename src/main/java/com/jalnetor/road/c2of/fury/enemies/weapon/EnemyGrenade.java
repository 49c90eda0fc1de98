/*
 * Runs an enemy grenade as a scene2d actor that follows a dynamic Box2D circle body. Each act
 * copies the body's position and angle onto the actor. While busy, it counts a five second fuse,
 * then explodes at its center and returns itself to the level's enemy weapon pool, dropping a
 * trail puff every 0.02 seconds along the way. reset places and launches it and calls busy to
 * restore collisions and activate the body; free swaps in the free filter bits and removes the
 * actor; toSleep stops it and deactivates the body on the next act.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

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
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class EnemyGrenade extends Actor implements EnemyWeapon {
    private static final String TAG = EnemyGrenade.class.getSimpleName();
    /**
     * Fuse length in seconds, compared against the summed act deltas.
     */
    private static final float EXPLODE_TIME = 5;

    private TextureRegion region;
    private LevelScreen levelScreen;

    private Body body;

    private Type type;
    private boolean busy;
    private boolean toSleep;
    private float explodeTime;
    private float damage;

    /**
     * Seconds since the last trail puff. With the 0.02 interval at 60 frames per second (delta
     * about 0.0167), a puff is spawned on every second frame.
     */
    private float trackTime;
    private float trackInterval;

    public EnemyGrenade(LevelScreen levelScreen) {
        this.type = Type.Grenade;
        this.busy = true;
        this.trackInterval = 0.02f;
        this.levelScreen = levelScreen;

        init();
    }

    private void init() {
        TextureAtlas enemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);
        region = enemyAtlas.findRegion("enemygrenade");
        // The actor is 10 by 10 with a centered origin, so it rotates about its middle. The body
        // radius is derived from this width, so init has to size the actor before it calls
        // createGrenadeBody.
        setSize(10, 10);
        setOrigin(getWidth() / 2, getHeight() / 2);

        createGrenadeBody();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the region rotated about the centered origin, using the rotation that act copies
        // from the body.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Copied because Body.getPosition returns a vector that libGDX reuses for every call.
        Vector2 pos = body.getPosition().cpy();
        pos = PhysicalWorld.box2dToScreen(pos);
        ActorUtil.setCenter(this, pos);

        // Box2D angles are in radians and scene2d rotation is in degrees; for example, π/2 becomes
        // 90.
        float angle = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(angle);

        if (busy) {
            explodeTime += delta;
            if (explodeTime >= EXPLODE_TIME) {
                // With no contact point, the timed blast is placed at the actor center, and then
                // the grenade is released to the shared pool.
                explode(null);
                levelScreen.getEnemyWeaponsPool().free(this);
            }

            trackTime += delta;
            if (trackTime >= trackInterval) {
                // trackTime is zeroed rather than reduced by the interval, so any leftover time is
                // dropped and at most one puff is spawned per frame.
                trackTime = 0;
                // Trail puffs are new actors each time rather than pooled; each one removes itself
                // when its animation ends.
                EnemyGrenadeTrack enemyGrenadeTrack = new EnemyGrenadeTrack();
                ActorUtil.setCenter(enemyGrenadeTrack, ActorUtil.getCenter(this));
                levelScreen.addEnemyWeaponTrack(enemyGrenadeTrack, null);
            }
        }

        // The deactivation requested by toSleep happens here, outside any physics callback,
        // because Box2D rejects body changes while the world is stepping.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }

        super.act(delta);
    }

    private void createGrenadeBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);
        CircleShape circleShape = new CircleShape();
        // The radius is half the actor width in Box2D units, so the 10 pixel grenade gets a 5
        // pixel radius.
        circleShape.setRadius(PhysicalWorld.screenToBox2d(getWidth() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circleShape;
        fixtureDef.density = 0.005f;
        // A tiny density keeps the mass small, and a restitution of 0.8 makes the grenade bounce.
        fixtureDef.restitution = 0.8f;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed straight
        // away.
        circleShape.dispose();
        // Lets code that only has the body get back to this weapon.
        body.setUserData(this);
    }

    @Override
    public void busy() {
        busy = true;
        // Restores the enemy weapon category and mask so the body collides again after free moved
        // it to the free bits.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY_WEAPON, FilterConstants.MASK_BITS_ENEMY_WEAPON);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        // The free bits stop a parked body from colliding; the body itself stays in the world
        // until destroy.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    @Override
    public void destroy() {
        // After this the body is gone, so act, reset, busy and free must not be called on this
        // grenade again.
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void explode(Vector2 collisionPoint) {
        AirExplode airExplode = (AirExplode)levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        if (collisionPoint == null) {
            Vector2 pos = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(airExplode, pos);
        } else {
            levelScreen.addRollEffect(airExplode, collisionPoint);
        }
    }

    @Override
    public void toSleep() {
        // Motion stops now, and the flag makes the next act deactivate the body.
        body.setLinearVelocity(0, 0);
        toSleep = true;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void reset(EnemyWeaponData data) {
        ActorUtil.setCenter(this, data.position);
        // Vector2.angle gives degrees from the x axis; for example, velocity (0, 5) gives 90. The
        // body gets the same direction in radians through angleRad.
        setRotation(data.velocity.angle());

        Vector2 box2dPos = PhysicalWorld.screenToBox2d(data.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(data.velocity);
        body.setTransform(box2dPos, box2dVel.angleRad());
        body.setLinearVelocity(box2dVel);

        damage = data.damage;

        // busy runs after the transform and velocity are set, so the body wakes up already placed
        // and moving. Zeroing the timers then restarts the fuse and the trail.
        busy();
        toSleep = false;
        explodeTime = 0;
        trackTime = 0;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void hurt(float damage) {

    }

    @Override
    public float getDamage() {
        // The value from the last reset, or 0 before the first one.
        return damage;
    }

}
