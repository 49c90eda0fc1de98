/*
 * Presses BACK on the main menu and checks that the game loop thread ends by itself within a
 * minute and without an uncaught exception.
 */
package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.jalnetor.road.c2of.fury.screen.MainScreen;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** BACK on the main menu ends the game, so it has a game of its own. */
public class MainMenuQuitTest {

    @Test
    public void backKeyQuitsTheGame() throws Exception {
        RoadOfFury game = GameDriver.start();
        // The game loop runs on the thread named "game"; get() throws if no such thread exists.
        Thread loop = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("game")).findFirst().get();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // An exception on the loop thread is stored here, so the final assertNull fails on it
        // instead of losing it.
        loop.setUncaughtExceptionHandler((t, e) -> failure.set(e));
        GameDriver.run(() -> {
            assertTrue(game.getScreen() instanceof MainScreen);
            GameDriver.stage().keyUp(Input.Keys.BACK);
        });
        // Waits up to a minute for the loop to end after BACK.
        loop.join(60000);
        assertFalse("the game still runs", loop.isAlive());
        assertNull(failure.get());
    }
}
