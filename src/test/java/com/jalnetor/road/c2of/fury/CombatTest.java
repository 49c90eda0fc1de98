/*
 * Runs a real game through GameDriver and checks level combat end to end. Each test calls start,
 * which puts the car, the weapons and an optional single test enemy type on the Level singleton,
 * builds a LevelScreen and waits until the driver's stage is that screen's stage. Game state is
 * read or changed inside GameDriver.run calls, and waits repeat a condition until it holds, with
 * 60-second limits in poll and the kill loop. Helpers turn stage points into screen touches along
 * with the angles the barrels should reach, count actors through the whole tree and read private
 * fields by name.
 */
package com.jalnetor.road.c2of.fury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyData;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.grenadelauncher.Grenade;
import com.jalnetor.road.c2of.fury.grenadelauncher.GrenadeLauncherBarrel;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.level.CarHPLabel;
import com.jalnetor.road.c2of.fury.screen.level.OverGroup;
import com.jalnetor.road.c2of.fury.weapons.minigun.MinigunBarrel;
import com.jalnetor.road.c2of.fury.weapons.minigun.MinigunBullet;
import com.jalnetor.road.c2of.fury.weapons.rocketlauncher.Rocket;
import com.jalnetor.road.c2of.fury.weapons.rocketlauncher.RocketLauncherBarrel;
import com.jalnetor.road.c2of.fury.wreckage.FlyManCarWreckage;
import com.jalnetor.road.c2of.fury.wreckage.GrenadeCarWreckage;
import com.jalnetor.road.c2of.fury.wreckage.HelicopterWreckage;
import com.jalnetor.road.c2of.fury.wreckage.MinigunCarWreckage;
import com.jalnetor.road.c2of.fury.wreckage.MotorWreckage;
import com.jalnetor.road.c2of.fury.wreckage.OilDrumCarWreckage;
import com.jalnetor.road.c2of.fury.wreckage.PlaneWreckage;
import com.jalnetor.road.c2of.fury.wreckage.TankWreckage;
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** A level run: aiming and firing, car damage, the twelve enemy types, the boss. */
public class CombatTest {

    /** The twelve map enemy types and the wreck each leaves (null: none). */
    private static final Map<Enemy.Type, Class<?>> WRECKS = new LinkedHashMap<>();

    static {
        // Kept in a LinkedHashMap so that the enemy-type test visits the types in this order on
        // every run.
        WRECKS.put(Enemy.Type.MinigunCar, MinigunCarWreckage.class);
        WRECKS.put(Enemy.Type.GrenadeCar, GrenadeCarWreckage.class);
        WRECKS.put(Enemy.Type.OilDrumCar, OilDrumCarWreckage.class);
        WRECKS.put(Enemy.Type.FlyManCar, FlyManCarWreckage.class);
        WRECKS.put(Enemy.Type.GunMotor, MotorWreckage.class);
        WRECKS.put(Enemy.Type.BombMotor, MotorWreckage.class);
        // A null wreck class makes the enemy-type test skip the wreck wait for that type.
        WRECKS.put(Enemy.Type.GunFlyMan, null);
        WRECKS.put(Enemy.Type.RocketFlyMan, null);
        WRECKS.put(Enemy.Type.Plane, PlaneWreckage.class);
        WRECKS.put(Enemy.Type.Helicopter, HelicopterWreckage.class);
        WRECKS.put(Enemy.Type.Missile, null);
        WRECKS.put(Enemy.Type.Tank, TankWreckage.class);
    }

