/*
 * Runs one playable level as a libGDX Screen. show() calls levelStart(), which builds input,
 * physics, background, object pools, the main stage, its layered groups, the map, car, task and
 * HUD in that order. Each frame, render() advances physics, map, parallax and stage only while the
 * state is Running, but it draws the background, stage and physics debug view in every state. The
 * pause, resume, win, over, restart and exit methods change LevelState only from the states they
 * check for, and they store money and task progress through DataPreferences. Factories, pools, the
 * car and the HUD are built with this screen, so they can call its add and get methods to reach
 * the shared pools and place actors in the right layer.
 */
package com.jalnetor.road.c2of.fury.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.cars.Car;
import com.jalnetor.road.c2of.fury.cars.CarControler;
import com.jalnetor.road.c2of.fury.cars.FirstCar;
import com.jalnetor.road.c2of.fury.cars.SecondCar;
import com.jalnetor.road.c2of.fury.cars.ThirdCar;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.enemies.EnemyFactory;
import com.jalnetor.road.c2of.fury.enemies.pool.EnemiesPool;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeapon;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeaponFactory;
import com.jalnetor.road.c2of.fury.enemies.weapon.EnemyWeaponsPool;
import com.jalnetor.road.c2of.fury.explode.AirExplode;
import com.jalnetor.road.c2of.fury.explode.ExplodePool;
import com.jalnetor.road.c2of.fury.explode.GroundExplode;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Ground;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WorldBox;
import com.jalnetor.road.c2of.fury.level.group.AirEffectRollGroup;
import com.jalnetor.road.c2of.fury.level.group.EnemiesGroup;
import com.jalnetor.road.c2of.fury.level.group.GroundEffectRollGroup;
import com.jalnetor.road.c2of.fury.level.group.TrackEffectRollGroup;
import com.jalnetor.road.c2of.fury.level.group.WreckageRollGroup;
import com.jalnetor.road.c2of.fury.level.map.LevelMap;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.level.ControlerGroup;
import com.jalnetor.road.c2of.fury.screen.level.HudGroup;
import com.jalnetor.road.c2of.fury.screen.level.OverGroup;
import com.jalnetor.road.c2of.fury.screen.level.PauseGroup;
import com.jalnetor.road.c2of.fury.screen.main.TaskItem;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.jalnetor.road.c2of.fury.task.Task;
import com.jalnetor.road.c2of.fury.track.TrackPool;
import com.jalnetor.road.c2of.fury.weapons.Weapon;
import com.jalnetor.road.c2of.fury.weapons.WeaponFactory;
import com.jalnetor.road.c2of.fury.weapons.pool.WeaponsPool;
import com.jalnetor.road.c2of.fury.wreckage.Wreckage;
import com.jalnetor.road.c2of.fury.wreckage.WreckagePool;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;

import info.u250.c2d.engine.Engine;
import info.u250.c2d.graphic.parallax.ParallaxGroup;

public class LevelScreen implements Screen, LevelLifeCycle
{
	private static final String TAG = "LevelScreen";
	/**
	 * Created in initLevel, handed out by getShapeRenderer and disposed in hide.
	 */
	private ShapeRenderer shapeRenderer;

	/**
	 * Separate stage holding only the full-screen background image; render draws it before the
	 * main stage so it stays behind everything.
	 */
	private Stage parallaxStage;
	private ParallaxGroup parallaxGroup;

	/**
	 * Drives the switch in render and guards every transition method; it stays null until
	 * levelStart sets it to Running.
	 */
	private LevelState levelState;
	
	private RoadOfFury game;
	private InputMultiplexer inputMultiplexer;
	
	private PhysicalWorld physicalWorld;
	
	private Stage stage;
	
	private LevelMap levelMap;
	
	private WeaponsPool weaponsPool;
	private EnemiesPool enemiesPool;
	private EnemyWeaponsPool enemyWeaponsPool;
	private TrackPool trackPool;
	private ExplodePool explodePool;
	private WreckagePool wreckagePool;
	
