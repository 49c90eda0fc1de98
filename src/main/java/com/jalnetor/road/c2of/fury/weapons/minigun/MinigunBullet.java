/*
 * Represents one minigun bullet as a scene2d actor driven by a Box2D body, meant to be reused from
 * a pool. reset places the body, sets its velocity and damage, and marks it busy with the weapon
 * collision filter; act then copies the body's position and angle onto the actor each frame. free
 * swaps to the free filter and detaches the actor, toSleep stops the body and leaves deactivation
 * to the next act, and destroy removes the body from the world for good.
 */
package com.jalnetor.road.c2of.fury.weapons.minigun;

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

public class MinigunBullet extends Actor implements Weapon {

    private static final String TAG = "MinigunBullet";

    //  weapon body
    private Body body;

    //  weapon data
    private Type type = Type.MinigunBullet;
    private float damage;

    private boolean busy;
    private boolean toSleep;

    //  assets
    private TextureRegion bulletRegion;

    private LevelScreen levelScreen;


    public MinigunBullet(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        init();
    }

    private void init() {
        bulletRegion = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class).findRegion("minigunbullet");
        setSize(45, 11);
        setOrigin(getWidth() / 2, getHeight() / 2);
        createBody();
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the body is 40 by 8 screen units, a little smaller than
        // the 45 by 11 sprite.
        shape.setAsBox(PhysicalWorld.screenToBox2d(20), PhysicalWorld.screenToBox2d(4));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        // Zero gravity keeps the bullet on a straight line at its launch velocity.
        body.setGravityScale(0);
        
        // Lets code that only holds the body get back to this bullet and its damage.
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bulletRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {

        Vector2 bodyPosition = body.getPosition().cpy();
        Vector2 center = PhysicalWorld.box2dToScreen(bodyPosition);
        ActorUtil.setCenter(this, center);

        float degrees = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(degrees);

        // Deactivation waits for act because Box2D does not allow changing a body's active state
        // while the world is stepping.
        if (toSleep) {
            toSleep = false;
            body.setActive(false);
        }
        super.act(delta);
    }

    @Override
    public void reset(WeaponData weaponData) {
        // The actor is placed and rotated here as well, so it shows correctly before the first act
        // syncs it from the body.
        ActorUtil.setCenter(this, weaponData.position);

        setRotation(weaponData.velocity.angle());

        Vector2 box2dPosition = PhysicalWorld.screenToBox2d(weaponData.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(weaponData.velocity);

        body.setTransform(box2dPosition, box2dVel.angleRad());

        body.setLinearVelocity(box2dVel);

        this.damage = weaponData.damage;

        busy();
        // Clearing a pending sleep left from the bullet's previous use keeps the next act from
        // deactivating the freshly launched body.
        toSleep = false;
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

        // Only the actor leaves the stage; the body stays in the world, carrying the free filter
        // bits.
        this.remove();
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