    @Test
    public void touchingAndDraggingAimTheWeaponsWhichFireByThemselvesAndKill() throws Exception {
        LevelScreen screen = start(CarType.Level3, Enemy.Type.GunMotor,
                WeaponType.Minigun, WeaponType.GrenadeLauncher, WeaponType.RocketLauncher);
        // The three barrels are looked up once and reused, so every aim is checked against the
        // same actors.
        Actor[] barrels = GameDriver.run(() -> new Actor[] {GameDriver.find(MinigunBarrel.class),
                GameDriver.find(GrenadeLauncherBarrel.class), GameDriver.find(RocketLauncherBarrel.class)});
        // Untouched, every weapon fires on its own timer.
        GameDriver.waitFor(() -> count(screen.getWeaponsGroup(), MinigunBullet.class) > 0
                && count(screen.getWeaponsGroup(), Grenade.class) > 0
                && count(screen.getWeaponsGroup(), Rocket.class) > 0);

        // A touch turns every barrel to the point, a drag to the new point.
        float[] aims = GameDriver.run(() -> touch(0, 600, 400, barrels));
        // Barrels turn over several frames, so this waits until each one is within 4 degrees of
        // its expected angle.
        waitAimed(barrels, aims);
        aims = GameDriver.run(() -> touch(1, 700, 200, barrels));
        waitAimed(barrels, aims);
        // A touch on the skill strip does not aim.
        GameDriver.run(() -> {
            // The drag's finger goes up first, so the touch on the strip is a fresh touch down on
            // pointer 0.
            touch(2, 700, 200, barrels);
            touch(0, 250, 30, barrels);
        });
        // Gives half a second of frames in which a wrong aim would show; the barrels must still
        // hold the drag's angles.
        Thread.sleep(500);
        assertAimed(barrels, aims);
        // Lifting the touch on the strip leaves no pointer down before the next touch starts.
        GameDriver.run(() -> {
            touch(2, 250, 30, barrels);
        });

        // Keeping the finger on an enemy bike, the weapons shoot it down.
        GameDriver.run(() -> touch(0, 600, 100, barrels));
        // Allows one minute to score a kill; every 100 ms the drag moves to the centre of a live
        // gun bike, if one is up.
        long end = System.currentTimeMillis() + 60000;
        while (GameDriver.run(screen::getKilledAmount) == 0) {
            assertTrue("no enemy was shot down", System.currentTimeMillis() < end);
            GameDriver.run(() -> {
                Enemy bike = live(screen, Enemy.Type.GunMotor);
                // Between spawns no bike is live, and the finger then stays down at its last
                // point.
                if (bike != null) {
                    Actor a = (Actor) bike;
                    touch(1, a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2, barrels);
                }
            });
            Thread.sleep(100);
        }
    }

    @Test
    public void enemiesOfTheMapHurtTheCarTheHudShowsItsHpAndAtZeroTheRunIsOver() throws Exception {
        // No test enemy is set, so the map's own enemies come.
        LevelScreen screen = start(CarType.Level1, null, WeaponType.Minigun);
        // The expected maximum is the maxhp of the first entry under levels in the car's config
        // file.
        float maxHp = config("cars/firstcar.json").get("levels").get(0).getFloat("maxhp");
        Car car = GameDriver.run(screen::getCar);
        GameDriver.run(() -> {
            assertEquals(maxHp, car.getMaxHealth(), 0);
            assertEquals(maxHp, car.getHealth(), 0);
            assertEquals(100, hudPercent());
        });
        // The map's first enemy is a gun bike; the bikes shoot at the car.
        assertEquals(Enemy.Type.GunMotor, poll(() -> screen.getEnemiesPool().getEnemies().size == 0 ? null
                : screen.getEnemiesPool().getEnemies().first().getType()));
        GameDriver.waitFor(() -> car.getHealth() < maxHp);
        // The HUD truncates: 75 HP left of 120 is 62.5 percent, which shows as 62.
        GameDriver.waitFor(() -> hudPercent() == (int) (100 * car.getHealth() / maxHp));
        assertTrue(GameDriver.run(() -> hudPercent()) < 100);

        // A hit of all its HP, as the collision listener deals it, destroys the car.
        GameDriver.run(() -> {
            // The hurt and the checks share one run call, so the game cannot act between them.
            car.hurt(car.getHealth());
            assertEquals(0, car.getHealth(), 0);
            assertFalse(((Actor) car).isVisible());
            // Damage to a destroyed car must not take its health below zero.
            car.hurt(10);
            assertEquals(0, car.getHealth(), 0);
        });
        GameDriver.waitFor(() -> hudPercent() == 0);
        GameDriver.waitFor(() -> GameDriver.find(OverGroup.class).isVisible());
        // levelState is read by reflection and compared by its text.
        assertEquals("Over", GameDriver.run(() -> GameDriver.field(screen, "levelState").toString()));
    }

