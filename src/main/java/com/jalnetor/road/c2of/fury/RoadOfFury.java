package com.jalnetor.road.c2of.fury;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.jalnetor.road.c2of.fury.screen.LoadScreen;
import com.simple.lib.common.EngineCommon;

/**
 * The game: builds the shared engine objects once the platform is up, then shows the loading
 * screen.
 */
public class RoadOfFury extends Game {
    public static AdInterface adInterface;

    public RoadOfFury(AdInterface adInterface) {
        RoadOfFury.adInterface = adInterface;
    }

    @Override
    public void create() {
        Box2D.init();
        // Built here, not in the constructor: the audio managers read preferences through Gdx.app.
        new EngineCommon(800f, 480f);
        setScreen(new LoadScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        EngineCommon.resourceManager.dispose();
    }
}
