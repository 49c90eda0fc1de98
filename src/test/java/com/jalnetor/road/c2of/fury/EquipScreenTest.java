/*
 * Tests the garage screen by touching its real widgets through the stage. Each test goes through
 * openGarage, which wipes the saved data, seeds DataPreferences, builds a new main menu and
 * presses its Play button, so the garage is built from exactly the seeded state. Every widget
 * lookup, touch and assertion then runs inside GameDriver.run on the render thread, and the tests
 * check both what the widgets show and what DataPreferences stored. Helpers locate widgets by
 * type, exact x position, item index or first child of a type; car() is the car the pager shows,
 * and shown() lists its slot contents. assertButton reads UpgradeButton's private fields by
 * reflection.
 */
package com.jalnetor.road.c2of.fury;

import static com.jalnetor.road.c2of.fury.GameDriver.click;
import static com.jalnetor.road.c2of.fury.GameDriver.field;
import static com.jalnetor.road.c2of.fury.GameDriver.find;
import static com.jalnetor.road.c2of.fury.GameDriver.run;
import static com.jalnetor.road.c2of.fury.GameDriver.waitFor;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.CarType.Level1;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.CarType.Level2;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.CarType.Level3;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType.EnergyShield;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType.SatSupport;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType.TimeCompressor;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType.GrenadeLauncher;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType.LaserLauncher;
import static com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType.Minigun;
import static com.jalnetor.road.c2of.fury.screen.equip.UpgradeButton.ButtonType.Max;
import static com.jalnetor.road.c2of.fury.screen.equip.UpgradeButton.ButtonType.Unlock;
import static com.jalnetor.road.c2of.fury.screen.equip.UpgradeButton.ButtonType.Upgrade;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.screen.EquipScreen;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.screen.equip.CarInfoDialog;
import com.jalnetor.road.c2of.fury.screen.equip.CarInfoLabel;
import com.jalnetor.road.c2of.fury.screen.equip.CarItem;
import com.jalnetor.road.c2of.fury.screen.equip.CarLevelLabel;
import com.jalnetor.road.c2of.fury.screen.equip.CarUpgradeHP;
import com.jalnetor.road.c2of.fury.screen.equip.EquipCheckBox;
import com.jalnetor.road.c2of.fury.screen.equip.EquipGroup;
import com.jalnetor.road.c2of.fury.screen.equip.EquipIcon;
import com.jalnetor.road.c2of.fury.screen.equip.EquipItem;
import com.jalnetor.road.c2of.fury.screen.equip.LevelLabel;
import com.jalnetor.road.c2of.fury.screen.equip.LockedWarningGroup;
import com.jalnetor.road.c2of.fury.screen.equip.NoWeaponWarningGroup;
import com.jalnetor.road.c2of.fury.screen.equip.SkillInfoDialog;
import com.jalnetor.road.c2of.fury.screen.equip.SkillSlot;
import com.jalnetor.road.c2of.fury.screen.equip.TotalMoneyLabel;
import com.jalnetor.road.c2of.fury.screen.equip.UpgradeButton;
import com.jalnetor.road.c2of.fury.screen.equip.WeaponImage;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The garage, opened from Play on the main menu, with its own buttons pressed through the
 * stage. Item indexes: 0 Sat, 1 Shield, 2 Timer, 5 Minigun, 6 Grenade, 8 Laser.
 */
public class EquipScreenTest {
    /**
     * Started once in startGame and shared by every test; each test resets the saved data instead.
     */
    private static RoadOfFury game;

    @BeforeClass
    public static void startGame() throws Exception {
        // No launcher arguments; if another test class already started the game in this JVM, that
        // same game comes back.
        game = GameDriver.start();
    }

    // ---- what the garage does ----

