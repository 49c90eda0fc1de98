/*
 * Rocket projectile: a group holding a rocket image and a looping jet flame, moved by a
 * gravity-free Box2D body. The pool calls reset to launch it, which places the body, sets its
 * velocity and damage and switches on its weapon collision filter. act then copies the body's
 * position and angle onto the actor every frame and drops trail pieces while busy. After ten
 * seconds the rocket frees itself to the pool and shows an air explosion. toSleep halts the body
 * and defers its deactivation to the next act, and free swaps the filter bits and detaches the
 * actor.
 */
package com.jalnetor.road.c2of.fury.weapons.rocketlauncher;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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

/**
 * 火箭弹
 */
public class Rocket extends Group implements Weapon {
    private static final String TAG = "Rocket";

    /**
     * True from reset (through busy()) until free; act spawns trail pieces only while it is true.
     */
    private boolean busy;
    private Body body;
    private Type type = Type.Rocket;
    private float damage;
    /**
     * Set by toSleep and consumed in the next act, which then deactivates the body.
     */
    private boolean toSleep;
    /**
     * Seconds since the last reset. When it reaches EXPLODE_TIME (10), act frees the rocket and
     * explodes it.
     */
    private float explodeTime;
    private static final float EXPLODE_TIME = 10.0F;
    private LevelScreen levelScreen;

    /**
     * Time since the last trail piece; a piece spawns each time this reaches trackInterval. At 60
     * frames per second (delta about 0.017), that is every second frame.
     */
    private float trackTime;
    private final float trackInterval = 0.03F;

    public Rocket(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        init();
    }

    private void init() {
        TextureAtlas weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        //火箭弹
        Image rocketImg = new Image(weaponsAtlas.findRegion("rocket"));
        rocketImg.setBounds(0, 0, 16, 8);
        addActor(rocketImg);

        //火焰喷射
        RocketJet jet = new RocketJet(weaponsAtlas);
        // Moved left and down so the 24x19 flame sits behind the tail of the 16x8 rocket.
        jet.setPosition(-15, -6);
        addActor(jet);

        // Size and origin must be set before createRocketBody, which sizes the box from getWidth
        // and getHeight. The centered origin makes setRotation turn the rocket about its middle.
        setSize(16, 8);
        setOrigin(getWidth() / 2, getHeight() / 2);

        createRocketBody();
    }

    private void createRocketBody() {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bd);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so halves of 8 and 4 pixels give a box matching the full
        // 16x8 actor in world units.
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2),
                PhysicalWorld.screenToBox2d(getHeight() / 2));

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        body.createFixture(fd);
        // createFixture copies the shape, so the shape can be disposed right away.
        shape.dispose();

        // A zero gravity scale keeps the rocket on the straight line of its launch velocity.
        body.setGravityScale(0);
        // Lets code that only holds the body get back to this rocket.
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {

        //body -> scene2d
        Vector2 position = body.getPosition().cpy();
        position = PhysicalWorld.box2dToScreen(position);

        ActorUtil.setCenter(this, position);
        float rotate = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(rotate);

        // Deactivation waits until here rather than happening in toSleep, because Box2D rejects
        // setActive while the world is locked during a step.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }

        //时间到了自己丢弃
        explodeTime += delta;
        // Freeing first swaps the filter bits and detaches the actor. explode(null) then puts the
        // blast at the rocket's center.
        if (explodeTime >= EXPLODE_TIME) {
            explodeTime = 0;
            levelScreen.getWeaponsPool().free(this);
            explode(null);
        }

        if (busy) {
            trackTime += delta;
            if (trackTime >= trackInterval) {
                trackTime = 0;
                WeaponTrack weaponTrack = (WeaponTrack) levelScreen.getTrackPool().obtain(Track.TrackType.Weapon);
                weaponTrack.reset(0.04F);

                // This point is 5 pixels behind the tail on the rocket's axis (y is half of the
                // 8-pixel height). Converting it to stage coordinates applies the current
                // rotation, so the trail follows the direction of flight.
                Vector2 point = new Vector2(-5, getHeight() / 2);
                Vector2 stageCoords = localToStageCoordinates(point);
                ActorUtil.setCenter(weaponTrack, stageCoords);
                levelScreen.addWeaponTrack(weaponTrack,null);
            }
        }

        super.act(delta);
    }

    @Override
    public void reset(WeaponData data) {

        ActorUtil.setCenter(this, data.position);
        // The actor's rotation is taken in degrees from the velocity direction; the body below
        // gets that same direction in radians.
        setRotation(data.velocity.angle());

        Vector2 position = PhysicalWorld.screenToBox2d(data.position);
        Vector2 velocity = PhysicalWorld.screenToBox2d(data.velocity);
        body.setTransform(position, velocity.angleRad());
        body.setLinearVelocity(velocity);

        damage = data.damage;
        // busy() restores the weapon filter and reactivates a body that free or toSleep switched
        // off. The timers restart so a reused rocket gets the full ten seconds.
        busy();
        toSleep = false;
        explodeTime = 0;
        trackTime = 0;
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR_WEAPON, FilterConstants.MASK_BITS_CAR_WEAPON);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        // The free filter bits replace the weapon bits set in busy(); the body stays in the world
        // so the rocket can be reused.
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
        // After this the body is gone, so the rocket can't be reset or acted on again.
        PhysicalWorld.getWorld().destroyBody(body);
    }

    @Override
    public void explode(Vector2 position) {
        AirExplode explode = (AirExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Air);
        // A null position, as passed by the timeout in act, puts the explosion at the rocket's own
        // center.
        if (position == null) {
            Vector2 center = ActorUtil.getCenter(this);
            levelScreen.addRollEffect(explode, center);
        } else {
            levelScreen.addRollEffect(explode, position);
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
}
