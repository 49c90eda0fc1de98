/*
 * A debug loadout screen built with libGDX scene2d: the player picks one car, up to a
 * car-dependent number of weapons and up to three skills, each with a level from a 1 to 5
 * drop-down, plus an optional test enemy. show() creates the stage and calls initUI() to place
 * every widget at fixed coordinates. Click listeners keep parallel arrays of checked boxes and
 * chosen types in click order, and drop the oldest pick once a limit is reached. Play calls
 * equip(), which fills in defaults when nothing is picked, builds an EquipInfo and stores it with
 * the test-enemy choice on the Level singleton before switching to LevelScreen. hide() disposes
 * the stage, so widgets exist only between show() and hide().
 */
package com.jalnetor.road.c2of.fury.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

public class UpgradeDebugScreen implements Screen {
	private static final String TAG = "UpgradeDebugScreen";
	private RoadOfFury game;
	private Stage stage;
	private Skin defaultSkin;

	/**
	 * Level drop-downs for the three cars, in the same order as the car checkboxes; a selected
	 * index i means level i + 1.
	 */
	private SelectBox<String> carSelcetBox;
	private SelectBox<String> carSelcetBox2;
	private SelectBox<String> carSelcetBox3;
	/**
	 * Level drop-downs for the five weapons; getWeaponLevel maps each WeaponType to one of them by
	 * position.
	 */
	private SelectBox<String> weaponSelcetBox1;
	private SelectBox<String> weaponSelcetBox2;
	private SelectBox<String> weaponSelcetBox3;
	private SelectBox<String> weaponSelcetBox4;
	private SelectBox<String> weaponSelcetBox5;
	/**
	 * Level drop-downs for the five skills; getSkillLevel maps each SkillType to one of them by
	 * position.
	 */
	private SelectBox<String> skillSelcetBox1;
	private SelectBox<String> skillSelcetBox2;
	private SelectBox<String> skillSelcetBox3;
	private SelectBox<String> skillSelcetBox4;
	private SelectBox<String> skillSelcetBox5;

	/**
	 * Its item order must match the index cases in getTestEnemyType; index 0 means no test enemy.
	 */
	private SelectBox<String> selectEnemyBox;

	/**
	 * The car checkbox that is currently on; initUI sets it to the first car box before any click
	 * can reach CheckCarListener, which compares against it.
	 */
	private CheckBox selectCarCheckBox = null;
	/**
	 * Starts at Level1 to match the first car box, which initUI checks by default.
	 */
	private EquipInfo.CarType selectCarType = EquipInfo.CarType.Level1;
	/**
	 * weaponCheckBoxArray and weaponArray are kept in step: same length, same order, oldest pick
	 * at index 0. Ordered arrays are needed because eviction always removes index 0.
	 */
	private Array<CheckBox> weaponCheckBoxArray = new Array<>(true, 0);
	private Array<EquipInfo.WeaponType> weaponArray = new Array<>(true, 0);
	/**
	 * skillCheckBoxArray and skillArray follow the same rule as the weapon pair.
	 */
	private Array<CheckBox> skillCheckBoxArray = new Array<>(true, 0);
	private Array<EquipInfo.SkillType> skillArray = new Array<>(true, 0);

	/**
	 * Maximum number of weapons for the chosen car; CheckCarListener sets it to 1, 2 or 3, and
	 * checkWeapons uses it to size the defaults.
	 */
	private int weaponAmount = 1;
	/**
	 * Maximum number of skills; no shown code changes it, so up to three skills can be kept.
	 */
	private int skillAmount = 3;

