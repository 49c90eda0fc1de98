/*
 * Drives runs on the level screen of a started game and checks what the player sees and what gets
 * saved: the hand-off from the garage's GO button, road distance and wall money, the HUD money
 * label, pause, resume and exit, the audio switches on both overlays, the end-of-run summary and
 * daily task progress. startGame resets the saved money to START_MONEY, clears any ongoing task,
 * turns test enemies off and audio on, so every expected sum can be written as START_MONEY plus
 * earnings. Most tests then call startRun, which equips the first car and a minigun and shows a
 * new LevelScreen kept in level. State is read and changed inside GameDriver.run blocks, and
 * waitFor polls conditions that need frames to pass.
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
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.cars.FirstCar;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.parallax.ParallaxParser;
import com.jalnetor.road.c2of.fury.screen.EquipScreen;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.level.OverGroup;
import com.jalnetor.road.c2of.fury.screen.level.PauseGroup;
import com.jalnetor.road.c2of.fury.weapons.minigun.Minigun;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.resources.AudioSetting;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** A run on the level screen: start, scrolling, money, tasks, pause, summary. */
public class LevelRunTest {
    /**
     * Saved money before every test; the money checks expect this plus distance, wall and kill
     * money.
     */
    private static final int START_MONEY = 500;

    private RoadOfFury game;
    private LevelScreen level;

    @Before
    public void startGame() throws Exception {
        game = GameDriver.start();
        run(() -> {
            DataPreferences.getInstance().setMoney(START_MONEY);
            // -1 means no task is ongoing; the task test waits for the index to return to this
            // value once its task is met.
            DataPreferences.getInstance().setOngoingTaskIndex(-1);
            // Normal enemies rather than the level's test-enemy mode.
            Level.getInstance().setTestEnemy(false);
            // Both switches start on, so the music checks and the switch test begin from a known
            // state.
            AudioSetting.getInstance().setSoundEnable(true);
            AudioSetting.getInstance().setMusicEnable(true);
        });
    }

    /** Starts a run with the first car and its minigun, as the garage's GO hands it on. */
    private void startRun() throws Exception {
        run(() -> {
            // First car at level 1 with a level 1 minigun and no skills, put on the Level
            // singleton before the screen is created.
            Level.getInstance().setEquipInfo(new EquipInfo(new CarInfo(EquipInfo.CarType.Level1, 1),
                    Array.with(new WeaponInfo(EquipInfo.WeaponType.Minigun, 1)), new Array<SkillInfo>()));
            level = new LevelScreen(game);
            game.setScreen(level);
        });
    }

    /**
     * Returns the button under a stage point. The point is moved into the group's coordinates by
     * subtracting only the group's position. hit then picks the deepest touchable actor there, and
     * the loop climbs parents until it reaches a Button, so a point over a button's image or label
     * still yields the button. With no Button above the hit, the loop reaches null and throws a
     * NullPointerException, which fails the test.
     */
    private static Button button(Actor group, float x, float y) {
        Actor hit = group.hit(x - group.getX(), y - group.getY(), true);
        while (!(hit instanceof Button)) {
            hit = hit.getParent();
        }
        return (Button) hit;
    }

    /**
     * Looks up the Music loaded under this alias in the engine's resource manager and reports
     * whether it is playing.
     */
    private static boolean playing(String alias) {
        return EngineCommon.resourceManager.getResource(alias, Music.class).isPlaying();
    }

    @Test
    public void goStartsAScrollingRunWithTheCarAndItsWeapons() throws Exception {
        run(() -> game.setScreen(new EquipScreen(game)));
        // On the garage's root, the point 732,453 is its GO button.
        run(() -> click(button(GameDriver.stage().getRoot(), 732, 453)));
        // The switch to the level screen is awaited rather than checked at once.
        waitFor(() -> game.getScreen() instanceof LevelScreen);
        run(() -> {
            level = (LevelScreen) game.getScreen();
            assertTrue(level.getCar() instanceof FirstCar);
            assertTrue(find(Minigun.class) != null);
            // Starting a run must swap the menu music for the level music.
            assertTrue(playing("levelbgm"));
            assertFalse(playing("mainbgm"));
        });
        // The distance is captured after the checks, and the wait then needs it to grow by more
        // than 5, which proves the road scrolls.
        int start = run(() -> level.getDistance());
        waitFor(() -> level.getDistance() > start + 5);
    }

