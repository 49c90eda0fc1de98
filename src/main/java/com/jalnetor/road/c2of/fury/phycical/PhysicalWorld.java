/*
 * Owns the Box2D world for a level: the constructor creates it with downward gravity and routes
 * contacts through WorldContactListener into a CollisionListener bound to the LevelScreen, update
 * advances it and dispose frees it. The world sits in a static field so other code reaches it
 * through getWorld, and the static helpers convert between screen units and Box2D units.
 */
package com.jalnetor.road.c2of.fury.phycical;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class PhysicalWorld implements Disposable {

    /**
     * 100 screen units make one Box2D unit, e.g. 250 screen units become 2.5 and convert back to
     * 250.
     */
    public static final float SCREEN_TO_BOX2D = 0.01f;
    public static final float BOX2D_TO_SCREEN = 100f;

    private static final float GRAVITY_Y = -9.8f;

    private static final boolean DEBUG = false;

    // -----------------------------------------------------------

    private LevelScreen levelScreen;

    /**
     * Static and replaced by each new PhysicalWorld, so getWorld returns the latest one, or null
     * before any is constructed.
     */
    private static World world;

    private Box2DDebugRenderer box2DDebugRenderer;
    private OrthographicCamera box2DCamera;
    private float timeAccumulator;

    // -----------------------------------------------------------

    public PhysicalWorld(LevelScreen levelScreen) {

        this.levelScreen = levelScreen;

        init();
    }

    private void init() {

        Vector2 gravity = new Vector2(0, GRAVITY_Y);
        // The second argument lets resting bodies sleep.
        world = new World(gravity, true);

        CollisionListener collisionListener = new CollisionListener(levelScreen);
        WorldContactListener worldContactListener = new WorldContactListener(collisionListener);
        world.setContactListener(worldContactListener);
    }

    public void update(float delta) {

        // Steps by the raw frame delta with 10 velocity and 10 position iterations, so the step
        // length follows the frame rate.
        world.step(delta, 10, 10);
    }

    public void debugRender(float delta) {
    }

    @Override
    public void dispose() {

        world.dispose();

        if(box2DDebugRenderer != null) {
            box2DDebugRenderer.dispose();
        }
    }

    // -----------------------------------------------------------

    public static World getWorld() {
        return world;
    }

    public static float screenToBox2d(float screen) {
        return screen * SCREEN_TO_BOX2D;
    }

    public static float box2dToScreen(float box2d) {
        return box2d * BOX2D_TO_SCREEN;
    }

    public static Vector2 box2dToScreen(Vector2 box2dPosition) {

        Vector2 screenPosition = box2dPosition.cpy();
        screenPosition.scl(BOX2D_TO_SCREEN);
        return screenPosition;
    }

    public static Vector2 screenToBox2d(Vector2 screenPosition) {
        return screenPosition.cpy().scl(SCREEN_TO_BOX2D);
    }
}
