/*
 * Runs an enemy rocket as a scene2d group, made of a rocket image and a looping jet, that follows
 * a gravity-free dynamic Box2D box. act copies the body's position and angle onto the group. It
 * runs a five second fuse that explodes the rocket at its center and returns it to the level's
 * enemy weapon pool, and while the rocket is still busy it drops a pooled weapon trail every 0.02
 * seconds. reset places and launches the rocket, busy and free swap the collision filter bits, and
 * toSleep stops the rocket and deactivates its body on the following act.
 */
package com.jalnetor.road.c2of.fury.enemies.weapon;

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
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class EnemyRocket extends Group implements EnemyWeapon {
    /**
     * Fuse length in seconds of summed act deltas.
     */
    private static final float EXPLODE_TIME = 5;

    private LevelScreen levelScreen;

    private Body body;

    private Type type;
    private boolean busy;
    private boolean toSleep;
    private float explodeTime;
    private float damage;

    private float trackTime;
    private final float trackInterval;

    public EnemyRocket(LevelScreen levelScreen) {
        this.type = Type.Rocket;
        this.busy = true;
        this.trackInterval = 0.02f;
        this.levelScreen = levelScreen;

        init();
    }

    private void init() {
        TextureAtlas enemyAtlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        EnemyRocketJet enemyRocketJet = new EnemyRocketJet();
        // The jet spans x 12 to 31 and overlaps the rocket image, which covers 0 to 18. It is
        // added first, so the image draws over the overlap.
        enemyRocketJet.setPosition(12, 0);
        addActor(enemyRocketJet);

        Image enemyRocketImg = new Image(enemyAtlas.findRegion("enemyrocket"));
        enemyRocketImg.setBounds(0, 0, 18, 6);
        addActor(enemyRocketImg);

        // The group is 30 by 6 with a centered origin. That sets both the rotation pivot and the
        // size of the body box.
        setSize(30, 6);
        setOrigin(getWidth() / 2, getHeight() / 2);

        createBody();
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        // The half extents are half the group size in Box2D units, so the collision box matches
        // the 30 by 6 pixel group.
        polygonShape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight()/2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        body.createFixture(fixtureDef);
        polygonShape.dispose();
        body.setUserData(this);
        // A gravity scale of 0 keeps the rocket on its launch velocity instead of letting it fall.
        body.setGravityScale(0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Group.draw renders the children under this group's position and rotation.
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Copied because Body.getPosition returns a vector that libGDX reuses.
        Vector2 pos = body.getPosition().cpy();
        pos = PhysicalWorld.box2dToScreen(pos);
        ActorUtil.setCenter(this, pos);

        float angle = body.getAngle() * MathUtils.radiansToDegrees;
        // The 180 degree offset turns the artwork around. At a body angle of 0 the group rotates
        // by 180, so its local left edge, where the rocket image starts, faces the +x direction of
        // travel.
        setRotation(180f + angle);

        if (busy) {
            explodeTime += delta;
            if (explodeTime >= EXPLODE_TIME) {
                // The timed blast goes off at the group center, and then the rocket is released to
                // the shared pool.
                explode(null);
                levelScreen.getEnemyWeaponsPool().free(this);
            }

            // busy is read again so that, if the release just above cleared it, no trail is left
            // behind a freed rocket.
            if (busy) {
                trackTime += delta;
                if (trackTime >= trackInterval) {
                    trackTime = 0;
                    WeaponTrack weaponTrack = (WeaponTrack) levelScreen.getTrackPool().obtain(Track.TrackType.Weapon);
                    weaponTrack.reset(0.04f);
                    // The local point (0, 3) is the middle of the left edge;
                    // localToStageCoordinates carries it through the group's position and rotation
                    // onto the stage.
                    ActorUtil.setCenter(weaponTrack, localToStageCoordinates(new Vector2(0, getHeight() / 2)));
                    levelScreen.addEnemyWeaponTrack(weaponTrack, null);
                }
            }
        }

        if (toSleep) {
            toSleep = false;
            // Done here, outside the physics step, where Box2D allows the body to be deactivated.
            body.setActive(false);
        }

        super.act(delta);
    }

    @Override
    public void busy() {
        busy = true;
        // Restores the enemy weapon collision bits that free replaced.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_ENEMY_WEAPON, FilterConstants.MASK_BITS_ENEMY_WEAPON);
        body.setActive(true);
    }

    @Override
    public void free() {
        busy = false;
        // The free bits keep a pooled rocket from colliding, while its body stays in the world
        // until destroy.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    @Override
    public void destroy() {
        // The body must not be touched after this, so the rocket cannot be reset or acted on
        // again.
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
        // Stops at once; deactivation waits for the next act.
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
        // The rotation set here from the velocity in degrees is replaced on the next act by 180
        // plus the body angle.
        setRotation(data.velocity.angle());

        Vector2 box2dPos = PhysicalWorld.screenToBox2d(data.position);
        Vector2 box2dVel = PhysicalWorld.screenToBox2d(data.velocity);
        // The body angle follows the velocity direction in radians. For example, velocity (-4, 0)
        // gives π, which act turns into a group rotation of 360.
        body.setTransform(box2dPos, box2dVel.angleRad());
        body.setLinearVelocity(box2dVel);

        damage = data.damage;

        // Called after placing and launching so the body wakes already moving; zeroing the timers
        // restarts the fuse and the trail.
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
        // Damage from the last reset, or 0 before the first one.
        return damage;
    }

}