	public UpgradeDebugScreen(RoadOfFury game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		// Clears to opaque black, then advances and draws the stage created in show().
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// The platform back key is delivered to the app instead of getting its default handling.
		Gdx.input.setCatchBackKey(true);
		// The stretch viewport scales the fixed virtual size to the window, so the absolute
		// coordinates used in initUI keep the same layout on any resolution.
		Viewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH,
				EngineCommon.SCREEN_HEIGHT);
		stage = new Stage(viewport);
		// Routes input to the stage so the checkboxes, drop-downs and buttons respond.
		Gdx.input.setInputProcessor(stage);
		defaultSkin = EngineCommon.resourceManager.getResource("defaultSkin",
				Skin.class);
		SkinUtil.setTexturesLinear(defaultSkin);
		initUI();
	}

	@Override
	public void hide() {
		// The stage and all its widgets are released here; the next show() builds a new set.
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	private void initUI() {
		CheckBox checkBox = new CheckBox("First Car: ", defaultSkin);
		checkBox.setBounds(100, 410, 100, 60);
		stage.addActor(checkBox);
		// Checked by default so the UI agrees with the initial selectCarType Level1 and
		// weaponAmount 1.
		checkBox.setChecked(true);
		selectCarCheckBox = checkBox;
		carSelcetBox = new SelectBox<>(defaultSkin);
		// One shared item list for every level drop-down, so all levels run from 1 to 5.
		String[] items = { "Level1", "Level2", "Level3", "Level4", "Level5" };
		carSelcetBox.setItems(items);
		carSelcetBox.setBounds(200, 425, 80, 30);
		stage.addActor(carSelcetBox);

		CheckBox checkBox2 = new CheckBox("Second Car: ", defaultSkin);
		checkBox2.setBounds(320, 410, 110, 60);
		stage.addActor(checkBox2);
		carSelcetBox2 = new SelectBox<>(defaultSkin);
		carSelcetBox2.setItems(items);
		carSelcetBox2.setBounds(430, 425, 80, 30);
		stage.addActor(carSelcetBox2);

		CheckBox checkBox3 = new CheckBox("Third Car: ", defaultSkin);
		checkBox3.setBounds(530, 410, 100, 60);
		stage.addActor(checkBox3);
		carSelcetBox3 = new SelectBox<>(defaultSkin);
		carSelcetBox3.setItems(items);
		carSelcetBox3.setBounds(630, 425, 80, 30);
		stage.addActor(carSelcetBox3);

		// Car boxes act like radio buttons through CheckCarListener; the second and third boxes
		// stand for Level2 and Level3 cars.
		checkBox.addListener(new CheckCarListener(checkBox, CarType.Level1));
		checkBox2.addListener(new CheckCarListener(checkBox2, CarType.Level2));
		checkBox3.addListener(new CheckCarListener(checkBox3, CarType.Level3));

		Label weaponLabel = new Label("Select Weapon: ", defaultSkin);
		weaponLabel.setBounds(20, 350, 100, 60);
		stage.addActor(weaponLabel);

		// Each weapon row pairs a 60-high checkbox with a 30-high drop-down raised by 15 so both
		// line up on the same row; rows step down by 50.
		CheckBox weaponBox1 = new CheckBox("Minigun", defaultSkin);
		weaponBox1.setBounds(150, 350, 200, 60);
		weaponBox1.align(Align.left);
		stage.addActor(weaponBox1);
		weaponSelcetBox1 = new SelectBox<>(defaultSkin);
		weaponSelcetBox1.setItems(items);
		weaponSelcetBox1
				.setBounds(
						300,
						365,
						80,
						30);
		stage.addActor(weaponSelcetBox1);

		CheckBox weaponBox2 = new CheckBox("GrenadeLauncher", defaultSkin);
		weaponBox2.setBounds(150, 300, 200, 60);
		weaponBox2.align(Align.left);
		stage.addActor(weaponBox2);
		weaponSelcetBox2 = new SelectBox<>(defaultSkin);
		weaponSelcetBox2.setItems(items);
		weaponSelcetBox2
				.setBounds(
						300,
						315,
						80,
						30);
		stage.addActor(weaponSelcetBox2);

		CheckBox weaponBox3 = new CheckBox("GuidedMissiles", defaultSkin);
		weaponBox3.setBounds(150, 250, 200, 60);
		weaponBox3.align(Align.left);
		stage.addActor(weaponBox3);
		weaponSelcetBox3 = new SelectBox<>(defaultSkin);
		weaponSelcetBox3.setItems(items);
		weaponSelcetBox3
				.setBounds(
						300,
						265,
						80,
						30);
		stage.addActor(weaponSelcetBox3);

		CheckBox weaponBox4 = new CheckBox("LaserLauncher", defaultSkin);
		weaponBox4.setBounds(150, 200, 200, 60);
		weaponBox4.align(Align.left);
		stage.addActor(weaponBox4);
		weaponSelcetBox4 = new SelectBox<>(defaultSkin);
		weaponSelcetBox4.setItems(items);
		weaponSelcetBox4
				.setBounds(
						300,
						215,
						80,
						30);
		stage.addActor(weaponSelcetBox4);

		CheckBox weaponBox5 = new CheckBox("RocketLauncher", defaultSkin);
		weaponBox5.setBounds(150, 150, 200, 60);
		weaponBox5.align(Align.left);
		stage.addActor(weaponBox5);
		weaponSelcetBox5 = new SelectBox<>(defaultSkin);
		weaponSelcetBox5.setItems(items);
		weaponSelcetBox5
				.setBounds(
						300,
						165,
						80,
						30);
		stage.addActor(weaponSelcetBox5);

		// Each listener records its own weapon type, so the arrays hold types in the order the
		// player clicks them.
		weaponBox1.addListener(new CheckWeaponListener(weaponBox1,
				EquipInfo.WeaponType.Minigun));
		weaponBox2.addListener(new CheckWeaponListener(weaponBox2,
				EquipInfo.WeaponType.GrenadeLauncher));
		weaponBox3.addListener(new CheckWeaponListener(weaponBox3,
				EquipInfo.WeaponType.GuidedMissiles));
		weaponBox4.addListener(new CheckWeaponListener(weaponBox4,
				EquipInfo.WeaponType.LaserLauncher));
		weaponBox5.addListener(new CheckWeaponListener(weaponBox5,
				EquipInfo.WeaponType.RocketLauncher));

		Label skillLabel = new Label("Select Skill: ", defaultSkin);
		skillLabel.setBounds(450, 350, 100, 60);
		stage.addActor(skillLabel);

		CheckBox checkSkillBox1 = new CheckBox("SatSupport", defaultSkin);
		checkSkillBox1.setBounds(550, 350, 200, 60);
		checkSkillBox1.align(Align.left);
		stage.addActor(checkSkillBox1);
		skillSelcetBox1 = new SelectBox<>(defaultSkin);
		skillSelcetBox1.setItems(items);
		skillSelcetBox1
				.setBounds(
						700,
						365,
						80,
						30);
		stage.addActor(skillSelcetBox1);

		CheckBox checkSkillBox2 = new CheckBox("EnergyShield", defaultSkin);
		checkSkillBox2.setBounds(550, 300, 200, 60);
		checkSkillBox2.align(Align.left);
		stage.addActor(checkSkillBox2);
		skillSelcetBox2 = new SelectBox<>(defaultSkin);
		skillSelcetBox2.setItems(items);
		skillSelcetBox2
				.setBounds(
						700,
						315,
						80,
						30);
		stage.addActor(skillSelcetBox2);

		CheckBox checkSkillBox3 = new CheckBox("TimeCompressor", defaultSkin);
		checkSkillBox3.setBounds(550, 250, 200, 60);
		checkSkillBox3.align(Align.left);
		stage.addActor(checkSkillBox3);
		skillSelcetBox3 = new SelectBox<>(defaultSkin);
		skillSelcetBox3.setItems(items);
		skillSelcetBox3
				.setBounds(
						700,
						265,
						80,
						30);
		stage.addActor(skillSelcetBox3);

		CheckBox checkSkillBox4 = new CheckBox("UAVStation", defaultSkin);
		checkSkillBox4.setBounds(550, 200, 200, 60);
		checkSkillBox4.align(Align.left);
		stage.addActor(checkSkillBox4);
		skillSelcetBox4 = new SelectBox<>(defaultSkin);
		skillSelcetBox4.setItems(items);
		skillSelcetBox4
				.setBounds(
						700,
						215,
						80,
						30);
		stage.addActor(skillSelcetBox4);

		CheckBox checkSkillBox5 = new CheckBox("SparesDispenser", defaultSkin);
		checkSkillBox5.setBounds(550, 150, 200, 60);
		checkSkillBox5.align(Align.left);
		stage.addActor(checkSkillBox5);
		skillSelcetBox5 = new SelectBox<>(defaultSkin);
		skillSelcetBox5.setItems(items);
		skillSelcetBox5
				.setBounds(
						700,
						165,
						80,
						30);
		stage.addActor(skillSelcetBox5);

		// Skill listeners work the same way as the weapon ones but use skillAmount as the limit.
		checkSkillBox1.addListener(new CheckSkillListener(checkSkillBox1,
				EquipInfo.SkillType.SatSupport));
		checkSkillBox2.addListener(new CheckSkillListener(checkSkillBox2,
				EquipInfo.SkillType.EnergyShield));
		checkSkillBox3.addListener(new CheckSkillListener(checkSkillBox3,
				EquipInfo.SkillType.TimeCompressor));
		checkSkillBox4.addListener(new CheckSkillListener(checkSkillBox4,
				EquipInfo.SkillType.UAVStation));
		checkSkillBox5.addListener(new CheckSkillListener(checkSkillBox5,
				EquipInfo.SkillType.SparesDispenser));

		Label testEnemyLabel = new Label("Select Test Enemy: ", defaultSkin);
		testEnemyLabel.setBounds(50, 110, 100, 30);
		stage.addActor(testEnemyLabel);
		// Order matters: getTestEnemyType turns the selected index back into an Enemy.Type, so
		// inserting a name here without updating the switch shifts every mapping.
		String[] enemyTypes = { "All", "GunMotor", "BombMotor", "GunFlyMan",
				"RocketFlyMan", "MinigunCar", "GrenadeCar", "OilDrumCar",
				"FlyManCar", "Plane", "Helicopter", "Missile", "Tank" };
		selectEnemyBox = new SelectBox<>(defaultSkin);
		selectEnemyBox.setItems(enemyTypes);
		selectEnemyBox.setBounds(200, 110, 150, 30);
		stage.addActor(selectEnemyBox);

		Button playButton = ButtonUtil.createTextButton("Play", defaultSkin);
		playButton.setSize(100, 50);
		playButton.setPosition(550, 30);
		stage.addActor(playButton);

		playButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.app.log(TAG, "clicked play button.");
				// equip() must run before the level screen is created so the Level singleton
				// already holds the loadout and test-enemy choice.
				equip();
				LevelScreen levelScreen = new LevelScreen(game);
				game.setScreen(levelScreen);
			}

		});

		Button exitButton = ButtonUtil.createTextButton("Main", defaultSkin);
		exitButton.setSize(100, 50);
		exitButton.setPosition(200, 30);
		stage.addActor(exitButton);

		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.app.log(TAG, "clicked main button.");
				// Leaves without storing a loadout; nothing on Level is changed on this path.
				MainScreen mainScreen = new MainScreen(game, false);
				game.setScreen(mainScreen);
			}
		});

	}

	// Unchecks weapons that exceed what the selected car can carry.
	private void abjustWeapons() {
		// Called after a car change lowers weaponAmount. For example, with three weapons picked
		// and a switch to the first car (amount 1), offset is 2, so the two oldest picks are
		// unchecked and removed and only the latest stays.
		int size = weaponArray.size;
		Gdx.app.log(TAG, "weapon array size: " + size);
		if (size <= weaponAmount) {
			return;
		}

		int offset = weaponArray.size - weaponAmount;
		for (int i = 0; i < offset; i++) {
			CheckBox temp = weaponCheckBoxArray.get(0);
			// setChecked fires a change event, not a click, so CheckWeaponListener does not run;
			// both arrays are therefore trimmed directly here.
			temp.setChecked(false);
			weaponCheckBoxArray.removeIndex(0);
			weaponArray.removeIndex(0);
		}

	}

	private void equip() {
		// Defaults are filled first so an empty selection still yields weapons and skills in the
		// EquipInfo built below.
		checkWeapons();
		checkSkills();
		EquipInfo equipInfo = new EquipInfo(getCarInfo(selectCarType),
				getWeaponInfoArray(weaponArray), getSkillInfoArray(skillArray));
		Level.getInstance().setEquipInfo(equipInfo);
		Level.getInstance().setTestEnemyType(getTestEnemyType());
	}

	private Enemy.Type getTestEnemyType() {
		int selectIndex = selectEnemyBox.getSelectedIndex();
		Enemy.Type type = null;
		// The flag is set up front and only cleared for index 0 ("All"), which also returns null;
		// for example index 5 returns MinigunCar with the flag on.
		Level.getInstance().setTestEnemy(true);
		switch (selectIndex) {
		case 0:
			Level.getInstance().setTestEnemy(false);
			break;
		case 1:
			type = Enemy.Type.GunMotor;
			break;
		case 2:
			type = Enemy.Type.BombMotor;
			break;
		case 3:
			type = Enemy.Type.GunFlyMan;
			break;
		case 4:
			type = Enemy.Type.RocketFlyMan;
			break;
		case 5:
			type = Enemy.Type.MinigunCar;
			break;
		case 6:
			type = Enemy.Type.GrenadeCar;
			break;
		case 7:
			type = Enemy.Type.OilDrumCar;
			break;
		case 8:
			type = Enemy.Type.FlyManCar;
			break;
		case 9:
			type = Enemy.Type.Plane;
			break;
		case 10:
			type = Enemy.Type.Helicopter;
			break;
		case 11:
			type = Enemy.Type.Missile;
			break;
		case 12:
			type = Enemy.Type.Tank;
			break;
		}
		return type;
	}

	private CarInfo getCarInfo(CarType carType) {
		CarInfo carInfo = null;
		// The level comes from the drop-down next to the chosen car; for example "Level3" picked
		// in the second car's box gives CarInfo(Level2, 3). Only Level1 to Level3 are ever
		// selected here; any other type would leave null.
		switch (carType) {
		case Level1:
			carInfo = new CarInfo(carType, carSelcetBox.getSelectedIndex() + 1);
			break;
		case Level2:
			carInfo = new CarInfo(carType, carSelcetBox2.getSelectedIndex() + 1);
			break;
		case Level3:
			carInfo = new CarInfo(carType, carSelcetBox3.getSelectedIndex() + 1);
			break;
		}
		return carInfo;
	}

	private Array<WeaponInfo> getWeaponInfoArray(Array<WeaponType> weaponArray) {
		Array<WeaponInfo> weaponInfoArray = new Array<>();
		// Keeps the click order of weaponArray, so the first entry is the oldest surviving pick.
		for (WeaponType weaponType : weaponArray) {
			WeaponInfo weaponInfo = new WeaponInfo(weaponType,
					getWeaponLevel(weaponType));
			weaponInfoArray.add(weaponInfo);
		}
		return weaponInfoArray;
	}

	private Array<SkillInfo> getSkillInfoArray(Array<SkillType> skillArray) {
		Array<SkillInfo> skillInfoArray = new Array<>();
		for (SkillType skillType : skillArray) {
			SkillInfo skillInfo = new SkillInfo(skillType,
					getSkillLevel(skillType));
			skillInfoArray.add(skillInfo);
		}
		return skillInfoArray;
	}

	private int getWeaponLevel(WeaponType weaponType) {
		int level = 0;
		// Each weapon type reads its own drop-down; a type without a case keeps level 0.
		switch (weaponType) {
		case Minigun:
			level = weaponSelcetBox1.getSelectedIndex() + 1;
			break;
		case GrenadeLauncher:
			level = weaponSelcetBox2.getSelectedIndex() + 1;
			break;
		case GuidedMissiles:
			level = weaponSelcetBox3.getSelectedIndex() + 1;
			break;
		case LaserLauncher:
			level = weaponSelcetBox4.getSelectedIndex() + 1;
			break;
		case RocketLauncher:
			level = weaponSelcetBox5.getSelectedIndex() + 1;
			break;
		}
		return level;
	}

	private int getSkillLevel(SkillType skillType) {
		int level = 0;
		// Same mapping as getWeaponLevel, for skills; the level is logged before it is returned.
		switch (skillType) {
		case SatSupport:
			level = skillSelcetBox1.getSelectedIndex() + 1;
			break;
		case EnergyShield:
			level = skillSelcetBox2.getSelectedIndex() + 1;
			break;
		case TimeCompressor:
			level = skillSelcetBox3.getSelectedIndex() + 1;
			break;
		case UAVStation:
			level = skillSelcetBox4.getSelectedIndex() + 1;
			break;
		case SparesDispenser:
			level = skillSelcetBox5.getSelectedIndex() + 1;
			break;
		}
		Gdx.app.log(TAG, skillType + " level: " + level);
		return level;
	}

	private void checkWeapons() {

		for (WeaponType weapons : weaponArray) {
			Gdx.app.log(TAG, "weapons: " + weapons);
		}
		int size = weaponArray.size;
		Gdx.app.log(TAG, "weapon array size: " + size);
		// A non-empty selection is used as is; defaults apply only when nothing is picked. The
		// defaults are added to weaponArray without checking any box.
		if (size != 0) {
			return;
		}

		// Default count follows the car: for example the second car (weaponAmount 2) gets Minigun
		// and LaserLauncher.
		switch (weaponAmount) {

		case 1:
			weaponArray.add(WeaponType.Minigun);
			break;
		case 2:
			weaponArray.add(WeaponType.Minigun);
			weaponArray.add(WeaponType.LaserLauncher);
			break;
		case 3:
			weaponArray.add(WeaponType.Minigun);
			weaponArray.add(WeaponType.LaserLauncher);
			weaponArray.add(WeaponType.RocketLauncher);
			break;
		}

	}

	private void checkSkills() {

		for (SkillType skilType : skillArray) {
			Gdx.app.log(TAG, "skills: " + skilType);
		}

		// As with weapons, defaults apply only to an empty selection.
		if (skillArray.size != 0) {
			return;
		}

		// With skillAmount at 3, the defaults are SatSupport, EnergyShield and TimeCompressor.
		switch (skillAmount) {

		case 1:
			skillArray.add(SkillType.SatSupport);
			break;
		case 2:
			skillArray.add(SkillType.SatSupport);
			skillArray.add(SkillType.EnergyShield);
			break;
		case 3:
			skillArray.add(SkillType.SatSupport);
			skillArray.add(SkillType.EnergyShield);
			skillArray.add(SkillType.TimeCompressor);
			break;
		}

	}

	/**
	 * Makes the car checkboxes behave like a radio group and updates the weapon limit for the
	 * chosen car.
	 */
	class CheckCarListener extends ClickListener {

		private CheckBox checkBox;
		private CarType carType;

		public CheckCarListener(CheckBox checkBox, CarType carType) {
			this.checkBox = checkBox;
			this.carType = carType;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// The checkbox's own listener, added in its constructor, runs before this one, so the
			// value read here is the state after the click.
			boolean check = checkBox.isChecked();
			// Clicking the current car turns it off; re-checking it keeps one car always selected.
			if (!check) {
				checkBox.setChecked(true);
			} else {
				// Only a different box changes the selection: the old box is unchecked, the new
				// car and its weapon limit are stored, and extra weapons are trimmed.
				if (!selectCarCheckBox.equals(checkBox)) {
					selectCarCheckBox.setChecked(false);
					selectCarCheckBox = checkBox;
					selectCarType = carType;
					switch (selectCarType) {
					case Level1:
						weaponAmount = 1;
						break;
					case Level2:
						weaponAmount = 2;
						break;
					case Level3:
						weaponAmount = 3;
						break;
					}
					abjustWeapons();
				}
			}
		}
	}

	/**
	 * Keeps skillCheckBoxArray and skillArray in click order and holds at most skillAmount
	 * entries.
	 */
	class CheckSkillListener extends ClickListener {
		private CheckBox checkBox;
		private SkillType skillType;

		public CheckSkillListener(CheckBox checkBox, SkillType skillType) {
			this.checkBox = checkBox;
			this.skillType = skillType;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (checkBox.isChecked()) {
				// At the limit the oldest pick is unchecked and dropped. For example, with
				// SatSupport, EnergyShield and TimeCompressor picked, checking UAVStation leaves
				// EnergyShield, TimeCompressor and UAVStation.
				if (skillCheckBoxArray.size >= skillAmount) {
					CheckBox temp = skillCheckBoxArray.removeIndex(0);
					temp.setChecked(false);
				}
				skillCheckBoxArray.add(checkBox);

				if (skillArray.size >= skillAmount) {
					skillArray.removeIndex(0);
				}
				skillArray.add(skillType);

			} else {
				// An unchecked box and its skill type are taken out of both arrays, keeping the
				// two arrays the same length.
				skillCheckBoxArray.removeValue(checkBox, false);

				skillArray.removeValue(skillType, false);
			}

		}
	}

	/**
	 * Same eviction scheme as CheckSkillListener, limited by weaponAmount, which the car choice
	 * can change.
	 */
	class CheckWeaponListener extends ClickListener {
		private CheckBox checkBox;
		private WeaponType weaponType;

		public CheckWeaponListener(CheckBox checkBox, WeaponType weaponType) {
			this.checkBox = checkBox;
			this.weaponType = weaponType;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Gdx.app.log(TAG, "weapon checkBox clicked()--------------");
			if (checkBox.isChecked()) {
				// With the first car (limit 1), checking a second weapon unchecks the first one,
				// so only the newest pick stays.
				if (weaponCheckBoxArray.size >= weaponAmount) {
					CheckBox temp = weaponCheckBoxArray.removeIndex(0);
					temp.setChecked(false);
				}
				weaponCheckBoxArray.add(checkBox);

				if (weaponArray.size >= weaponAmount) {
					weaponArray.removeIndex(0);
				}
				weaponArray.add(weaponType);
			} else {
				weaponCheckBoxArray.removeValue(checkBox, false);

				weaponArray.removeValue(weaponType, false);
			}
		}
	}

}