    @Test
    public void playShowsMoneyCarPagerListsAndTheCarsEquipment() throws Exception {
        openGarage(p -> {
            p.setMoney(1234);
            p.setWeaponLevel(GrenadeLauncher, 1);
        });
        run(() -> {
            // The money seed goes in before the garage is built, so the label must read it on
            // creation.
            assertEquals(1234, find(TotalMoneyLabel.class).getMoney());
            for (int i = 0; i < 10; i++) {
                // Only 0 (Sat), 5 (Minigun) and 6 (Grenade) are unlocked; Grenade only because the
                // seed gave it level 1. The "item i" message names the index that fails.
                assertEquals("item " + i, i != 0 && i != 5 && i != 6, item(i).isLock());
            }
            assertEquals(Level1, car().getCarType());
            assertTrue(find(CarInfoDialog.class).isVisible());
            // The button at x 212 pages back and the one at x 533 pages forward; on the first car
            // only forward shows.
            assertFalse(button(212).isVisible());
            assertTrue(button(533).isVisible());
            // Level1 shows one skill slot and one weapon slot.
            assertEquals(asList(SatSupport), skills());
            assertEquals(asList(Minigun), weapons());
            assertTrue(box(0).isCheck() && box(5).isCheck() && !box(6).isCheck());
        });
    }

    @Test
    public void pagerBrowsesCarsAndRemembersOnlyAnUnlockedCarsPage() throws Exception {
        openGarage(p -> p.setCarLevel(Level2, 1));
        run(() -> {
            // Level2 shows two weapon slots, the second still empty, hence the null.
            click(button(533));
            assertEquals(Level2, car().getCarType());
            assertEquals(asList(Minigun, null), weapons());
            assertTrue(button(212).isVisible() && button(533).isVisible());
            assertEquals(1, prefs().getCarsScrollPage());

            // Level3 is locked and last: forward hides, and the saved page stays 1 because a
            // locked car's page is not stored.
            click(button(533));
            assertEquals(Level3, car().getCarType());
            assertTrue(find(CarInfoLabel.class).isLock());
            assertFalse(button(533).isVisible());
            assertEquals(1, prefs().getCarsScrollPage());
            // The button at x -2 returns to the main menu.
            click(button(-2));
        });
        waitFor(() -> game.getScreen() instanceof MainScreen);
        // pressPlay without openGarage keeps the saved data, so the garage reopens on the
        // remembered Level2 page.
        pressPlay();
        run(() -> assertEquals(Level2, car().getCarType()));
    }

    @Test
    public void tappingTheCarShowsItsHpLevelAndUpgradePrice() throws Exception {
        openGarage(p -> p.setCarLevel(Level1, 3));
        run(() -> {
            // Selecting Minigun first hides the car dialog, so the car tap below must bring it
            // back.
            select(5);
            assertFalse(find(CarInfoDialog.class).isVisible());
            click((Actor) car());
            CarInfoDialog dialog = find(CarInfoDialog.class);
            assertTrue(dialog.isVisible());
            assertFalse(find(SkillInfoDialog.class).isVisible());
            assertFalse(item(5).isCheck());
            // At car level 3 the dialog shows 140 HP and an upgrade price of 2000.
            assertEquals(140, first(dialog, CarUpgradeHP.class).getHp());
            assertEquals(3, first(dialog, CarLevelLabel.class).getLevel());
            assertButton(carButton(), Upgrade, 2000, true);
        });
    }

    @Test
    public void upgradingACarSpendsMoneyAndRaisesItsLevelAndMaxHp() throws Exception {
        // 500 pays exactly one Level1 upgrade from 1 to 2, leaving 0; the next price, 1000, then
        // shows.
        openGarage(p -> p.setMoney(500));
        run(() -> {
            click(carButton());
            assertEquals(2, prefs().getCarLevel(Level1));
            assertMoney(0);
            CarInfoDialog dialog = find(CarInfoDialog.class);
            assertEquals(120, first(dialog, CarUpgradeHP.class).getHp());
            assertEquals(2, first(dialog, CarLevelLabel.class).getLevel());
            assertEquals(2, first((Group) car(), CarLevelLabel.class).getLevel());
            assertButton(carButton(), Upgrade, 1000, true);
        });
    }

