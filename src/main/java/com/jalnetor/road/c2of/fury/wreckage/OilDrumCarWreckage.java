/*
 * Pairs an oil drum car wreck image with a dynamic Box2D box sized from that image, so the wreck
 * can tumble while the level scrolls it. reset drops it at a screen point, clears old motion,
 * pushes it and sets the busy filter bits. act then moves it each frame, and once it is off the
 * left edge it frees itself and hands itself to the level's WreckagePool.
 */
package com.jalnetor.road.c2of.fury.wreckage;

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
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class OilDrumCarWreckage extends Actor implements Wreckage {
    private Body body;
    /**
     * Set by busy() and cleared by free(). act only releases a wreck while this is true, and the
     * release itself clears it.
     */
    private boolean busy;
    private TextureRegion region;
    private WreckageType type = WreckageType.OilDrumCar;

    private LevelScreen levelScreen;

    public OilDrumCarWreckage(LevelScreen levelScreen){
        this.levelScreen = levelScreen;
        init();
    }

    private void init(){
        region = EngineCommon.resourceManager.
                getResource("carenemy", TextureAtlas.class).
                findRegion("oildrumcarwreck");
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin(getWidth()/2, getHeight()/2);
        initBody();
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody; // 动态物理体
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // Uses half the region size per axis, since setAsBox takes half extents, and passes each
        // through screenToBox2d for the physics world.
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.005f;
        fixtureDef.friction = 0.01f;
        fixtureDef.restitution = 0.8f;

        body.createFixture(fixtureDef);
        shape.dispose();
        // User data points back to this actor, so code holding only the body can reach the wreck.
        body.setUserData(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta){
        float speed = levelScreen.getWreckageRollGroup().getSpeedX() * delta;
        Vector2 position = body.getPosition().cpy();
        // Only Y and the angle come from the body. X keeps its own running sum of speedX * delta,
        // for example -150 * 0.02 = -3 per frame.
        Vector2 actorPos = PhysicalWorld.box2dToScreen(position);
        setPosition(getX()+ speed, actorPos.y - getHeight()/2);

        float rotation = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(rotation);

        // True when the right edge is below 0, for example x = -100 with width 90. free() switches
        // the collision bits and removes the actor before the pool stores it.
        if (getX()+getWidth()<0 && isBusy()) { // 如果超过左边距，则释放
            free();
            levelScreen.getWreckagePool().free(this);
        }
        super.act(delta);
    }

    @Override
    public void reset(Vector2 position) {
        ActorUtil.setCenter(this, position);

        Vector2 vec = PhysicalWorld.screenToBox2d(position);
        // Angle 0 and zero velocities wipe any motion left over from an earlier use.
        body.setTransform(vec, 0);

        body.setLinearVelocity( 0, 0);
        body.setAngularVelocity(0);
        // A force of 0.005 on each axis, applied at a random world point near the origin, so it
        // can also spin the body.
        body.applyForce(0.005f, 0.005f,
                MathUtils.random(-0.1f, 0.1f), MathUtils.random(-0.05f, 0.05f), true);

        busy();
    }

    @Override
    public WreckageType getType() {
        return type;
    }

    @Override
    public void busy() {
        busy = true;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_WRECKAGE, FilterConstants.MASK_BITS_WRECKAGE);
    }

    @Override
    public void free() {
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
        remove();
    }

    @Override
    public boolean isBusy() {
        return busy;
    }
}