    @Test
    public void aParallaxRatioWrittenAsAWholeNumberIsRead() throws Exception {
        // Writes a one-layer parallax description whose parallaxRatioX is the JSON integer 1
        // rather than 1.0.
        File file = File.createTempFile("parallax", ".txt");
        String layer = "{ \"region\": \"parallax02\", \"parallaxRatioX\": 1, \"parallaxRatioY\": 0 }";
        Files.write(file.toPath(), ("{ \"width\": 800, \"height\": 480, \"layers\": [ { \"layer\": " + layer
                + " } ] }").getBytes());
        // Gdx.files.absolute points the parser at the temp file; a delta of 0 demands exactly 1.
        run(() -> assertEquals(1, ParallaxParser.parse(Gdx.files.absolute(file.getPath()))
                .layerInfoArray.first().ratioX, 0));
    }

    @Test
    public void theHudShowsTheMoneyEarnedByDistanceAndWalls() throws Exception {
        startRun();
        run(() -> {
            // 70 seconds of road at 80 units a second: 560 m, past the first wall at 500 m.
            level.getLevelMap().update(70f);
            // Kill money of 30 comes on top, so the HUD must show START_MONEY plus distance, one
            // wall's 100 and 30.
            level.addKilledMoney(30);
        });
        run(() -> {
            // Only the wall at 500 m has been passed, worth 100.
            assertEquals(1, level.getLevelMap().getWallAmount());
            assertEquals(100, level.getLevelMap().getWallsMoney());
        });
        // The label changes over frames, so it is awaited, and the distance is read again on each
        // poll. For example, at 560 m the awaited text is "$1190": 500 + 560 + 100 + 30.
        waitFor(() -> find(Label.class, label -> label.getText().toString()
                .equals("$" + (START_MONEY + level.getDistance() + 100 + 30))) != null);
    }

    @Test
    public void aFrameCountsAtMostOneWallAndTheRoadEndsAtItsLastWall() throws Exception {
        startRun();
        run(() -> {
            // 160 seconds of road pass the walls at 500 and 1200 m in one frame.
            level.getLevelMap().update(160f);
            // At the same rate as 560 m in 70 s, 160 s gives at least 1280 m.
            assertTrue(level.getDistance() >= 1280);
            // Two walls were passed in that frame, yet only one is counted.
            assertEquals(1, level.getLevelMap().getWallAmount());
            // 2000 half-second frames add 1000 s of road, far beyond the end, so the distance
            // stops at the last wall, 4800 m, with five walls worth 100 each.
            for (int frame = 0; frame < 2000; frame++) {
                level.getLevelMap().update(0.5f);
            }
            assertEquals(4800, level.getDistance());
            assertEquals(5, level.getLevelMap().getWallAmount());
            assertEquals(500, level.getLevelMap().getWallsMoney());
        });
    }

    @Test
    public void pauseStopsTheRunResumeGoesOnAndExitShowsTheSummary() throws Exception {
        startRun();
        // On the stage root, the point 757,31 is the HUD pause button.
        run(() -> click(button(GameDriver.stage().getRoot(), 757, 31)));
        PauseGroup pause = run(() -> find(PauseGroup.class));
        assertTrue(run(pause::isVisible));
        // While the game is paused, the distance must not change across half a second of real
        // time.
        int paused = run(() -> level.getDistance());
        Thread.sleep(500);
        assertEquals(paused, (int) run(() -> level.getDistance()));
        // In the pause group, the point 385,273 is resume, after which the distance must climb
        // past the paused value again.
        run(() -> click(button(pause, 385, 273)));
        assertFalse(run(pause::isVisible));
        waitFor(() -> level.getDistance() > paused);
        run(() -> {
            // Pausing from code reopens the pause group without a click; its exit button at
            // 385,173 must bring up the summary.
            level.levelPause();
            click(button(pause, 385, 173));
            assertTrue(find(OverGroup.class).isVisible());
        });
    }

