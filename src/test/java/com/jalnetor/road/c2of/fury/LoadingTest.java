/*
 * Starts a game and checks, in one GameDriver.run block, that loading has handed over to the main
 * menu: the screen is MainScreen, the resource manager reports loading finished, the menu's image
 * and both audio buttons are on the stage, and OpenGL reports no error after the switch.
 */
package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.screen.main.MusicButton;
import com.jalnetor.road.c2of.fury.screen.main.SoundButton;
import com.simple.lib.common.EngineCommon;

import org.junit.Test;

public class LoadingTest {

    @Test
    public void loadingEndsOnTheMainMenuWithEveryAssetLoaded() throws Exception {
        RoadOfFury game = GameDriver.start();
        GameDriver.run(() -> {
            assertTrue(game.getScreen() instanceof MainScreen);
            assertTrue(EngineCommon.resourceManager.finishLoading());
            assertNotNull(GameDriver.find(Image.class));
            assertNotNull(GameDriver.find(SoundButton.class));
            assertNotNull(GameDriver.find(MusicButton.class));
            // The frame that ends loading draws nothing with the stage that the switch disposed.
            assertEquals(GL20.GL_NO_ERROR, Gdx.gl.glGetError());
        });
    }
}
