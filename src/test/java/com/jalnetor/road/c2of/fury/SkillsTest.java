/*
 * Uses each skill from its button on a real level screen and checks its effect, the button's use
 * count and its mask state. startRun builds the level with the given skills and no weapon,
 * switches on the level's test-enemy mode with GunMotor enemies, and adds a Clock actor to the
 * level's stage. Waits and durations are measured in the game seconds summed by that clock rather
 * than in wall time. The game is started once for the class and each test switches to a new
 * LevelScreen; state is read inside GameDriver.run, and waitFor polls until a condition holds.
 */
package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.skillbutton.DispenserSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.SatSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.ShieldSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.SkillButtonMask;
import com.jalnetor.road.c2of.fury.screen.skillbutton.TimerSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.UAVSkillButton;
import com.jalnetor.road.c2of.fury.skills.energyshield.EnergyShield;
import com.jalnetor.road.c2of.fury.skills.satsupport.SatelliteMissile;
import com.jalnetor.road.c2of.fury.skills.sparesdispenser.SparesDispenser;
import com.jalnetor.road.c2of.fury.skills.timecompressor.TimeCompressor;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAVGunBullet;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAVGunHitEffect;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each skill used from its button on the real level screen, with the button's count and
 * cool-down. The configured cool-downs (18 to 30 s, and every mask starts in one) are waited out.
 */
public class SkillsTest {
    private static RoadOfFury game;
    /**
     * Replaced on each startRun, so it always belongs to the current level's stage.
     */
    private static Clock clock;

    /** Game time: the deltas the level's stage acts with, summed (a loaded machine runs slow). */
    private static final class Clock extends Actor {
        /**
         * Game seconds since the clock joined the stage; it only grows while the stage acts.
         */
        float time;

