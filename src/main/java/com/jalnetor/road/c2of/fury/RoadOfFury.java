package com.jalnetor.road.c2of.fury;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.jalnetor.road.c2of.fury.screen.LoadScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.debug.Debug;

/**
 * The game: builds the shared engine objects once the platform is up, then shows the loading
 * screen. In debug, loading leads to the upgrade debug screen and the FPS and heap overlay is
 * drawn over every screen.
 */
public class RoadOfFury extends Game {
    /**
     * Static so screens can reach it without the game; every constructor overwrites it, so the
     * last game built wins.
     */
    public static AdInterface adInterface;

    private boolean debug;
    private Debug debugOverlay;

    public RoadOfFury(AdInterface adInterface) {
        this(adInterface, false);
    }

    public RoadOfFury(AdInterface adInterface, boolean debug) {
        RoadOfFury.adInterface = adInterface;
        this.debug = debug;
    }

    @Override
    public void create() {
        // Box2D native code has to load before any world, body or shape is made.
        Box2D.init();
        // Built here, not in the constructor: the audio managers read preferences through Gdx.app.
        new EngineCommon(800f, 480f);
        if (debug) {
            debugOverlay = new Debug(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
            debugOverlay.show(10, EngineCommon.SCREEN_HEIGHT - 10, true);
        }
        setScreen(new LoadScreen(this));
    }

    @Override
    public void render() {
        // The screen draws first, so the debug overlay always lands on top of it.
        super.render();
        if (debugOverlay != null) {
            debugOverlay.render(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Freed after super.dispose hides the current screen, so that screen can still use the
        // shared resources while it hides.
        EngineCommon.resourceManager.dispose();
        if (debugOverlay != null) {
            debugOverlay.dispose();
        }
    }

    public boolean isDebug() {
        return debug;
    }
}