	private Group carGroup;
	private Car car;
	private CarControler carControler;
	private Group weaponTrackGroup;
	private Group weaponEffectGroup;
	private Group weaponsGroup;
	
	private EnemiesGroup enemiesGroup;
	private Group bossGroup;
	private Group carEnemiesGroup;
	private Group gunCarEnemiesGroup;
	private Group motorEnemiesGroup;
	private Group planeEnemiesGroup;
	private Group flyManEnemiesGroup;
	private Group enemyWeaponTrackGroup;
	private Group enemyWeaponsGroup;
	
	private AirEffectRollGroup airEffectRollGroup;
	private GroundEffectRollGroup groundEffectRollGroup;
	private TrackEffectRollGroup trackEffectRollGroup;
	private WreckageRollGroup wreckageRollGroup;

	private HudGroup hudGroup;
	private ControlerGroup controlerGroup;
	
	private PauseGroup pauseGroup;
	private OverGroup overGroup;
	
	private UAV uav;
	
	/**
	 * killedAmount and killedMoney count only this run, and addKilledMoney increases both;
	 * totalMoney starts as the stored balance from initHud and grows by task rewards in
	 * completeTask.
	 */
	private int killedAmount;
	private int killedMoney;
	private int totalMoney;
	
	private Task task;
	
	/**
	 * When useTimeCompressor is true, render multiplies delta by this scale for the map and
	 * parallax only; physics and stage.act always get the raw delta.
	 */
	private float timeCompressorScale = 1f;
	private boolean useTimeCompressor = false;
	
	public LevelScreen(RoadOfFury game){
		this.game = game;
	}
	
	@Override
	public void show() {
		levelStart();
		
		EngineCommon.musicManager.stopMusic("mainbgm");
		EngineCommon.musicManager.playMusic("levelbgm", true);
		
		RoadOfFury.adInterface.CallbackPage(AdInterface.GAME_SCENE);
	}

	@Override
	public void hide() {
		parallaxStage.dispose();
		stage.dispose();
    	shapeRenderer.dispose();
    	
    	RoadOfFury.adInterface.CallbackPage(-AdInterface.GAME_SCENE);
	}
	