    @Test
    public void maxingACarUnlocksTheNextCarAndTurnsThePagerToIt() throws Exception {
        openGarage(p -> {
            // 3000 pays exactly the step from 4 to 5; reaching 5 unlocks Level2 at level 1 and
            // turns the pager to it, showing 200 HP.
            p.setMoney(3000);
            p.setCarLevel(Level1, 4);
        });
        run(() -> {
            click(carButton());
            assertEquals(5, prefs().getCarLevel(Level1));
            assertEquals(1, prefs().getCarLevel(Level2));
            assertMoney(0);
            assertEquals(Level2, car().getCarType());
            assertFalse(car().isLock());
            assertEquals(1, prefs().getCarsScrollPage());
            assertEquals(200, first(find(CarInfoDialog.class), CarUpgradeHP.class).getHp());
            assertEquals(asList(Minigun, null), weapons());
        });
    }

    @Test
    public void selectingAnItemShowsItsLevelAndUnlockOrUpgradePrice() throws Exception {
        openGarage(p -> { });
        run(() -> {
            // Laser is locked at level 0, so its button offers Unlock for 2500, while Sat at level
            // 1 offers Upgrade for 500.
            select(8);
            assertTrue(item(8).isCheck());
            SkillInfoDialog dialog = find(SkillInfoDialog.class);
            assertTrue(dialog.isVisible());
            assertFalse(find(CarInfoDialog.class).isVisible());
            assertEquals(0, first(dialog, LevelLabel.class).getLevel());
            assertButton(itemButton(), Unlock, 2500, true);

            select(0);
            assertTrue(item(0).isCheck());
            assertFalse(item(8).isCheck());
            assertEquals(1, first(dialog, LevelLabel.class).getLevel());
            assertButton(itemButton(), Upgrade, 500, true);
        });
    }

    @Test
    public void unlockingAWeaponAndASkillSpendsMoney() throws Exception {
        // 3300 is 2500 for the laser plus 800 for the shield, so the money must end at 0.
        openGarage(p -> p.setMoney(3300));
        run(() -> {
            select(8);
            click(itemButton());
            select(1);
            click(itemButton());
            assertEquals(1, prefs().getWeaponLevel(LaserLauncher));
            assertEquals(1, prefs().getSkillLevel(EnergyShield));
            assertFalse(item(8).isLock() || item(1).isLock());
            assertMoney(0);
            assertButton(itemButton(), Upgrade, 800, true);
        });
    }

    @Test
    public void upgradingAWeaponRunsFromLevelOneToFive() throws Exception {
        // 5600 pays exactly the four upgrades from level 1 to 5.
        openGarage(p -> p.setMoney(5600));
        run(() -> {
            select(5);
            for (int i = 0; i < 4; i++) {
                click(itemButton());
            }
            assertEquals(5, prefs().getWeaponLevel(Minigun));
            assertEquals(5, first(item(5), LevelLabel.class).getLevel());
            assertMoney(0);
            assertButton(itemButton(), Max, 0, false);
        });
    }

