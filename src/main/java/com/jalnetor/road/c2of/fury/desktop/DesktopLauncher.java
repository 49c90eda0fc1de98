package com.jalnetor.road.c2of.fury.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;

import java.util.Arrays;

/**
 * Starts the game in an 800x480 desktop window; the argument "debug" starts it in debug (the
 * upgrade debug screen after loading, and the FPS overlay). A desktop has no ads, so the page
 * codes are only logged.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(createGame(args), createConfiguration());
    }

    /**
     * Builds the game without opening a window. "debug" must be a whole argument, matched
     * case-sensitively; every other argument is ignored.
     */
    public static RoadOfFury createGame(String... args) {
        return new RoadOfFury(new AdInterface() {
            @Override
            public void CallbackPage(int nPage) {
                Gdx.app.log("AdInterface", "CallbackPage " + nPage);
            }
        }, Arrays.asList(args).contains("debug"));
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Road of Fury");
        // Same 800x480 as the size the game gives EngineCommon in create.
        config.setWindowedMode(800, 480);
        return config;
    }
}