    @Test
    public void everyEnemyTypeComesWithItsWeaponsAndDiesToItsHpWithExplosionAndWreck() throws Exception {
        JsonValue enemies = config("enemies/enemies.json");
        JsonValue tank = config("enemies/tank.json").get("tank");
        for (Map.Entry<Enemy.Type, Class<?>> entry : WRECKS.entrySet()) {
            Enemy.Type type = entry.getKey();
            boolean boss = type == Enemy.Type.Tank;
            // Data for a non-boss type sits under its lowercased name, so GunMotor reads the entry
            // gunmotor; the tank has its own file.
            JsonValue data = boss ? tank : enemies.get(type.name().toLowerCase());
            String name = type.name();
            // Each type runs on a new LevelScreen from start.
            LevelScreen screen = start(CarType.Level1, type, WeaponType.Minigun);
            // The car's gun points up and back, away from the enemies.
            GameDriver.run(() -> {
                // No barrels are passed, so no angles are computed, and the finger stays down for
                // the rest of this type.
                touch(0, 0, 479, new Actor[0]);
            });
            Car car = GameDriver.run(screen::getCar);
            if (boss) {
                // The boss is checked for damage before it is killed; the other types are checked
                // after.
                waitHurt(name, car);
            }
            // The first one, fresh from the map: it survives one HP less than its configured HP,
            // the last HP kills it with an explosion and pays its money.
            poll(() -> {
                // Returning null keeps poll calling until a live enemy of the type is up.
                Enemy enemy = live(screen, type);
                if (enemy == null) {
                    return null;
                }
                int killed = screen.getKilledAmount();
                int money = screen.getRewardMoney();
                int explodes = count(GameDriver.stage().getRoot(), Explode.class);
                // With a maxhp of 30 this deals 29, which leaves the enemy alive on 1 HP.
                enemy.hurt(data.getFloat("maxhp") - 1);
                assertTrue(name, enemy.isBusy());
                assertEquals(name, killed, screen.getKilledAmount());
                enemy.hurt(1);
                assertFalse(name, enemy.isBusy());
                assertEquals(name, killed + 1, screen.getKilledAmount());
                assertEquals(name, money + data.getInt("money"), screen.getRewardMoney());
                // Explosions are counted through the whole stage tree, so one can sit in any
                // group.
                assertEquals(name, explodes + 1, count(GameDriver.stage().getRoot(), Explode.class));
                return true;
            });
            if (entry.getValue() != null) {
                waitFor(name + " left no wreck", () -> {
                    for (Actor wreck : screen.getWreckageRollGroup().getChildren()) {
                        // Only a wreck of the expected class that is busy counts; an idle child of
                        // that class does not.
                        if (entry.getValue().isInstance(wreck) && ((Wreckage) wreck).isBusy()) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            if (!boss) {
                // Passes at once if this type already hurt the car before its kill.
                waitHurt(name, car);
            }
        }
    }

    @Test
    public void killingTheBossTankEndsTheRun() throws Exception {
        LevelScreen screen = start(CarType.Level1, Enemy.Type.Tank, WeaponType.Minigun);
        Enemy tank = poll(() -> live(screen, Enemy.Type.Tank));
        GameDriver.run(() -> {
            // One hit of the configured tank maxHP kills the boss at once.
            tank.hurt(Level.getInstance().getTankConfigData().maxHP);
            assertEquals(1, screen.getKilledAmount());
        });
        // The kill alone must end the run, with the car still alive.
        GameDriver.waitFor(() -> GameDriver.find(OverGroup.class).isVisible());
        GameDriver.run(() -> {
            assertEquals("Over", GameDriver.field(screen, "levelState").toString());
            assertTrue(screen.getCar().getHealth() > 0);
        });
    }

    @Test
    public void aTankMissileThatMissesFliesOnAlongItsHeading() throws Exception {
        LevelScreen screen = start(CarType.Level1, Enemy.Type.Tank, WeaponType.Minigun);
        GameDriver.run(() -> {
            // Fired as the tank fires it, then stepped frame by frame with no physics while the car
            // has driven on, so it reaches the end of its curve and aims anew.
            Enemy missile = screen.getEnemiesPool().obtain(new EnemyData(Enemy.Type.TankMissile,
                    new Vector2(600, 150), new Vector2(-100, 100)));
            Actor actor = (Actor) missile;
            ((Actor) screen.getCar()).moveBy(150, 0);
            // Holds the current curve object; a new one marks the start of a fresh aim.
            Object curve = GameDriver.field(missile, "myCatmull");
            Vector2 before = new Vector2();
            Vector2 after = new Vector2(actor.getX(), actor.getY());
            // Compares by identity: the loop stops on the frame where the field holds another
            // curve, capped at 300 frames, which is five seconds at 1/60 s.
            for (int frame = 0; GameDriver.field(missile, "myCatmull") == curve; frame++) {
                assertTrue("the missile never reached the end of its curve", frame < 300);
                before.set(after);
                actor.act(1 / 60f);
                after.set(actor.getX(), actor.getY());
            }
            @SuppressWarnings("unchecked")
            Array<Vector2> points = ((Bezier<Vector2>) GameDriver.field(missile, "myCatmull")).points;
            // The heading is the last frame's displacement; leaving is the direction from the
            // first to the second point of the new curve.
            float heading = after.cpy().sub(before).angle();
            float leaving = points.get(1).cpy().sub(points.get(0)).angle();
            // The difference is wrapped into -180 to 180: leaving 10 and heading 350 give (10 -
            // 350 + 540) % 360 - 180 = 20, which is within 30.
            assertTrue("the new curve turns back", Math.abs((leaving - heading + 540) % 360 - 180) < 30);
        });
    }

    /** Starts a run as the garage does, with only the given enemy type if one is given. */
    private static LevelScreen start(CarType carType, Enemy.Type enemy, WeaponType... weapons) throws Exception {
        RoadOfFury game = GameDriver.start();
        LevelScreen screen = GameDriver.run(() -> {
            Array<WeaponInfo> weaponArray = new Array<>();
            for (WeaponType weapon : weapons) {
                weaponArray.add(new WeaponInfo(weapon, 1));
            }
            // Equipment and the test enemy are set on the Level singleton before the LevelScreen
            // is built; the skill array holds one null entry.
            Level.getInstance().setEquipInfo(new EquipInfo(new CarInfo(carType, 1), weaponArray,
                    Array.with((SkillInfo) null)));
            // The test-enemy switch is on only when a type is given.
            Level.getInstance().setTestEnemy(enemy != null);
            Level.getInstance().setTestEnemyType(enemy);
            LevelScreen levelScreen = new LevelScreen(game);
            game.setScreen(levelScreen);
            return levelScreen;
        });
        // Returns only once the driver's stage is this screen's stage, so later touches reach it.
        GameDriver.waitFor(() -> GameDriver.stage() == screen.getStage());
        return screen;
    }

    /**
     * Touches the level stage at a stage point: 0 down, 1 drag, 2 up. Answers the angle from each
     * barrel's pivot to the point.
     */
    private static float[] touch(int phase, float x, float y, Actor[] barrels) {
        Stage stage = GameDriver.stage();
        // Stage.touchDown and its kin take screen coordinates, so the stage point is converted
        // first and then truncated to ints.
        Vector2 screen = stage.stageToScreenCoordinates(new Vector2(x, y));
        float[] aims = new float[barrels.length];
        for (int i = 0; i < barrels.length; i++) {
            Vector2 pivot = barrels[i].localToStageCoordinates(
                    new Vector2(barrels[i].getOriginX(), barrels[i].getOriginY()));
            // The expected angle is in degrees and clamped to -30 to 150: from a pivot at (100,
            // 100), the point (0, 50) gives about -153, which is clamped to -30.
            aims[i] = MathUtils.clamp(MathUtils.atan2(y - pivot.y, x - pivot.x) * MathUtils.radDeg, -30, 150);
        }
        if (phase == 0) {
            // Every phase uses pointer 0 and button 0, so all touches act as one finger.
            stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
        } else if (phase == 1) {
            stage.touchDragged((int) screen.x, (int) screen.y, 0);
        } else {
            stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
        }
        return aims;
    }

    private static void assertAimed(Actor[] barrels, float[] aims) throws Exception {
        GameDriver.run(() -> {
            for (int i = 0; i < barrels.length; i++) {
                // Allows 4 degrees of slack; the message names the barrel's class.
                assertEquals(barrels[i].getClass().getSimpleName(), aims[i], barrels[i].getRotation(), 4);
            }
        });
    }

    private static void waitAimed(Actor[] barrels, float[] aims) throws Exception {
        waitFor("the barrels did not turn to the touch", () -> {
            for (int i = 0; i < barrels.length; i++) {
                if (Math.abs(aims[i] - barrels[i].getRotation()) > 4) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void waitHurt(String name, Car car) throws Exception {
        waitFor(name + " never hurt the car", () -> car.getHealth() < car.getMaxHealth());
    }

    private static void waitFor(String failure, BooleanSupplier condition) throws Exception {
        try {
            GameDriver.waitFor(condition);
        } catch (AssertionError e) {
            // Rethrows with a named message and keeps the driver's error as the cause.
            throw new AssertionError(failure, e);
        }
    }

    /** Runs the call on the render thread, frame after frame, until it answers non-null. */
    private static <T> T poll(Callable<T> call) throws Exception {
        // Allows one minute in all, with 10 ms sleeps between calls.
        long end = System.currentTimeMillis() + 60000;
        T result;
        while ((result = GameDriver.run(call)) == null) {
            assertTrue("nothing came in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        return result;
    }

    private static Enemy live(LevelScreen screen, Enemy.Type type) {
        for (Enemy enemy : screen.getEnemiesPool().getEnemies()) {
            // An enemy from the pool counts only if it has the type, is busy and is on a stage.
            if (enemy.getType() == type && enemy.isBusy() && ((Actor) enemy).getStage() != null) {
                return enemy;
            }
        }
        return null;
    }

    private static int count(Group group, Class<?> type) {
        int n = 0;
        for (Actor child : group.getChildren()) {
            n += type.isInstance(child) ? 1 : 0;
            // A Group that matches is counted and also searched, so nested matches count too.
            n += child instanceof Group ? count((Group) child, type) : 0;
        }
        return n;
    }

    private static int hudPercent() {
        // Reads the label's private percent field, which must hold an Integer.
        return (Integer) GameDriver.field(GameDriver.find(CarHPLabel.class), "percent");
    }

    private static JsonValue config(String file) throws Exception {
        // Makes sure the game is up so that Gdx.files is available; paths are under data/config.
        GameDriver.start();
        return new JsonReader().parse(Gdx.files.internal("data/config/" + file));
    }
}