    @Test
    public void weaponsAreEquippedAndUnequippedAndSavedPerCar() throws Exception {
        openGarage(p -> {
            p.setCarLevel(Level2, 1);
            p.setCarsScrollPage(1);
            p.setWeaponLevel(GrenadeLauncher, 1);
        });
        run(() -> {
            // A tap on the item's EquipIcon equips it, whereas select taps elsewhere on the row to
            // select it.
            click(first(item(6), EquipIcon.class));
            assertEquals(asList(Minigun, GrenadeLauncher), weapons());
            // Saved as skills, a semicolon, then weapons, each item index followed by a comma and
            // -1 for an empty slot: Level2 starts at "0,-1,;5,-1," and Grenade (6) fills the empty
            // weapon slot.
            assertEquals("0,-1,;5,6,", prefs().getCarEquipData(Level2));
            // Unticking Minigun empties its slot in place, so Grenade stays in the second slot as
            // "-1,6,".
            click(box(5));
            assertEquals(asList(null, GrenadeLauncher), weapons());
            assertFalse(box(5).isCheck());
            assertEquals("0,-1,;-1,6,", prefs().getCarEquipData(Level2));

            // Each car keeps its own slots: Level1's "0,;5," is untouched, and paging back to
            // Level2 restores its saved pair.
            click(button(212));
            assertEquals(asList(Minigun), weapons());
            assertEquals("0,;5,", prefs().getCarEquipData(Level1));
            click(button(533));
            assertEquals(asList(null, GrenadeLauncher), weapons());
            assertTrue(box(6).isCheck() && !box(5).isCheck());
        });
    }

    @Test
    public void skillsAreEquippedAndUnequippedAndSaved() throws Exception {
        openGarage(p -> {
            p.setCarLevel(Level2, 1);
            p.setCarsScrollPage(1);
            p.setSkillLevel(EnergyShield, 1);
        });
        run(() -> {
            click(first(item(1), EquipIcon.class));
            assertEquals(asList(SatSupport, EnergyShield), skills());
            assertEquals("0,1,;5,-1,", prefs().getCarEquipData(Level2));
            // Unticking Sat empties the first skill slot, again in place.
            click(box(0));
            assertEquals(asList(null, EnergyShield), skills());
            assertEquals("-1,1,;5,-1,", prefs().getCarEquipData(Level2));
            assertEquals("0,;5,", prefs().getCarEquipData(Level1));
        });
    }

    @Test
    public void goStartsTheLevelWithTheCarsEquipment() throws Exception {
        openGarage(p -> {
            p.setCarLevel(Level2, 2);
            p.setCarsScrollPage(1);
            p.setWeaponLevel(LaserLauncher, 3);
            p.setWeaponLevel(GrenadeLauncher, 1);
            p.setSkillLevel(EnergyShield, 2);
            // Equips EnergyShield (1) with the second skill slot empty, and Laser (8) then Grenade
            // (6) as weapons.
            p.setCarEquipData(Level2, "1,-1,;8,6,");
        });
        // The button at x 664 is Go.
        run(() -> click(button(664)));
        waitFor(() -> game.getScreen() instanceof LevelScreen);
        run(() -> {
            try {
                EquipInfo info = Level.getInstance().getEquipInfo();
                assertEquals(Level2, info.carInfo.carType);
                assertEquals(2, info.carInfo.level);
                assertEquals(2, info.weaponArray.size);
                assertEquals(LaserLauncher, info.weaponArray.get(0).weaponType);
                assertEquals(3, info.weaponArray.get(0).level);
                assertEquals(GrenadeLauncher, info.weaponArray.get(1).weaponType);
                assertEquals(1, info.weaponArray.get(1).level);
                assertEquals(EnergyShield, info.skillArray.get(0).skillType);
                assertEquals(2, info.skillArray.get(0).level);
                // An empty skill slot reaches the level as a null entry.
                assertEquals(null, info.skillArray.get(1));
            } finally {
                // Leaves the level screen whether or not the asserts above pass.
                game.setScreen(new MainScreen(game, false));
            }
        });
    }

    @Test
    public void backButtonAndBackKeyReturnToTheMainMenu() throws Exception {
        openGarage(p -> { });
        run(() -> click(button(-2)));
        waitFor(() -> game.getScreen() instanceof MainScreen);
        pressPlay();
        // The second return path is the BACK key, sent as a key release to the garage's stage.
        run(() -> GameDriver.stage().keyUp(Input.Keys.BACK));
        waitFor(() -> game.getScreen() instanceof MainScreen);
    }

    // ---- the rules the garage keeps ----