	@Override
	public void pause() {
		levelPause();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		switch (levelState) {
			case Running:
				// Example: with scale 0.5 and delta 0.016, the map and parallax advance 0.008
				// while physics and actors still advance 0.016.
				physicalWorld.update(delta);
				if(useTimeCompressor){
					levelMap.update(timeCompressorScale*delta);
					parallaxGroup.update(timeCompressorScale*delta);
				}else{
					levelMap.update(delta);
					parallaxGroup.update(delta);
				}
				stage.act(delta);
				if(task != null){
					task.update();
				}
				break;
			case Paused:
				break;
			// Only the over panel acts, so its animations keep running while the rest of the scene
			// stays frozen.
			case Over:
				overGroup.act(delta);
				break;
			case Win:	
				break;
			default:
				break;

		}
		
		// Drawing happens in every state, so the frozen scene stays visible under the pause and
		// over panels.
		parallaxStage.act();
		parallaxStage.draw();
		parallaxGroup.render(delta);
		
		stage.draw();
		physicalWorld.debugRender(delta);
	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void dispose(){
		
	}

	@Override
	public void levelStart() {
		initInput();
		initPhysicalWorld();
		initParallax();
		initPools();
		initStage();
		initGroup();
		initLevel();
		initHud();
		
		levelState = LevelState.Running;
		Engine.setPause(false);

		EngineCommon.soundManager.play("levelstart");
	}

	@Override
	public void levelPause() {
		if(levelState == LevelState.Running){
			levelState = LevelState.Paused;
			setControlerGroupEnable(false);
			Engine.setPause(true);
			pauseGroup.show(true);
			
			DataPreferences.getInstance().setMoney(getTotalMoney());
		}
	}

	@Override
	public void levelResume() {
		if(levelState == LevelState.Paused){
			levelState = LevelState.Running;
			setControlerGroupEnable(true);
			Engine.setPause(false);
			pauseGroup.show(false);
		}
	}

	@Override
	public void levelWin() {
		if(levelState == LevelState.Running){
			levelState = LevelState.Win;
		}
	}
	
	@Override
	public void levelOver() {
		Gdx.app.log(TAG, "levelOver()-------");
		if(levelState == LevelState.Running){
			levelState = LevelState.Over;
			Engine.setPause(true);
			
			if(task != null){
				task.add();
				task.save();
			}
			
			DataPreferences.getInstance().setMoney(getTotalMoney());
			
			overGroup.setData(levelMap.getDistance(), killedMoney, levelMap.getWallsMoney(), totalMoney, killedAmount, levelMap.getWallAmount());
			overGroup.show(true);
			
		}
	}
	
	@Override
	public void levelRestart(){
		if(levelState != LevelState.Running){
			game.setScreen(new LevelScreen(game));
		}
	}
	
	@Override
	public void levelExit() {
		if(levelState == LevelState.Paused){
			levelState = LevelState.Over;
			Engine.setPause(true);
			
			if(task != null){
				task.save();
			}
			
			overGroup.setData(levelMap.getDistance(), killedMoney, levelMap.getWallsMoney(), totalMoney, killedAmount, levelMap.getWallAmount());
			overGroup.show(true);
		}
	}
	
	private void initInput(){
		// The back key is caught so that it reaches the stage listener instead of the platform's
		// default handling; the multiplexer starts empty and initStage adds the stage to it.
		Gdx.input.setCatchBackKey(true);
		inputMultiplexer = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	private void initPhysicalWorld() {
		physicalWorld = new PhysicalWorld(this);
	}
	
	private void initStage(){
		// The stage uses a StretchViewport fixed to the engine's screen size, so stage coordinates
		// stay the same on any display.
		StretchViewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage = new Stage(viewport);
		stage.addListener(new InputListener(){
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// BACK pauses the level; the listener returns true for every key, so each key-up
				// is reported as handled.
				switch (keycode) {
					case Keys.BACK: {
						levelPause();
						break;
					}
				}
				return true;
			}
		});
		inputMultiplexer.addProcessor(stage);
	}
	
	private void initGroup(){
		// Actors draw in the order they are added. From bottom to top the layers are the car, the
		// enemies group with its sub-layers, weapon effects, weapons, weapon tracks, then the air,
		// ground and wreckage roll groups. The HUD groups added later in initHud draw above all of
		// these.
		carGroup = new Group();
		carGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(carGroup);
		
		// The current scale, 1 at this point, is passed in; later changes reach the group through
		// setTimeCompressorScale.
		enemiesGroup = new EnemiesGroup(timeCompressorScale);
		enemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(enemiesGroup);
		
		// bossGroup is added first, so it is the lowest layer inside enemiesGroup, below ordinary
		// enemy vehicles.
		bossGroup = new Group();
		bossGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(bossGroup);
		
		carEnemiesGroup = new Group();
		carEnemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(carEnemiesGroup);
		
		gunCarEnemiesGroup = new Group();
		gunCarEnemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(gunCarEnemiesGroup);
		
		motorEnemiesGroup = new Group();
		motorEnemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(motorEnemiesGroup);
		
		planeEnemiesGroup = new Group();
		planeEnemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(planeEnemiesGroup);
		
		flyManEnemiesGroup = new Group();
		flyManEnemiesGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(flyManEnemiesGroup);
		
		trackEffectRollGroup = new TrackEffectRollGroup(new Vector2(-150, 0));
		trackEffectRollGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(trackEffectRollGroup);
		
		enemyWeaponTrackGroup = new Group();
		enemyWeaponTrackGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(enemyWeaponTrackGroup);
		
		enemyWeaponsGroup = new Group();
		enemyWeaponsGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		enemiesGroup.addActor(enemyWeaponsGroup);
		
		weaponEffectGroup = new Group();
		weaponEffectGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(weaponEffectGroup);
		
		weaponsGroup = new Group();
		weaponsGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(weaponsGroup);
		
		weaponTrackGroup = new Group();
		weaponTrackGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(weaponTrackGroup);
		
		airEffectRollGroup = new AirEffectRollGroup(new Vector2(-150, 0));
		airEffectRollGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(airEffectRollGroup);
		
		groundEffectRollGroup = new GroundEffectRollGroup(new Vector2(-300, 0));
		groundEffectRollGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(groundEffectRollGroup);
		
		wreckageRollGroup = new WreckageRollGroup(new Vector2(-500, 0));
		wreckageRollGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(wreckageRollGroup);
	}
	
	private void initParallax(){
		// The background image fills the screen on its own stage. The parallax layers are loaded
		// from the same atlas plus a layout file and scroll at speed 800 along x. The log call
		// only reports the loaded values.
		TextureAtlas parallaxsAtlas = EngineCommon.resourceManager.getResource("parallaxs", TextureAtlas.class);

		StretchViewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		parallaxStage = new Stage(viewport);
		
		Image levelBGImage = new Image(parallaxsAtlas.findRegion("parallax01"));
		levelBGImage.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		parallaxStage.addActor(levelBGImage);
		
        parallaxGroup = ParallaxGroup.load(parallaxsAtlas, Gdx.files.internal("data/parallaxs/parallax.txt"), true);
        parallaxGroup.setSpeed(800, 0);
        Gdx.app.log(TAG, "The parallax background with layer number:" + parallaxGroup.getLayers().size
                + "\nGestureDetector by make a gesture use your mouse or your finger"
                + "\nThe position of the backgroud=" + parallaxGroup.getCamera().position
                + "\nThe zoom of the backgroud=" +( 1/parallaxGroup.getCamera().getZoom())
                + "\nThe speed of the backgroud=" + parallaxGroup.getSpeed());
	}
	
	private void initPools(){
		// Every factory, and all pools except the enemy weapon pool, receive this screen. The
		// weapon pool also gets the equipment from the Level singleton.
		EnemyFactory enemyFactory = new EnemyFactory(this);
		enemiesPool = new EnemiesPool(this, enemyFactory);
		
		EnemyWeaponFactory enemyWeaponFactory = new EnemyWeaponFactory(this);
		enemyWeaponsPool = new EnemyWeaponsPool(enemyWeaponFactory);
		
		WeaponFactory weaponFactory = new WeaponFactory(this);
		weaponsPool = new WeaponsPool(weaponFactory, Level.getInstance().getEquipInfo());

		trackPool = new TrackPool(this);
		explodePool = new ExplodePool(this);
		wreckagePool = new WreckagePool(this);
	}
	
	private void initLevel(){
		new WorldBox();
		new Ground();
    	// The LevelMap is built with this screen and the values 80 and 0.
    	levelMap = new LevelMap(this, 80, 0);
    	shapeRenderer = new ShapeRenderer();
    	
		initCar();
		
		// The controller wraps the car, so it must be built after initCar.
		carControler = new CarControler(car);
		
		//任务
		int itemIndex = DataPreferences.getInstance().getOngoingTaskIndex();
		if(itemIndex != -1){//有正在进行的任务
			task = TaskItem.getTask(itemIndex);
			task.setLevelScreen(this);
		}
	}
	
	private void initCar(){
		// Only the three car types below are handled, and each car is built from the same
		// equipment info.
		EquipInfo equipInfo = Level.getInstance().getEquipInfo();
		
		CarInfo carInfo = equipInfo.carInfo;
		switch (carInfo.carType) {
			case Level1:
				car = new FirstCar(this, equipInfo);
				break;
			case Level2:
				car = new SecondCar(this, equipInfo);
				break;
			case Level3:
				car = new ThirdCar(this, equipInfo);
				break;
		}
		
		// The car is placed at stage position (40, 67) and added to the bottom layer, which is why
		// Car is cast to Actor.
		car.reset(new Vector2(40, 67));
		carGroup.addActor((Actor) car);
	}
	
	private void initHud(){
		// The run counters are reset here, so a restarted level starts from the stored balance.
		totalMoney = DataPreferences.getInstance().getMoney();
		killedMoney = 0;
		killedAmount = 0;
		
		hudGroup = new HudGroup(this);
		hudGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(hudGroup);
		
		controlerGroup = new ControlerGroup(this, Level.getInstance().getEquipInfo(), carControler);
		controlerGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		stage.addActor(controlerGroup);
		
		// The pause and over panels start hidden and are added last, so they draw above the HUD
		// and the controls.
		pauseGroup = new PauseGroup(this);
		pauseGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		pauseGroup.show(false);
		stage.addActor(pauseGroup);
		
		overGroup = new OverGroup(this);
		overGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		overGroup.show(false);
		stage.addActor(overGroup);
	}
	
	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}
	
