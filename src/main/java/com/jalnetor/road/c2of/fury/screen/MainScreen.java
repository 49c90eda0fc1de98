/*
 * Builds the title menu and keeps the daily reward and daily task records current. show creates a
 * stretched stage whose back-key listener exits the app, fetches the default skin, builds the UI,
 * starts the main music and sends the main-scene code to the ad interface; hide disposes the stage
 * and sends that code negated. The UI has a background, sound and music toggles, a play button
 * that opens EquipScreen and a task button that lays a DailyTaskGroup over the menu. A day number
 * since the epoch decides when a daily reward panel appears, but only when the screen was opened
 * from loading, and when the stored tasks are rebuilt on a day change.
 */
package com.jalnetor.road.c2of.fury.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.main.DailyRewardGroup;
import com.jalnetor.road.c2of.fury.screen.main.DailyTaskGroup;
import com.jalnetor.road.c2of.fury.screen.main.MusicButton;
import com.jalnetor.road.c2of.fury.screen.main.SoundButton;
import com.jalnetor.road.c2of.fury.task.TaskContants;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

public class MainScreen implements Screen
{
	/**
	 * Fetched by key in show; the resource manager must already hold "defaultSkin".
	 */
	private Skin defaultSkin;
	
	private Stage stage;
	
	private RoadOfFury game;

	/**
	 * True only when opened by LoadScreen; the daily reward check runs only then.
	 */
	private boolean fromLoading;
	
	public MainScreen(RoadOfFury game, boolean fromLoading)
	{
		this.game = game;
		this.fromLoading = fromLoading;
	}
	
	@Override
    public void render(float delta) 
	{
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) 
    {
    	
    }

    @Override
    public void show() 
    {
    	Gdx.input.setCatchBackKey(true);
    	
    	StretchViewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
    	stage = new Stage(viewport);
    	// keyUp returns true for every key, so every key-up event counts as handled, not only
    	// BACK.
    	stage.addListener(new InputListener()
		{
			@Override
			public boolean keyUp(InputEvent event, int keycode) 
			{
				if(keycode == Input.Keys.BACK) 
				{
					exitApp();
				}
				return true;
			}
		});
        Gdx.input.setInputProcessor(stage);
        
        defaultSkin = EngineCommon.resourceManager.getResource("defaultSkin", Skin.class);
        SkinUtil.setTexturesLinear(defaultSkin);
        
    	initUI();
    	
    	EngineCommon.musicManager.playMusic("mainbgm", true);
    	
    	// Sends the positive code on show and the negated code in hide, so the receiver can tell
    	// entering from leaving.
    	RoadOfFury.adInterface.CallbackPage(AdInterface.MAIN_SCENE);
    }

    @Override
    public void hide() 
    {
    	stage.dispose();
    	
    	RoadOfFury.adInterface.CallbackPage(-AdInterface.MAIN_SCENE);
    }

    @Override
    public void pause() 
    {
    	
    }

    @Override
    public void resume() 
    {
    	
    }

    @Override
    public void dispose() 
    {
    	
    }
    