    @Test
    public void shortMoneyRefusesCarUpgradeAndItemUnlock() throws Exception {
        // 499 is one below the 500 a Level1 upgrade costs.
        openGarage(p -> p.setMoney(499));
        run(() -> {
            click(carButton());
            select(6);
            click(itemButton());
            assertEquals(1, prefs().getCarLevel(Level1));
            assertEquals(0, prefs().getWeaponLevel(GrenadeLauncher));
            assertTrue(item(6).isLock());
            assertMoney(499);
        });
    }

    @Test
    public void nothingUpgradesPastLevelFive() throws Exception {
        openGarage(p -> {
            p.setMoney(100000);
            p.setCarLevel(Level1, 5);
            p.setCarLevel(Level2, 1);
            p.setSkillLevel(SatSupport, 5);
        });
        run(() -> {
            // Across every check in this class the flag is true on Upgrade and Unlock states and
            // false on Max.
            assertButton(carButton(), Max, 0, false);
            click(carButton());
            select(0);
            assertButton(itemButton(), Max, 0, false);
            click(itemButton());
            assertEquals(5, prefs().getCarLevel(Level1));
            assertEquals(5, prefs().getSkillLevel(SatSupport));
            // Clicking a maxed car's button neither turns the pager nor spends money.
            assertEquals(Level1, car().getCarType());
            assertMoney(100000);
        });
    }

    @Test
    public void aLockedCarShowsTheLockedWarningOnEquipAndGo() throws Exception {
        openGarage(p -> { });
        run(() -> {
            click(button(533));
            assertTrue(car().isLock());
            LockedWarningGroup warning = find(LockedWarningGroup.class);
            assertFalse(warning.isVisible());
            click(first(item(5), EquipIcon.class));
            assertTrue(warning.isVisible());
            // Equipping on a locked car shows the warning and leaves its saved slots at the
            // default.
            assertEquals("0,-1,;5,-1,", prefs().getCarEquipData(Level2));
            click(first(warning, Button.class));
            assertFalse(warning.isVisible());

            click(button(664));
            assertTrue(warning.isVisible());
            // Checked in the same task as the Go tap, so Go must not switch screens while the car
            // is locked.
            assertTrue(game.getScreen() instanceof EquipScreen);
        });
    }

    @Test
    public void goWithNoWeaponShowsTheNoWeaponWarning() throws Exception {
        // Level1 with its only weapon slot emptied.
        openGarage(p -> p.setCarEquipData(Level1, "0,;-1,"));
        run(() -> {
            NoWeaponWarningGroup warning = find(NoWeaponWarningGroup.class);
            click(button(664));
            assertTrue(warning.isVisible());
            assertTrue(game.getScreen() instanceof EquipScreen);
            // The button at x 120 closes the no-weapon warning.
            click(button(120));
            assertFalse(warning.isVisible());
        });
    }

    @Test
    public void fullSlotsDropTheEarliestEquippedFirst() throws Exception {
        openGarage(p -> {
            p.setCarLevel(Level2, 1);
            p.setCarsScrollPage(1);
            p.setWeaponLevel(GrenadeLauncher, 1);
            p.setWeaponLevel(LaserLauncher, 1);
            p.setSkillLevel(EnergyShield, 1);
            p.setSkillLevel(TimeCompressor, 1);
            // Level2 with both skill slots and both weapon slots already full.
            p.setCarEquipData(Level2, "0,1,;5,6,");
        });
        run(() -> {
            // Laser replaces Minigun, the earliest, and takes its slot, so slot order reads Laser,
            // Grenade; Minigun then replaces Grenade the same way.
            click(first(item(8), EquipIcon.class));
            assertEquals(asList(LaserLauncher, GrenadeLauncher), weapons());
            assertFalse(box(5).isCheck());
            click(first(item(5), EquipIcon.class));
            assertEquals(asList(LaserLauncher, Minigun), weapons());
            assertFalse(box(6).isCheck());
            click(first(item(2), EquipIcon.class));
            assertEquals(asList(TimeCompressor, EnergyShield), skills());
            assertFalse(box(0).isCheck());
            // Timer (2) replaced Sat in slot 0, giving "2,1,;8,5,".
            assertEquals("2,1,;8,5,", prefs().getCarEquipData(Level2));
        });
    }