        @Override
        public void act(float delta) {
            // The stage calls act on each of its actors every frame with its delta, so summing the
            // deltas gives game time.
            time += delta;
        }
    }

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameDriver.start();
    }

    /**
     * Starts a run as the garage's GO does: the third car, no weapon (the garage lets a run go
     * without one, so only the skills hurt enemies), the given skills, and GunMotors for enemies
     * (the level's test-enemy mode).
     */
    private static LevelScreen startRun(SkillInfo... skills) throws Exception {
        return GameDriver.run(() -> {
            Level level = Level.getInstance();
            // Third car at level 1, an empty weapon array and the given skills, whose buttons the
            // tests then find on the screen.
            level.setEquipInfo(new EquipInfo(new CarInfo(EquipInfo.CarType.Level3, 1),
                    new Array<WeaponInfo>(), new Array<>(skills)));
            level.setTestEnemy(true);
            level.setTestEnemyType(Enemy.Type.GunMotor);
            LevelScreen screen = new LevelScreen(game);
            game.setScreen(screen);
            // A new clock per run, starting at 0 with the new screen.
            clock = new Clock();
            screen.getStage().addActor(clock);
            return screen;
        });
    }

    private static <T extends Actor> T button(Class<T> type) throws Exception {
        return GameDriver.run(() -> GameDriver.find(type));
    }

    /** What the mask shows: its cool-down sweep, the full cover, or nothing (ready). */
    private static String mask(SkillButtonMask mask) {
        return GameDriver.field(mask, "state").toString();
    }

    /**
     * Counts only direct children of the type, not deeper descendants.
     */
    private static int children(Group group, Class<?> type) {
        int n = 0;
        for (Actor child : group.getChildren()) {
            n += type.isInstance(child) ? 1 : 0;
        }
        return n;
    }

    private static Group car(LevelScreen screen) {
        return (Group) screen.getCar();
    }

    private static float now() throws Exception {
        return GameDriver.run(() -> clock.time);
    }

    private static void waitSeconds(float seconds) throws Exception {
        // end is fixed from the clock now, and the wait polls until that much game time has
        // passed; a span of 0 or less ends at the first poll.
        float end = now() + seconds;
        GameDriver.waitFor(() -> clock.time >= end);
    }

    /** Game seconds since start: at least the awaited span, plus a frame or two of polling. */
    private static void assertLasted(float seconds, float start) throws Exception {
        float lasted = now() - start;
        // The 1.5 s margin covers polling delay; for a 10 s shield, anything from 10.0 to just
        // under 11.5 passes.
        assertTrue("lasted " + lasted + " s", lasted >= seconds && lasted < seconds + 1.5f);
    }

    @Test
    public void satSupportStrikesEveryEnemyOnTheRoad() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.SatSupport, 5)); // 3 uses, damage 100
        SatSkillButton sat = button(SatSkillButton.class);
        // Waits both for the first cool-down to end and for an enemy to be on the road.
        GameDriver.waitFor(() -> sat.buttonMask.enable() && screen.getEnemiesPool().getEnemies().size > 0);
        GameDriver.run(() -> {
            // The enemies present are copied before the click, so the check still covers every one
            // of them afterwards.
            Array<Enemy> enemies = new Array<>(screen.getEnemiesPool().getEnemies());
            int killed = screen.getKilledAmount();
            GameDriver.click(sat);
            // One strike launches ten missiles.
            assertEquals(10, children(screen.getWeaponsGroup(), SatelliteMissile.class));
            for (Enemy enemy : enemies) {
                assertFalse(enemy.isBusy()); // a GunMotor has 20 HP
            }
            // Each enemy struck counts as one kill.
            assertEquals(killed + enemies.size, screen.getKilledAmount());
            // The count drops from 3 to 2, and the mask starts cooling down straight after the
            // strike.
            assertEquals("2", sat.countLabel.getText().toString());
            assertEquals("ColdDown", mask(sat.buttonMask));
            return null;
        });
    }

    @Test
    public void energyShieldBlocksDamageForItsDurationThenGoesDown() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.EnergyShield, 5)); // 3 uses, 10 s
        ShieldSkillButton shield = button(ShieldSkillButton.class);
        GameDriver.waitFor(shield.buttonMask::enable);
        float start = GameDriver.run(() -> {
            GameDriver.click(shield);
            // The shield becomes a child of the car's group.
            assertEquals(1, children(car(screen), EnergyShield.class));
            float health = screen.getCar().getHealth();
            // 50 damage while shielded leaves the health unchanged, and the mask stays Full while
            // the shield is up.
            screen.getCar().hurt(50);
            assertEquals(health, screen.getCar().getHealth(), 0);
            assertEquals("2", shield.countLabel.getText().toString());
            assertEquals("Full", mask(shield.buttonMask));
            return clock.time;
        });
        // The shield must vanish after 10 to 11.5 game seconds; from then on damage lands in full
        // and the mask cools down.
        GameDriver.waitFor(() -> children(car(screen), EnergyShield.class) == 0);
        assertLasted(10, start);
        GameDriver.run(() -> {
            float health = screen.getCar().getHealth();
            screen.getCar().hurt(50);
            assertEquals(health - 50, screen.getCar().getHealth(), 0);
            assertEquals("ColdDown", mask(shield.buttonMask));
            return null;
        });
    }

    @Test
    public void timeCompressorSlowsTheRoadForItsDuration() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.TimeCompressor, 5)); // 9 s at 0.3
        TimerSkillButton timer = button(TimerSkillButton.class);
        GameDriver.waitFor(timer.buttonMask::enable);
        // The normal rate is measured before the press.
        double normal = roadSpeed(screen);
        float start = GameDriver.run(() -> {
            GameDriver.click(timer);
            assertEquals(1, children(car(screen), TimeCompressor.class));
            assertEquals("2", timer.countLabel.getText().toString());
            assertEquals("Full", mask(timer.buttonMask));
            return clock.time;
        });
        double slowed = roadSpeed(screen);
        // The slowed rate must be 0.3 of normal within 0.12; a normal rate of 10 allows 1.8 to
        // 4.2.
        assertEquals(0.3, slowed / normal, 0.12);
        GameDriver.waitFor(() -> children(car(screen), TimeCompressor.class) == 0);
        assertLasted(9, start);
        // Once the compressor has gone, the rate returns to normal within the same margin.
        assertEquals(1, roadSpeed(screen) / normal, 0.12);
        assertEquals("ColdDown", mask(timer.buttonMask));
    }

    /** Distance on the HUD's distance bar gained per second, over 3 s. */
    private static double roadSpeed(LevelScreen screen) throws Exception {
        // Distance and clock are read together, then again after 3 game seconds; the rate is
        // distance gained over game time elapsed.
        float[] from = GameDriver.run(() -> new float[] {screen.getDistance(), clock.time});
        waitSeconds(3);
        return GameDriver.run(() -> (screen.getDistance() - from[0]) / (double) (clock.time - from[1]));
    }

    @Test
    public void uavFliesAndShootsEnemiesUntilShotDown() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.UAVStation, 5)); // 3 uses
        UAVSkillButton button = button(UAVSkillButton.class);
        GameDriver.waitFor(() -> button.buttonMask.enable() && screen.getEnemiesPool().getEnemies().size > 0);
        UAV uav = GameDriver.run(() -> {
            GameDriver.click(button);
            // The drone is busy and flies in the weapons group.
            assertTrue(screen.getUav().isBusy());
            assertSame(screen.getWeaponsGroup(), screen.getUav().getParent());
            assertEquals("2", button.countLabel.getText().toString());
            assertEquals("Full", mask(button.buttonMask));
            return screen.getUav();
        });
        float x = GameDriver.run(() -> uav.getX()), y = GameDriver.run(() -> uav.getY());
        // Both coordinates must change, so it has moved on both axes.
        GameDriver.waitFor(() -> uav.getX() != x && uav.getY() != y);
        // Bullets in the weapons group and hit effects in the effect group show that it shoots and
        // hits.
        GameDriver.waitFor(() -> children(screen.getWeaponsGroup(), UAVGunBullet.class) > 0);
        GameDriver.waitFor(() -> children(screen.getWeaponEffectGroup(), UAVGunHitEffect.class) > 0);
        GameDriver.run(() -> {
            // Full damage takes it off the stage, clears busy, and only then does the button start
            // its cool-down.
            uav.hurt(uav.getMaxHealth()); // as enemy fire does
            assertFalse(uav.isBusy());
            assertNull(uav.getParent());
            assertEquals("ColdDown", mask(button.buttonMask));
            return null;
        });
    }

    @Test
    public void sparesDispenserRestoresCarHp() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.SparesDispenser, 5)); // 3 uses, 80 HP
        DispenserSkillButton dispenser = button(DispenserSkillButton.class);
        GameDriver.waitFor(dispenser.buttonMask::enable);
        waitSeconds(1); // ready, and it waits for the press
        GameDriver.run(() -> {
            Car car = screen.getCar();
            assertEquals("3", dispenser.countLabel.getText().toString());
            // 200 damage first, so the 80 HP heal shows in full in the health.
            car.hurt(200);
            float health = car.getHealth();
            GameDriver.click(dispenser);
            assertEquals(health + 80, car.getHealth(), 0);
            assertEquals(1, children(car(screen), SparesDispenser.class));
            assertEquals("2", dispenser.countLabel.getText().toString());
            assertEquals("ColdDown", mask(dispenser.buttonMask));
            return null;
        });
    }

    /**
     * A button is not usable while it cools down (also the first cool-down of a level), is usable
     * again once it has cooled down, and never again once its count is 0.
     */
    @Test
    public void skillsAreUsedOnlyWhenCooledDownAndWhileTheirCountLasts() throws Exception {
        LevelScreen screen = startRun(new SkillInfo(SkillType.SatSupport, 3), // 2 uses, 26 s
                new SkillInfo(SkillType.EnergyShield, 1)); // 1 use, 25 s, 5 s on
        SatSkillButton sat = button(SatSkillButton.class);
        ShieldSkillButton shield = button(ShieldSkillButton.class);
        Group weapons = screen.getWeaponsGroup();
        GameDriver.run(() -> {
            // A press during the level's first cool-down does nothing: no missiles and the count
            // stays 2.
            GameDriver.click(sat);
            assertEquals(0, children(weapons, SatelliteMissile.class));
            assertEquals(2, sat.count);
            return null;
        });
        GameDriver.waitFor(() -> sat.buttonMask.enable() && shield.buttonMask.enable());
        GameDriver.run(() -> {
            // The shield's one use drops its count to 0. Two sat presses in a row fire only once,
            // ten missiles and count 1, because the first press starts the cool-down.
            GameDriver.click(shield);
            assertEquals(0, shield.count);
            GameDriver.click(sat);
            GameDriver.click(sat);
            assertEquals(10, children(weapons, SatelliteMissile.class));
            assertEquals(1, sat.count);
            return null;
        });
        GameDriver.waitFor(() -> children(car(screen), EnergyShield.class) == 0);
        // The shield's end marks the start of its cool-down, had it a use left.
        float shieldDown = now();
        GameDriver.waitFor(sat.buttonMask::enable);
        GameDriver.run(() -> {
            GameDriver.click(sat);
            // The last use leaves the count at 0 and the mask Full instead of cooling down.
            assertEquals(10, children(weapons, SatelliteMissile.class));
            assertEquals("0", sat.countLabel.getText().toString());
            assertEquals("Full", mask(sat.buttonMask));
            return null;
        });
        // Waits until 26 s after the shield went down, past its 25 s cool-down, less the time
        // already spent waiting for sat; if 20 s have passed, it waits 6 more.
        waitSeconds(25 + 1 - (now() - shieldDown)); // the shield's cool-down, had it a use left
        GameDriver.run(() -> {
            // With no uses left the shield's mask stays Full, and a press makes no shield.
            assertEquals("Full", mask(shield.buttonMask));
            GameDriver.click(shield);
            assertEquals(0, children(car(screen), EnergyShield.class));
            assertEquals("0", shield.countLabel.getText().toString());
            return null;
        });
    }
}
