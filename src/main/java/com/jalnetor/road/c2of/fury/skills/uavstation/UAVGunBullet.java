/*
 * A reusable bullet for the UAV gun that pairs a scene2d Actor for drawing with a dynamic Box2D
 * body for motion and contacts. reset places both from a WeaponData, sets speed and damage and
 * calls busy, which turns on the weapon collision filter and the body. Each act copies the body's
 * position and angle onto the actor, so the body leads and the actor follows. toSleep stops the
 * body so it is deactivated on the next act, free switches to the free filter and leaves the
 * stage, and destroy removes the body from the world.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponData;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class UAVGunBullet extends Actor implements Weapon {
    private static final String TAG = "UAVGunBullet";
    private Type type = Weapon.Type.UAVGunBullet;

    private LevelScreen levelScreen;
    private TextureRegion bulletRegion;
    private Body body;
    /**
     * Damage used until the first reset overwrites it with weaponData.damage.
     */
    private float damage = 0.2f;

    private boolean toSleep;

    private boolean busy;

    public UAVGunBullet(LevelScreen levelScreen){
        this.levelScreen = levelScreen;

        init();
    }

    private void init() {
        TextureAtlas uavAtlas = EngineCommon.resourceManager.getResource("uav", TextureAtlas.class);

        bulletRegion = uavAtlas.findRegion("skilluavgunbullet");

        setSize(50f, 6);
        // A centred origin makes the sprite rotate about its middle, matching the Box2D body,
        // whose position is its centre.
        setOrigin(getWidth()/2, getHeight()/2);

        createBody();
    }
    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        body = PhysicalWorld.getWorld().createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so the 50 by 6 actor becomes a box reaching 25 and 3 screen
        // units from the centre, converted to world units.
        polygonShape.setAsBox(PhysicalWorld.screenToBox2d(getWidth()/2), PhysicalWorld.screenToBox2d(getHeight()/2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be disposed right after.
        polygonShape.dispose();
        body.setGravityScale(0);
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bulletRegion, getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // getPosition returns a vector owned by the body, so it is copied before conversion.
        Vector2 position2d = body.getPosition().cpy();
        Vector2 screenPosition = PhysicalWorld.box2dToScreen(position2d);
        ActorUtil.setCenter(this, screenPosition);

        float rotation = body.getAngle()*MathUtils.radiansToDegrees;
        setRotation(rotation);

        // Deactivation is deferred to act, outside the world step, because Box2D does not allow
        // setActive while the world is locked, for example inside contact callbacks.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }

        super.act(delta);
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void reset(WeaponData weaponData) {
        ActorUtil.setCenter(this, weaponData.position);
        // The actor takes the velocity's angle in degrees and the body below takes the converted
        // velocity's angle in radians; a velocity of (3, 4) gives the actor about 53.13 degrees.
        setRotation(weaponData.velocity.angle());

        Vector2 position = PhysicalWorld.screenToBox2d(weaponData.position);
        Vector2 velocity = PhysicalWorld.screenToBox2d(weaponData.velocity);
        body.setTransform(position, velocity.angleRad());
        body.setLinearVelocity(velocity);
        damage = weaponData.damage;
        // busy re-enables the filter and the body, and clearing toSleep after it drops any
        // deactivation still pending from an earlier toSleep.
        busy();
        toSleep = false;
    }

    @Override
    public boolean isBusy() {
        return busy;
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
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        // Only the actor is detached; the body stays in the world, on the free filter, until
        // destroy.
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

    }


    @Override
    public float getDamage() {
        return damage;
    }
}