    @Test
    public void theOverlaysSwitchSoundAndMusicAndSaveTheChoice() throws Exception {
        startRun();
        run(() -> {
            level.levelPause();
            PauseGroup pause = find(PauseGroup.class);
            // In the pause group, 521,321 and 583,321 switch sound and music; both the engine
            // managers and the saved AudioSetting must end up off.
            click(button(pause, 521, 321));
            click(button(pause, 583, 321));
            assertFalse(EngineCommon.soundManager.isEnable() || EngineCommon.musicManager.isEnable());
            assertFalse(AudioSetting.getInstance().getSoundEnable() || AudioSetting.getInstance().getMusicEnable());
            // levelExit shows the summary, whose buttons at 623,403 and 688,403 switch both back
            // on and save that choice.
            level.levelExit();
            OverGroup over = find(OverGroup.class);
            click(button(over, 623, 403));
            click(button(over, 688, 403));
            assertTrue(AudioSetting.getInstance().getSoundEnable() && AudioSetting.getInstance().getMusicEnable());
        });
    }

    @Test
    public void theSummaryCountsUpTheEarningsSavesThemAndOkReturnsToTheGarage() throws Exception {
        startRun();
        int earned = run(() -> {
            // Earnings are distance after 70 s of road, the first wall's 100 and kill money 40,
            // computed right after levelOver in the same block.
            level.getLevelMap().update(70f);
            level.addKilledMoney(40);
            level.levelOver();
            return level.getDistance() + 100 + 40;
        });
        int total = START_MONEY + earned;
        // The saved money already holds the full total when levelOver returns, while the summary's
        // label is awaited as it counts up to it.
        assertEquals(total, (int) run(() -> DataPreferences.getInstance().getMoney()));
        waitFor(() -> find(Label.class, label -> label.getText().toString().equals("$" + total)) != null);
        run(() -> {
            // The summary shows both the earnings and the new total, and the menu music is back;
            // in OverGroup, 408,35 is OK, which must lead to the garage.
            assertTrue(find(Label.class, label -> label.getText().toString().equals("$" + earned)) != null);
            assertTrue(playing("mainbgm"));
            click(button(find(OverGroup.class), 408, 35));
        });
        waitFor(() -> game.getScreen() instanceof EquipScreen);
    }

    @Test
    public void goingToTheBackgroundPausesTheRun() throws Exception {
        startRun();
        run(() -> {
            // game.pause, as on going to the background, must show the pause group and save the
            // distance money at once, before any wall has been passed.
            game.pause();
            assertTrue(find(PauseGroup.class).isVisible());
            assertEquals(START_MONEY + level.getDistance(), DataPreferences.getInstance().getMoney());
        });
    }

    @Test
    public void anAcceptedTaskGainsProgressAndPaysWhenMet() throws Exception {
        run(() -> {
            // As accepting it saved them: run 10 m in one run for 1000, and the next task locked.
            DataPreferences.getInstance().setTaskData(0, "2,10,1000,2,0");
            // Task records read type, target, reward, state and progress; task 1 is saved as state
            // 0, locked.
            DataPreferences.getInstance().setTaskData(1, "1,50,800,0,0");
            DataPreferences.getInstance().setOngoingTaskIndex(0);
        });
        startRun();
        // Meeting the 10 m task clears the ongoing index back to -1.
        waitFor(() -> DataPreferences.getInstance().getOngoingTaskIndex() == -1);
        run(() -> {
            // Task 0 is now state 3, completed, whatever its progress field holds, and task 1 has
            // moved to state 1, open.
            assertTrue(DataPreferences.getInstance().getTaskData(0).startsWith("2,10,1000,3,"));
            assertEquals("1,50,800,1,0", DataPreferences.getInstance().getTaskData(1));
            // The task's 1000 reward joins distance and wall money in the run's total.
            assertEquals(START_MONEY + 1000 + level.getDistance() + level.getLevelMap().getWallsMoney(),
                    level.getTotalMoney());
        });
    }

    @Test
    public void aCumulativeTaskSavesItsProgressAtTheEndOfTheRun() throws Exception {
        run(() -> {
            // An ongoing cumulative run task with target 3000 and reward 1500 that already holds
            // 100 m of progress.
            DataPreferences.getInstance().setTaskData(2, "3,3000,1500,2,100");
            DataPreferences.getInstance().setOngoingTaskIndex(2);
        });
        startRun();
        run(() -> {
            // After 30 s of road and the end of the run, the progress grows by the run's distance;
            // for example, 240 m turns 100 into 340.
            level.getLevelMap().update(30f);
            level.levelOver();
            assertTrue(level.getDistance() >= 240);
            assertEquals("3,3000,1500,2," + (100 + level.getDistance()), DataPreferences.getInstance().getTaskData(2));
        });
    }
}
