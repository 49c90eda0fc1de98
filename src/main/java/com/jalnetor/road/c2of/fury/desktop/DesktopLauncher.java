package com.jalnetor.road.c2of.fury.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;

/**
 * Starts the game in an 800x480 desktop window. A desktop has no ads, so the page codes are only
 * logged.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(createGame(), createConfiguration());
    }

    public static RoadOfFury createGame() {
        return new RoadOfFury(new AdInterface() {
            @Override
            public void CallbackPage(int nPage) {
                Gdx.app.log("AdInterface", "CallbackPage " + nPage);
            }
        });
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Road of Fury");
        config.setWindowedMode(800, 480);
        return config;
    }
}