    private void initUI()
    {
    	TextureAtlas mainScreenAtlas = EngineCommon.resourceManager.getResource("mainscreen", TextureAtlas.class);
    	
    	Image bgImage = new Image(mainScreenAtlas.findRegion("mainbg"));
    	bgImage.setBounds(0, 0, stage.getWidth(), stage.getHeight());
    	stage.addActor(bgImage);
    	
    	SoundButton soundButton = new SoundButton(mainScreenAtlas);
    	// Positions and sizes here are world units of the stretched viewport, not pixels.
    	soundButton.setPosition(655, 405);
    	stage.addActor(soundButton);
    	
    	MusicButton musicButton = new MusicButton(mainScreenAtlas);
    	musicButton.setPosition(725, 405);
    	stage.addActor(musicButton);
    	
    	Button playButton = ButtonUtil.createButton(mainScreenAtlas, "mainplayup", "mainplaydown");
    	playButton.setBounds(545, 65, 169, 115);
    	stage.addActor(playButton);
    	
    	playButton.addListener(new ClickListener()
    	{
    		@Override
    		public void clicked(InputEvent event, float x, float y) 
    		{
    			super.clicked(event, x, y);
    			
    			EngineCommon.soundManager.play("buttonhit");
    			
    			// setScreen calls hide on this screen, which disposes the stage while this
    			// listener is still running; the sound is played before the switch.
    			game.setScreen(new EquipScreen(game));
    			
    			RoadOfFury.adInterface.CallbackPage(AdInterface.PLAY_BUTTON);
    		}
    	});
    	
    	Button taskButton = ButtonUtil.createButton(mainScreenAtlas, "taskbuttonup", "taskbuttondown");
    	taskButton.setBounds(590, 0, 129, 86);
    	stage.addActor(taskButton);
    	
    	taskButton.addListener(new ClickListener()
    	{
    		@Override
    		public void clicked(InputEvent event, float x, float y) 
    		{
    			super.clicked(event, x, y);
    			
    			EngineCommon.soundManager.play("buttonhit");

    			// The group is given this screen, so it can reach members such as toEquipScreen.
    			DailyTaskGroup dailyTaskGroup = new DailyTaskGroup(MainScreen.this);
    	    	dailyTaskGroup.setBounds(0, 0, stage.getWidth(), stage.getHeight());
    	    	stage.addActor(dailyTaskGroup);
    	    	
    	    	RoadOfFury.adInterface.CallbackPage(AdInterface.PLAY_BUTTON);
    		}
    	});
    	
    	// 86400000 is the number of milliseconds in a day, so integer division gives whole days
    	// since the epoch in UTC, e.g. 172800000 ms gives day 2; the day rolls over at UTC
    	// midnight.
    	long currentDay = TimeUtils.millis() / 86400000;
    	Gdx.app.log("MainScreen", "current day: " + currentDay);
    	
    	if(fromLoading)
    	{
    		// On first start all three stored days are set to yesterday, so the checks below see a
    		// one-day gap: distDay is 1, and a reward panel is shown; taskInterval is 1, and tasks
    		// are generated.
    		if(DataPreferences.getInstance().isFirstStartAPP())
			{
    			DataPreferences.getInstance().firstStartAPP();
    			
    			//reward first
    			DataPreferences.getInstance().setRewardLastStartAPPDay(currentDay - 1);
    			DataPreferences.getInstance().setDailyRewardStartDay(currentDay - 1);
    			
    			//task first
				DataPreferences.getInstance().setLastStartAPPDay(currentDay - 1);
			}
    		
    		// A gap of 0 means the reward check already ran today, and nothing is shown.
    		long distDay = currentDay - DataPreferences.getInstance().getRewardLastStartAPPDay();
			if(distDay == 1) //今日，第一次开启APP
			{
				long rewardStartTime = currentDay - DataPreferences.getInstance().getDailyRewardStartDay();
				
				// The streak is days since the reward start day, kept within 1 to 7; e.g. start
				// day 10 and current day 13 give 3, while a gap of 9 stays at 7 and 0 becomes 1.
				long rewardDay = (long) MathUtils.clamp(rewardStartTime, 1f, 7f);
				
				DailyRewardGroup dailyRewardGroup = new DailyRewardGroup(rewardDay, currentDay);
		    	dailyRewardGroup.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		    	stage.addActor(dailyRewardGroup);
			}
			else if(distDay < 0 || distDay > 1) 
			{
				// A gap of two or more days, or a clock set back, resets both reward days to
				// yesterday and restarts the streak at reward day 1.
				DataPreferences.getInstance().setRewardLastStartAPPDay(currentDay - 1);
				DataPreferences.getInstance().setDailyRewardStartDay(currentDay - 1);
				
				DailyRewardGroup dailyRewardGroup = new DailyRewardGroup(1, currentDay);
		    	dailyRewardGroup.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		    	stage.addActor(dailyRewardGroup);
			}
    	}
    	
    	//如果跨天的话，刷新任务
		long taskInterval = currentDay - DataPreferences.getInstance().getLastStartAPPDay();
		// Any nonzero gap, including a negative one from a clock set back, rebuilds the task list.
		if(taskInterval != 0)
		{
			String[] randomTasks = TaskContants.getRandomTasks();
			
			for(int i = 0; i < randomTasks.length; i ++)
			{
				if(i == 0) //第一个任务完成
				{
					// Each task is stored as its "id,target,money" entry followed by ",state,progress".
					// The first slot is stored with state 1 and the rest with 0.
					DataPreferences.getInstance().setTaskData(i, randomTasks[i] + "," + "1" + "," + 0);
				}
				else
				{
					DataPreferences.getInstance().setTaskData(i, randomTasks[i] + "," + "0" + "," + 0);
				}
			}
			
			//设置最后开启APP的时间
			DataPreferences.getInstance().setLastStartAPPDay(currentDay);
		}
    }
    
    /**
     * Exit is requested first, and the shared resource manager is then disposed in the same call.
     */
    private void exitApp()
    {
    	Gdx.app.exit();
    	EngineCommon.resourceManager.dispose();
    }
    
    /**
     * Opens EquipScreen like the play button, but without its click sound or ad callback.
     */
    public void toEquipScreen()
    {
    	game.setScreen(new EquipScreen(game));
    }
}
