/*
 * Drives the game launched with the debug argument through its upgrade debug screen, where check
 * boxes pick a car, weapons and skills, select boxes pick their levels, and buttons start a level
 * or open the main menu. Before each test a freshly built UpgradeDebugScreen replaces whatever
 * screen is shown. Every widget touch and assertion runs on the render thread through
 * GameDriver.run, and the tests use GameDriver.waitFor only where they let frames pass before a
 * screen change. The game and the screen shown right after loading are kept in static fields
 * shared by all tests. overlayDrawn renders one frame itself and reads its pixels back.
 */
package com.jalnetor.road.c2of.fury;

import static com.jalnetor.road.c2of.fury.GameDriver.click;
import static com.jalnetor.road.c2of.fury.GameDriver.find;
import static com.jalnetor.road.c2of.fury.GameDriver.run;
import static com.jalnetor.road.c2of.fury.GameDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalnetor.road.c2of.fury.cars.ThirdCar;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.screen.UpgradeDebugScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game started as `DesktopLauncher debug`. */
public class DebugStartTest {
    private static RoadOfFury game;
    private static Screen firstScreen;

    @BeforeClass
    public static void startInDebug() throws Exception {
        // start returns only once a screen other than LoadScreen is set, and launches the game
        // only on its first call in the JVM; later calls return the running game whatever
        // arguments they pass.
        game = GameDriver.start("debug");
        firstScreen = game.getScreen();
    }

    @Before
    public void openTheDebugScreen() throws Exception {
        // A new screen object per test means each test works on newly built widgets rather than
        // the previous test's.
        run(() -> game.setScreen(new UpgradeDebugScreen(game)));
    }

    private static CheckBox box(String text) {
        // Matches the label text exactly, trailing ": " of the car boxes included, and takes the
        // first match depth first; with no match it returns null and the caller's isChecked
        // throws.
        return find(CheckBox.class, box -> box.getText().toString().equals(text));
    }

    /** The level box on the row of the named check box. */
    @SuppressWarnings("unchecked")
    private static SelectBox<String> level(String text) {
        // Same-row rule: a select box counts only if it is a direct child of the stage root, its y
        // is exactly the box's y plus 15, and it lies to the right of the box.
        CheckBox box = box(text);
        SelectBox<String> nearest = null;
        for (Actor actor : GameDriver.stage().getActors()) {
            // Among those, the smallest x wins, e.g. a box at x 20 with select boxes at x 200 and
            // x 400 on that row gets the one at 200; the y test is exact float equality, so the
            // layout must keep the 15 offset exactly.
            if (actor instanceof SelectBox && actor.getY() == box.getY() + 15 && actor.getX() > box.getX()
                    && (nearest == null || actor.getX() < nearest.getX())) {
                nearest = (SelectBox<String>) actor;
            }
        }
        // Null when no select box fits.
        return nearest;
    }

    private static void press(String text) {
        click(find(TextButton.class, button -> button.getText().toString().equals(text)));
    }

    /**
     * Clicks follow argument order, which the first-in-first-out assertions depend on.
     */
    private static void check(String... texts) {
        for (String text : texts) {
            click(box(text));
        }
    }

    private static Array<Enemy> enemies(Actor actor, Array<Enemy> found) {
        // Only the Enemy's own visibility is checked, not its parents'.
        if (actor instanceof Enemy && actor.isVisible()) {
            found.add((Enemy) actor);
        }
        if (actor instanceof Group) {
            // Recurses through every group, so enemies nested anywhere in the stage are collected
            // into the one shared array.
            for (Actor child : ((Group) actor).getChildren()) {
                enemies(child, found);
            }
        }
        return found;
    }

    @Test
    public void weaponSlotsFollowTheCarKeepingTheNewestWeapons() throws Exception {
        run(() -> {
            // Car first, then three weapons; only Minigun and GrenadeLauncher are asserted as
            // still ticked.
            check("Third Car: ", "Minigun", "GrenadeLauncher", "RocketLauncher");
            assertTrue(box("Minigun").isChecked() && box("GrenadeLauncher").isChecked());
            // Switching to First Car is expected to untick the other car and every weapon except
            // the newest pick, RocketLauncher.
            check("First Car: ");
            assertFalse(box("Third Car: ").isChecked() || box("Minigun").isChecked()
                    || box("GrenadeLauncher").isChecked());
            assertTrue(box("RocketLauncher").isChecked());
            // With Second Car, the two new picks stay ticked and the older RocketLauncher is
            // dropped.
            check("Second Car: ", "Minigun", "LaserLauncher");
            assertFalse(box("RocketLauncher").isChecked());
            assertTrue(box("Minigun").isChecked() && box("LaserLauncher").isChecked());
            // Clicking the chosen car again keeps it chosen.
            check("Second Car: ");
            assertTrue(box("Second Car: ").isChecked());
        });
    }

