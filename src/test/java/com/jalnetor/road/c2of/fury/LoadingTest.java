package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        });
    }
}
