/*
 * Plays the main menu of one game, started once for the class, through real screens: the music,
 * the sound and music switches with their saved settings, the daily reward dialog and its streak,
 * the daily task roll and the task list. Every test shares the DataPreferences singleton, so each
 * one first writes the saved state it needs, often through startedToday, then calls restart to
 * build a new MainScreen that reads it. Days are whole days since the epoch from today(), and
 * daysPass moves the saved day counters back instead of changing the clock. Buttons and rows are
 * found by their exact layout position on the stage.
 */
package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.EquipScreen;
import com.jalnetor.road.c2of.fury.screen.LoadScreen;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.screen.equip.TotalMoneyLabel;
import com.jalnetor.road.c2of.fury.screen.main.DailyRewardGroup;
import com.jalnetor.road.c2of.fury.screen.main.DailyTaskGroup;
import com.jalnetor.road.c2of.fury.screen.main.DayReward;
import com.jalnetor.road.c2of.fury.screen.main.MusicButton;
import com.jalnetor.road.c2of.fury.screen.main.SoundButton;
import com.jalnetor.road.c2of.fury.screen.main.TaskButton;
import com.jalnetor.road.c2of.fury.screen.main.TaskItem;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.resources.ResourceManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** What the main menu does, played through the real screens of one running game. */
public class MainMenuTest {
    /**
     * One game for all tests, so saved data and audio state carry from one test to the next unless
     * a test resets them.
     */
    private static RoadOfFury game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameDriver.start();
    }

    private static DataPreferences data() {
        return DataPreferences.getInstance();
    }

    private static long today() {
        // 86400000 ms is one day, so this is the count of whole days since the epoch, changing at
        // midnight UTC.
        return TimeUtils.millis() / 86400000;
    }

    /** The saved state of a player who has already started the game today. */
    private static void startedToday() {
        // Marks the first start as done and stamps both the reward day and the last start day with
        // today, so a restart neither offers a reward nor rolls new tasks.
        data().firstStartAPP();
        data().setRewardLastStartAPPDay(today());
        data().setLastStartAPPDay(today());
    }

    /** The days go by: each saved day counter moves back, as a start that many days later finds it. */
    private static void daysPass(int days) {
        // Subtracting from every counter equals the clock moving forward; the streak's start day
        // moves too, so the day offered next still follows from the claims made.
        data().setRewardLastStartAPPDay(data().getRewardLastStartAPPDay() - days);
        data().setDailyRewardStartDay(data().getDailyRewardStartDay() - days);
        data().setLastStartAPPDay(data().getLastStartAPPDay() - days);
    }

    /** The game starts again: the menu that LoadScreen shows after loading. */
    private static void restart() {
        game.setScreen(new MainScreen(game, true));
    }

    private static Button button(float x, float y) {
        // Positions are compared as exact floats, so the button must sit exactly where the screen
        // lays it out.
        return GameDriver.find(Button.class, b -> b.getX() == x && b.getY() == y);
    }

    private static void click(float x, float y) {
        GameDriver.click(button(x, y));
    }

    /** The day whose box the reward dialog shows big, 0 when no dialog shows. */
    private static int offeredDay() {
        DailyRewardGroup dialog = GameDriver.find(DailyRewardGroup.class);
        if (dialog == null) {
            return 0;
        }
        // Counts DayReward boxes in child order and returns the number, from 1, of the first that
        // is 182 wide. Boxes of widths 150, 150, 182 would give 3. -1 means a dialog with no
        // enlarged box.
        int day = 0;
        for (Actor box : dialog.getChildren()) {
            if (box instanceof DayReward) {
                day++;
                if (box.getWidth() == 182) {
                    return day;
                }
            }
        }
        return -1;
    }

    private static Music mainMusic() {
        return EngineCommon.resourceManager.getResource("mainbgm", Music.class);
    }

    /** An audio button shows its "off" image when its button is checked. */
    private static boolean off(Group audioButton) {
        // The audio button's first child holds the checked state that stands for off.
        return ((Button) audioButton.getChildren().first()).isChecked();
    }

    /** What the task row at this height shows: its text, then which of lock, get, ongoing or completed. */
    private static String row(float y) {
        TaskItem item = GameDriver.find(TaskItem.class, i -> i.getY() == y);
        Actor[] layers = GameDriver.find(TaskButton.class, b -> b.getParent() == item)
                .getChildren().toArray(Actor.class); // ongoing, completed, get, lock
        // Layers are tested in the order lock, get, ongoing, completed, so the first visible one
        // names the state, and "?" means none is visible.
        String shown = layers[3].isVisible() ? "locked" : layers[2].isVisible() ? "open"
                : layers[0].isVisible() ? "ongoing" : layers[1].isVisible() ? "completed" : "?";
        return ((Label) item.getChildren().first()).getText() + " | " + shown;
    }

    private static void tasks(String... records) {
        // Fills slots from 0 in order; any slot past the given records keeps what it held.
        for (int i = 0; i < records.length; i++) {
            data().setTaskData(i, records[i]);
        }
    }

    @Test
    public void menuShowsWithItsMusic() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            // Music is enabled but stopped first, so the playing check proves the new menu starts
            // it.
            EngineCommon.musicManager.setEnable(true);
            EngineCommon.musicManager.stopMusic("mainbgm");
            restart();
            assertTrue(game.getScreen() instanceof MainScreen);
            assertNotNull(GameDriver.find(SoundButton.class));
            assertNotNull(GameDriver.find(MusicButton.class));
            assertNotNull(button(545, 65)); // Play
            assertNotNull(button(590, 0)); // Tasks
            assertTrue(mainMusic().isPlaying());
        });
    }

    @Test
    public void soundAndMusicButtonsSwitchOffAndOnAndHoldAfterRestart() throws Exception {
        // audio.setting holds the soundenable and musicenable keys the switches save; each
        // getBoolean default is the opposite of the expected value, so a missing key fails the
        // check.
        Preferences audio = GameDriver.run(() -> Gdx.app.getPreferences("audio.setting"));
        ResourceManager before = GameDriver.run(() -> {
            startedToday();
            EngineCommon.soundManager.setEnable(true);
            EngineCommon.musicManager.setEnable(true);
            restart();
            GameDriver.click(GameDriver.find(SoundButton.class));
            GameDriver.click(GameDriver.find(MusicButton.class));
            assertTrue(off(GameDriver.find(SoundButton.class)) && off(GameDriver.find(MusicButton.class)));
            assertFalse(EngineCommon.soundManager.isEnable());
            assertFalse(mainMusic().isPlaying());
            assertFalse(audio.getBoolean("soundenable", true) || audio.getBoolean("musicenable", true));
            // A new start of the whole game, as RoadOfFury.create makes it.
            ResourceManager old = EngineCommon.resourceManager;
            // A new EngineCommon at 800 by 480, then LoadScreen loads everything again into it.
            new EngineCommon(800f, 480f);
            game.setScreen(new LoadScreen(game));
            return old;
        });
        GameDriver.waitFor(() -> game.getScreen() instanceof MainScreen);
        GameDriver.run(() -> {
            before.dispose();
            assertTrue(off(GameDriver.find(SoundButton.class)) && off(GameDriver.find(MusicButton.class)));
            assertFalse(EngineCommon.soundManager.isEnable());
            assertFalse(mainMusic().isPlaying());
            GameDriver.click(GameDriver.find(SoundButton.class));
            GameDriver.click(GameDriver.find(MusicButton.class));
            assertFalse(off(GameDriver.find(SoundButton.class)) || off(GameDriver.find(MusicButton.class)));
            assertTrue(EngineCommon.soundManager.isEnable());
            assertTrue(mainMusic().isPlaying());
            // After the music is switched back on, it must loop and not only play.
            assertTrue("the menu music keeps playing", mainMusic().isLooping());
            assertTrue(audio.getBoolean("soundenable", false) && audio.getBoolean("musicenable", false));
        });
    }

    @Test
    public void claimedRewardAddsMoneyThatTheGarageShowsAfterPlay() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            // Last claim yesterday and a streak started three days ago, so the dialog offers day
            // 3.
            data().setRewardLastStartAPPDay(today() - 1);
            data().setDailyRewardStartDay(today() - 3);
            data().setMoney(1000);
            restart();
            assertEquals(3, offeredDay());
            click(338, 78); // Get
            assertEquals(0, offeredDay());
            // Claiming day 3 adds 600, taking 1000 to 1600, and stamps today as the claim day.
            assertEquals(1600, data().getMoney());
            assertEquals(today(), data().getRewardLastStartAPPDay());
            click(545, 65); // Play
            assertTrue(game.getScreen() instanceof EquipScreen);
            // The garage's money label reads the same saved total.
            assertEquals(1600, GameDriver.find(TotalMoneyLabel.class).getMoney());
        });
    }

    @Test
    public void closingTheRewardWithoutClaimingChangesNothing() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            data().setRewardLastStartAPPDay(today() - 1);
            // Day 2 is offered; X, at 725,374, must leave money and both day counters untouched,
            // so the next restart offers day 2 again.
            data().setDailyRewardStartDay(today() - 2);
            data().setMoney(1000);
            restart();
            assertEquals(2, offeredDay());
            click(725, 374); // X
            assertEquals(0, offeredDay());
            assertEquals(1000, data().getMoney());
            assertEquals(today() - 1, data().getRewardLastStartAPPDay());
            assertEquals(today() - 2, data().getDailyRewardStartDay());
            restart();
            assertEquals(2, offeredDay());
        });
    }

    @Test
    public void rewardStreakStartsAtDayOneGrowsDailyStopsAtSevenAndRestartsAfterAMissedDay() throws Exception {
        GameDriver.run(() -> {
            Preferences saved = Gdx.app.getPreferences("game.data");
            // Removing these four keys from game.data makes the next menu a first start, which
            // offers day 1 and clears the first-start flag.
            for (String key : new String[] {"fiststartapp", "rewardlaststartappday", "dailyrewardstartday", "laststartappday"}) {
                saved.remove(key);
            }
            saved.flush();
            restart();
            assertEquals("first start", 1, offeredDay());
            assertFalse(data().isFirstStartAPP());
            click(338, 78);
            restart();
            assertEquals("claimed today already", 0, offeredDay());
            // Each pass moves one day on and claims. Days 2 to 7 are offered in turn, and day 8
            // still offers 7. Then two days pass with no claim, and the streak falls back to day
            // 1.
            for (int day = 2; day <= 8; day++) {
                daysPass(1);
                restart();
                assertEquals("next day", Math.min(day, 7), offeredDay());
                click(338, 78);
            }
            daysPass(2);
            restart();
            assertEquals("missed day", 1, offeredDay());
        });
    }

    @Test
    public void newDayRollsThreeTasksWithTheFirstOpen() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            // Three completed records of one type, which a new day must replace.
            tasks("1, 100, 1000,3,0", "1, 100, 1000,3,0", "1, 100, 1000,3,0");
            // A last start of yesterday triggers the roll, which stamps today as the last start.
            data().setLastStartAPPDay(today() - 1);
            restart();
            assertEquals(today(), data().getLastStartAPPDay());
            Set<String> types = new HashSet<>();
            StringBuilder states = new StringBuilder();
            // Fields are split on commas: the type is field 0, the state field 3 and the progress
            // field 4.
            for (int i = 0; i < 3; i++) {
                String[] task = data().getTaskData(i).split(",");
                types.add(task[0].trim());
                states.append(task[3]).append(task[4]).append(' ');
            }
            assertEquals(3, types.size());
            // Three distinct types, and state plus progress "10 00 00 ": the first task open and
            // the other two locked, all with progress 0.
            assertEquals("10 00 00 ", states.toString());
            String rolled = data().getTaskData(0) + data().getTaskData(1) + data().getTaskData(2);
            // A second start on the same day must keep the rolled tasks unchanged.
            restart();
            assertEquals("same day", rolled, data().getTaskData(0) + data().getTaskData(1) + data().getTaskData(2));
        });
    }

    @Test
    public void taskListShowsTheThreeTasksWithTheirStateAndCloses() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            // One completed run task, one ongoing count task with progress 3 and one locked kill
            // task, shown in rows at heights 275, 160 and 55.
            tasks("3,4800,1000,3,4800", "4, 10, 1000,2,3", "6,300,1000,0,0");
            restart();
            click(590, 0); // Tasks
            assertNotNull(GameDriver.find(DailyTaskGroup.class));
            assertEquals("Cumulative day run 4800 meters, \nreward 1000 gold | completed", row(275));
            assertEquals("On the same day totaled 10 times, \nreward 1000 gold | ongoing", row(160));
            assertEquals("On the same day, the cumulative\nkilled 300 enemy, reward 1000 gold | locked", row(55));
            click(95, 387); // Back
            assertNull(GameDriver.find(DailyTaskGroup.class));
            assertTrue(game.getScreen() instanceof MainScreen);
        });
    }

    @Test
    public void acceptingAnOpenTaskMarksItOngoingAndOpensTheGarage() throws Exception {
        GameDriver.run(() -> {
            startedToday();
            data().setOngoingTaskIndex(-1);
            // Task 1 is saved with state 1, so its row is open.
            tasks("3,4800,1000,3,4800", "2,2000,1000,1,0", "6,300,1000,0,0");
            restart();
            click(590, 0); // Tasks
            assertTrue(row(160).endsWith("open"));
            // Picks the task button whose row sits at height 160. Pressing it saves state 2 for
            // that task, makes index 1 the ongoing task and opens the garage.
            GameDriver.click(GameDriver.find(TaskButton.class, b -> b.getParent().getY() == 160));
            assertEquals("2,2000,1000,2,0", data().getTaskData(1));
            assertEquals(1, data().getOngoingTaskIndex());
            assertTrue(game.getScreen() instanceof EquipScreen);
        });
    }
}
