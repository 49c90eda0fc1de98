package com.jalnetor.road.c2of.fury;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.road.c2of.fury.desktop.DesktopLauncher;
import com.jalnetor.road.c2of.fury.screen.LoadScreen;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the real game as DesktopLauncher does, once per test JVM, with its preferences in a fresh
 * folder, and drives it from the render thread.
 */
public final class GameDriver {
    private static RoadOfFury game;

    private GameDriver() {
    }

    /** Starts the game with the launcher's arguments and waits until loading has ended. */
    public static synchronized RoadOfFury start(String... args) throws Exception {
        // Only the first call starts the game; later calls return the same game and ignore their
        // arguments.
        if (game == null) {
            final Lwjgl3ApplicationConfiguration config = DesktopLauncher.createConfiguration();
            // A new temporary folder for each JVM, so the tests start with no saved data and never
            // touch a real install's preferences.
            String preferences = Files.createTempDirectory("preferences").toString();
            config.setPreferencesConfig(preferences + "/", FileType.Absolute);
            game = DesktopLauncher.createGame(args);
            // The Lwjgl3Application constructor runs the main loop and does not return, so it
            // needs a thread of its own; as a daemon it does not keep the JVM alive after the
            // tests.
            Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
            thread.setDaemon(true);
            thread.start();
            long end = System.currentTimeMillis() + 60000;
            // Gdx.app is set once the application starts; waitFor below needs it to post work.
            while (Gdx.app == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Loading has ended once a screen other than LoadScreen is showing.
            waitFor(() -> game.getScreen() != null && !(game.getScreen() instanceof LoadScreen));
        }
        return game;
    }

    /** Runs the call on the render thread and hands back its result or its failure. */
    public static <T> T run(final Callable<T> call) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Actors and GL calls belong to the render thread, so all work goes through the render
        // thread's queue.
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = call.call();
            } catch (Exception | Error e) {
                failure[0] = e instanceof Exception ? (Exception) e : new RuntimeException(e);
            }
            // Counted down after the result is stored, so the waiting thread sees it.
            done.countDown();
        });
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("render thread did not answer");
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    public static void run(final Runnable step) throws Exception {
        run(() -> {
            step.run();
            return null;
        });
    }

    /** Waits, frame after frame, until the condition holds on the render thread. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        // Each check is its own runnable, so frames render in between; a check that throws fails
        // the wait at once.
        while (!run(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The stage of the current screen: each screen makes its stage the input processor, the level
     * screen the first one of its multiplexer.
     */
    public static Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (processor instanceof InputMultiplexer) {
            processor = ((InputMultiplexer) processor).getProcessors().first();
        }
        // Throws ClassCastException when the input processor is neither a stage nor a multiplexer
        // that starts with one.
        return (Stage) processor;
    }

    /** The first actor of the stage, depth first, that the test accepts. */
    public static <T extends Actor> T find(Class<T> type, Predicate<T> test) {
        return find(stage().getRoot(), type, test);
    }

    public static <T extends Actor> T find(Class<T> type) {
        return find(type, actor -> true);
    }

    /**
     * Depth first, a parent before its children; null when nothing matches.
     */
    private static <T extends Actor> T find(Actor actor, Class<T> type, Predicate<T> test) {
        if (type.isInstance(actor) && test.test(type.cast(actor))) {
            return type.cast(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses and releases at the actor's centre, through the stage as a touch would. */
    public static void click(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Pointer 0 and button 0: a single left-button touch.
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    /** A private field of the game's own object, as its code sees it. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so the field must be declared
            // there and not in a superclass.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