	public Group getWeaponsGroup() {
		return weaponsGroup;
	}
	
	public WeaponsPool getWeaponsPool(){
		return weaponsPool;
	}
	
	public EnemiesPool getEnemiesPool() {
		return enemiesPool;
	}
	
	public EnemyWeaponsPool getEnemyWeaponsPool() {
		return enemyWeaponsPool;
	}
	
	public TrackPool getTrackPool() {
		return trackPool;
	}
	
	public ExplodePool getExplodePool() {
		return explodePool;
	}
	
	public WreckagePool getWreckagePool() {
		return wreckagePool;
	}
	
	public Stage getStage(){
		return stage;
	}
	
	public LevelMap getLevelMap() {
		return levelMap;
	}
	
	public void addEnemyWeapon(EnemyWeapon enemyWeapon){
		enemyWeaponsGroup.addActor((Actor) enemyWeapon);
	}
	
	public void addWeapon(Weapon weapon){
		weaponsGroup.addActor((Actor) weapon);
	}
	
	public void addEnemy(Enemy enemy) {//加入到分组里根据显示的重要程度不同
		// Each enemy type is mapped to a layer, which controls draw order. Oil drums and missiles
		// share the layer with enemy projectiles, and the Tank goes to the bottom boss layer. A
		// type not listed here is not added to any group.
		switch (enemy.getType()) {
			case FlyManCar:
				carEnemiesGroup.addActor((Actor) enemy);
				break;
			case OilDrumCar:
				carEnemiesGroup.addActor((Actor) enemy);
				break;
			case MinigunCar:
				gunCarEnemiesGroup.addActor((Actor) enemy);
				break;
			case GrenadeCar:
				gunCarEnemiesGroup.addActor((Actor) enemy);
				break;
			case GunMotor:
				motorEnemiesGroup.addActor((Actor) enemy);
				break;
			case BombMotor:
				motorEnemiesGroup.addActor((Actor) enemy);
				break;
			case Plane:
				planeEnemiesGroup.addActor((Actor) enemy);
				break;
			case Helicopter:
				planeEnemiesGroup.addActor((Actor) enemy);
				break;
			case GunFlyMan:
				flyManEnemiesGroup.addActor((Actor) enemy);
				break;
			case RocketFlyMan:
				flyManEnemiesGroup.addActor((Actor) enemy);
				break;
			case OilDrum:
				enemyWeaponsGroup.addActor((Actor) enemy);
				break;
			case TankMissile:
				enemyWeaponsGroup.addActor((Actor) enemy);
				break;
			case Missile:
				enemyWeaponsGroup.addActor((Actor) enemy);
				break;
			case Tank:
				bossGroup.addActor((Actor) enemy);
				break;
		}
	}
	
