/*
 * Keeps a motor wreck image on screen alongside a dynamic Box2D box of the same size. A
 * WreckagePool builds it, and reset puts it at a screen point with a small push and marks it busy.
 * Each act frame then shifts it sideways by the roll group's speed, while its height and rotation
 * come from the body. When its right edge passes x = 0 it frees itself: it switches to the free
 * collision bits, leaves its parent and goes back to the level's pool.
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

public class MotorWreckage extends Actor implements Wreckage {
    private Body body;
    private boolean busy;
    private TextureRegion region;
    private WreckageType type = WreckageType.Motor;

    private LevelScreen levelScreen;

    public MotorWreckage(LevelScreen levelScreen){
        this.levelScreen = levelScreen;
        init();
    }

    private void init(){
        region = EngineCommon.resourceManager.
                getResource("carenemy", TextureAtlas.class).
                findRegion("motorwreck");
        // The actor takes the atlas region's size, and initBody must follow because it reads
        // getWidth and getHeight to build the box.
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin(getWidth()/2, getHeight()/2);
        initBody();
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody; // 动态物理体
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so half the actor size gives a box as big as the image.
        shape.setAsBox(PhysicalWorld.screenToBox2d(getWidth() / 2), PhysicalWorld.screenToBox2d(getHeight() / 2));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.005f;
        fixtureDef.friction = 0.01f;
        fixtureDef.restitution = 0.8f;

        body.createFixture(fixtureDef);
        shape.dispose();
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
        // X never reads the body. For example, speedX -200 and delta 0.016 move the actor 3.2 left
        // each frame, while Y is the body centre less half the height.
        float speed = levelScreen.getWreckageRollGroup().getSpeedX() * delta;
        Vector2 position = body.getPosition().cpy();
        Vector2 actorPos = PhysicalWorld.box2dToScreen(position);
        setPosition(getX()+ speed, actorPos.y - getHeight()/2);

        float rotation = body.getAngle() * MathUtils.radiansToDegrees;
        setRotation(rotation);

        // True once the right edge is past 0, for example width 80 at x = -81. free() runs before
        // the pool takes the wreck back, so the body no longer uses the wreckage collision bits.
        if (getX()+getWidth()<0 && isBusy()){ // 如果超过左边距，则释放
            free();
            levelScreen.getWreckagePool().free(this);
        }

        super.act(delta);
    }

    @Override
    public void reset(Vector2 position) {
        ActorUtil.setCenter(this, position);

        Vector2 vec = PhysicalWorld.screenToBox2d(position);
        body.setTransform(vec, 0);

        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
        // The push is applied at a random world point near the origin rather than at the body
        // centre, so it also adds a little torque.
        body.applyForce(0.001f, 0.001f,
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