    @Test
    public void skillsAreFirstInFirstOutUpToThree() throws Exception {
        run(() -> {
            // Four skills in order: the first, SatSupport, is expected to drop so that three stay
            // ticked.
            check("SatSupport", "EnergyShield", "TimeCompressor", "UAVStation");
            assertFalse(box("SatSupport").isChecked());
            assertTrue(box("EnergyShield").isChecked() && box("UAVStation").isChecked());
            // Clicking a ticked skill unticks it, unlike clicking the chosen car.
            check("UAVStation");
            assertFalse(box("UAVStation").isChecked());
        });
    }

    @Test
    public void playStartsALevelWithExactlyTheChosenLoadout() throws Exception {
        run(() -> {
            check("Third Car: ", "Minigun", "LaserLauncher", "UAVStation");
            // Select indexes are one below the level they give: index 2 gives car level 3, index 4
            // gives laser level 5, and index 3 gives UAVStation level 4, while Minigun's untouched
            // box gives level 1.
            level("Third Car: ").setSelectedIndex(2);
            level("LaserLauncher").setSelectedIndex(4);
            level("UAVStation").setSelectedIndex(3);
            press("Play");
        });
        // waitFor polls frame after frame, so this holds whether Play switches the screen at once
        // or on a later frame.
        waitFor(() -> game.getScreen() instanceof LevelScreen);
        run(() -> {
            // The Level singleton holds the equipment the level was started with.
            EquipInfo equip = Level.getInstance().getEquipInfo();
            assertEquals(EquipInfo.CarType.Level3, equip.carInfo.carType);
            assertEquals(3, equip.carInfo.level);
            assertEquals(2, equip.weaponArray.size);
            assertEquals(EquipInfo.WeaponType.Minigun, equip.weaponArray.get(0).weaponType);
            assertEquals(1, equip.weaponArray.get(0).level);
            assertEquals(EquipInfo.WeaponType.LaserLauncher, equip.weaponArray.get(1).weaponType);
            assertEquals(5, equip.weaponArray.get(1).level);
            assertEquals(1, equip.skillArray.size);
            assertEquals(EquipInfo.SkillType.UAVStation, equip.skillArray.get(0).skillType);
            assertEquals(4, equip.skillArray.get(0).level);
            assertTrue(((LevelScreen) game.getScreen()).getCar() instanceof ThirdCar);
        });
    }

    @Test
    public void aTestEnemyRunBringsOnlyThatTypeAndAllRestoresTheMap() throws Exception {
        run(() -> {
            // The enemy select box is the first one, depth first, whose items include "Plane".
            find(SelectBox.class, box -> box.getItems().contains("Plane", false)).setSelected("Plane");
            press("Play");
        });
        // Waits for at least one visible enemy too, since the type check below would pass on an
        // empty list.
        waitFor(() -> game.getScreen() instanceof LevelScreen
                && enemies(GameDriver.stage().getRoot(), new Array<>()).size > 0);
        run(() -> {
            for (Enemy enemy : enemies(GameDriver.stage().getRoot(), new Array<>())) {
                assertEquals(Enemy.Type.Plane, enemy.getType());
            }
            // Back on a fresh debug screen within the same render task, without waiting for any
            // frame.
            game.setScreen(new UpgradeDebugScreen(game));
            find(SelectBox.class, box -> box.getItems().contains("Plane", false)).setSelected("All");
            press("Play");
            // Asserted in the same task as the press, so the Play press itself must clear the
            // test-enemy flag.
            assertFalse(Level.getInstance().isTestEnemy());
        });
    }

    @Test
    public void mainOpensTheMainMenu() throws Exception {
        run(() -> press("Main"));
        waitFor(() -> game.getScreen() instanceof MainScreen);
    }

    @Test
    public void loadingOpensTheDebugScreenWithTheOverlayOverEveryScreen() throws Exception {
        assertTrue(firstScreen instanceof UpgradeDebugScreen);
        // The method reference serves as a Callable returning Boolean, so run hands the render
        // thread's answer back.
        assertTrue(run(DebugStartTest::overlayDrawn));
        run(() -> game.setScreen(new MainScreen(game, false)));
        assertTrue(run(DebugStartTest::overlayDrawn));
    }

    /** Draws a frame and looks for the overlay's red text in the top left corner. */
    private static boolean overlayDrawn() {
        // Must run on the render thread, where the GL context lives; the callers reach it through
        // run.
        game.render();
        // Back-buffer size, not the logical window size, is what the frame-buffer read uses.
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
        Color color = new Color();
        try {
            // The pixmap holds the rows bottom up: the top of the screen is at the high rows.
            for (int x = 0; x < width / 6; x++) {
                for (int y = height * 5 / 6; y < height; y++) {
                    Color.rgba8888ToColor(color, pixmap.getPixel(x, y));
                    // Counts a pixel as the overlay's red only when red is above 0.8 and green and
                    // blue are both below 0.3.
                    if (color.r > 0.8f && color.g < 0.3f && color.b < 0.3f) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            // Frees the pixmap's native memory on every path, the early true return included.
            pixmap.dispose();
        }
    }
}