	public void addEnemyWeaponTrack(Actor track, Vector2 stagePosition){
		// The track goes into its own layer, just below the enemy weapons layer.
		enemyWeaponTrackGroup.addActor(track);
	}
	
	/**
	 * With a null stagePosition the effect keeps its own position; otherwise it is centred there.
	 */
	public void addWeaponEffect(Actor effect, Vector2 stagePosition){
		if (stagePosition != null) {
			ActorUtil.setCenter(effect, stagePosition);
		}
		weaponEffectGroup.addActor(effect);
	}
	
	public Group getWeaponEffectGroup() {
		return weaponEffectGroup;
	}
	
	public void addWeaponTrack(Actor track, Vector2 stagePosition){
		weaponTrackGroup.addActor(track);
	}
	
	public void addRollEffect(Actor effect, Vector2 stagePosition){
		// Only AirExplode and GroundExplode are routed, each to its own roll group; any other
		// actor is not added anywhere.
		if(effect instanceof AirExplode){
			airEffectRollGroup.addEffect(effect, stagePosition);
		}else if(effect instanceof GroundExplode){
			groundEffectRollGroup.addEffect(effect, stagePosition);
		}	
	}
	
	public void addWreckage(Wreckage wreckage){
		wreckageRollGroup.addActor((Actor) wreckage);
	}
	