    // ---- helpers ----

    /** Clears the saved game, applies the seed, then presses Play on a fresh main menu. */
    private static void openGarage(Consumer<DataPreferences> seed) throws Exception {
        run(() -> {
            // Wipe and seed happen before the MainScreen is built, so the garage that Play opens
            // reads only the seeded values.
            prefs().clearAddData();
            seed.accept(prefs());
            game.setScreen(new MainScreen(game, false));
        });
        pressPlay();
    }

    private static void pressPlay() throws Exception {
        run(() -> {
            // The button at x 545 is the main menu's Play; the switch is checked in the same task,
            // so it must happen at once.
            click(button(545));
            assertTrue(game.getScreen() instanceof EquipScreen);
        });
    }

    private static DataPreferences prefs() {
        return DataPreferences.getInstance();
    }

    private static Button button(float x) {
        // Exact float equality on x, first match depth first; null when no button sits there,
        // which makes click throw.
        return find(Button.class, b -> b.getX() == x);
    }

    private static EquipItem item(int index) {
        return find(EquipItem.class, e -> e.getIndex() == index);
    }

    private static EquipCheckBox box(int index) {
        // Only the item's direct children are searched.
        return first(item(index), EquipCheckBox.class);
    }

    private static CarItem car() {
        // The pager changes which car is checked, so this is re-read on each call.
        return find(EquipGroup.class).getCheckedCarItem();
    }

    private static UpgradeButton carButton() {
        return first(find(CarInfoDialog.class), UpgradeButton.class);
    }

    private static UpgradeButton itemButton() {
        return first(find(SkillInfoDialog.class), UpgradeButton.class);
    }

    /** Taps an item row on its name, where a tap selects it. */
    private static void select(int index) {
        EquipItem item = item(index);
        Stage stage = item.getStage();
        // Taps local point (150, 70) instead of the centre that click uses; Stage.touchDown takes
        // screen coordinates, hence the conversion.
        Vector2 point = stage.stageToScreenCoordinates(item.localToStageCoordinates(new Vector2(150, 70)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }

    private static List<EquipInfo.WeaponType> weapons() {
        return shown(WeaponImage.class, WeaponImage::getWeaponType);
    }

    private static List<EquipInfo.SkillType> skills() {
        return shown(SkillSlot.class, SkillSlot::getSkillType);
    }

    /** What the current car's slots show, in slot order. */
    private static <A extends Actor, T> List<T> shown(Class<A> type, Function<A, T> what) {
        List<T> list = new ArrayList<>();
        // Direct children of the car group in child order, which is slot order; an empty slot adds
        // whatever its getter gives, null in the tests above.
        for (Actor actor : ((Group) car()).getChildren()) {
            if (type.isInstance(actor)) {
                list.add(what.apply(type.cast(actor)));
            }
        }
        return list;
    }

    private static <T extends Actor> T first(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        // Fails the test with the missing type's name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void assertMoney(int money) {
        // Saved money and the label must agree.
        assertEquals(money, prefs().getMoney());
        assertEquals(money, find(TotalMoneyLabel.class).getMoney());
    }

    private static void assertButton(UpgradeButton button, UpgradeButton.ButtonType type, int price,
            boolean disabled) {
        // Field names must match UpgradeButton's own; the values come back boxed and are compared
        // with equals, so the expected int must match in boxed type as well as value.
        assertEquals(type, field(button, "buttonType"));
        assertEquals(price, field(button, "money"));
        assertEquals(disabled, field(button, "disable"));
    }
}