	public void switchToEquipScreen(){
		game.setScreen(new EquipScreen(game));
	}
	
	public Car getCar() {
		return car;
	}
	
	public void setUav(UAV uav){
		this.uav = uav;
	}
	
	public UAV getUav() {
		return uav;
	}
	
	public void useTimeCompressor(boolean use){
		// The flag is also forwarded to enemiesGroup, so enemies slow down together with the map
		// and parallax.
		useTimeCompressor = use;
		enemiesGroup.useTimeCompressor(use);
	}
	
	public void setTimeCompressorScale(float timeCompressorScale){
		this.timeCompressorScale = timeCompressorScale;
		enemiesGroup.setTimeCompressorScale(timeCompressorScale);
	}
	
	public void setControlerGroupEnable(boolean enable){
		controlerGroup.setEnable(enable);
	}
	
	public void addKilledMoney(int money){
		// Each call counts as one kill, whatever the amount.
		killedMoney += money;
		killedAmount++;
	}
	
	public int getKilledAmount(){
		return killedAmount;
	}
	
	public int getDistance(){
		return levelMap.getDistance();
	}
	
	public int getRewardMoney(){
		// Distance counts one-to-one as money. Example: kills 120, distance 300, walls 50 gives
		// 470.
		return killedMoney + levelMap.getDistance() + levelMap.getWallsMoney();
	}
	
	public int getTotalMoney(){
		// The stored balance is added to the reward from getRewardMoney. Example: a stored 1000
		// plus a reward of 470 gives 1470.
		return totalMoney + killedMoney + levelMap.getDistance() + levelMap.getWallsMoney();
	}
	
	public HudGroup getHudGroup() {
		return hudGroup;
	}
	
	public WreckageRollGroup getWreckageRollGroup() {
		return wreckageRollGroup;
	}
	
	public void completeTask(int itemIndex, int money){
		// The ongoing task is cleared, and the reward is added to totalMoney so the next
		// getTotalMoney includes it.
		DataPreferences.getInstance().setOngoingTaskIndex(-1);
		hudGroup.completeTask();
		
		totalMoney += money;
		
		// unlock the next task, keeping its other stored fields
		int nextIndex = itemIndex + 1;
		// Task records are indexed below 3, so finishing task 2 unlocks nothing. Finishing task 0
		// rewrites record 1.
		if(nextIndex < 3){
			// A record holds five comma-separated integers: index, target, money, state and
			// current. A field that is not an integer makes Integer.valueOf throw
			// NumberFormatException.
			String[] temp = DataPreferences.getInstance().getTaskData(nextIndex).split(",");
			int index = Integer.valueOf(temp[0].trim()).intValue();
			int target = Integer.valueOf(temp[1].trim()).intValue();
			int moneyTemp = Integer.valueOf(temp[2].trim()).intValue();
			// The stored state is parsed but not kept, because the rewritten record always uses
			// Unlock.
			Integer.valueOf(temp[3].trim()).intValue();
			int current = Integer.valueOf(temp[4].trim()).intValue();
			
			// Only the state field changes; index, target, money and current are written back as
			// they were read.
			String data = (index + "," + target + "," + moneyTemp + "," + Task.TaskState.Unlock.index + "," + current);
			DataPreferences.getInstance().setTaskData(nextIndex, data);	
		}
	}
	
}
