/*
 * Shows a loading view while the shared resource manager loads every game asset, then hands
 * control to the next screen. show builds a stage with a stretched fixed-size viewport, puts a
 * full-size LoadGroup on it and queues all assets by key, path and type. Each render frame asks
 * the manager whether loading has finished; if not, it advances loading and feeds the reported
 * progress into the LoadGroup before drawing. Once loading is done it switches to a debug upgrade
 * screen or to the main screen, depending on the game's debug flag. hide disposes the stage and
 * LoadGroup, so render depends on show having run first.
 */
package com.jalnetor.road.c2of.fury.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.screen.loading.LoadGroup;
import com.simple.lib.common.EngineCommon;

public class LoadScreen implements Screen
{
	/**
	 * Used only to read the debug flag and to install the next screen.
	 */
	private RoadOfFury game;
	
	/**
	 * Created in show and disposed in hide; it is null until show runs.
	 */
	private Stage stage;
	
	/**
	 * Receives the progress value each frame until loading finishes.
	 */
	private LoadGroup loadGroup;
	
	public LoadScreen(RoadOfFury game)
	{
		this.game = game;
	}
	
	@Override
    public void render(float delta) 
	{
        // Clears to opaque black every frame, so nothing from the previous frame or screen shows
        // through.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                
        // The finish check comes before any loading step, so the frame that sees completion
        // neither advances loading nor draws the stage.
        if (EngineCommon.resourceManager.finishLoading())
        {
        	// The switch happens inside render, and hide() disposes the stage, so this frame
        	// ends here.
        	switchToMainScreen();
        	return;
        }
        else
        {
        	// Advances the queued loading by one step each frame, which keeps the loading view
        	// redrawing between steps.
        	EngineCommon.resourceManager.loadingResources();
            
            // Progress is read after this frame's step, so the bar reflects the work just done;
            // the value is passed on unchanged, in whatever range the manager reports.
            float progress = EngineCommon.resourceManager.getProgress();
            loadGroup.setProgress(progress);
        }
        
        // The no-argument act uses the frame time from Gdx.graphics rather than this method's
        // delta, and runs before draw so actions update before they are rendered.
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
    	// Catching the back key stops the platform from handling it while assets are loading.
    	Gdx.input.setCatchBackKey(true);
    	
    	// The stage works in world units of EngineCommon.SCREEN_WIDTH by SCREEN_HEIGHT, stretched
    	// on each axis to fill the window, so later positions do not depend on the device
    	// resolution.
    	StretchViewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
    	stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);
        
        loadGroup = new LoadGroup();
        // The LoadGroup covers the whole world area of the stage.
        loadGroup.setBounds(0, 0, stage.getWidth(), stage.getHeight());
        stage.addActor(loadGroup);
                
    	// Assets are queued here, so loading starts on the first render after show.
    	prepareAssets();
    }

    @Override
    public void hide() 
    {
    	stage.dispose();
    	loadGroup.dispose();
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
    
    /**
     * Registers every asset under a key with its file path and type; other screens fetch assets by
     * key, e.g. MainScreen reads "defaultSkin" and "mainscreen". A key need not match its file
     * name: "overmoney" loads gameovermoney.fnt and "carenemy" loads enemies.atlas.
     */
    private void prepareAssets()
    {
    	//ui
    	EngineCommon.resourceManager.prepareResource("defaultSkin", "data/ui/uiskin.json", Skin.class);
    	EngineCommon.resourceManager.prepareResource("skillui", "data/ui/skillui.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("audiobutton", "data/ui/audiobutton.atlas", TextureAtlas.class);
    	
    	//fonts
    	EngineCommon.resourceManager.prepareResource("skillcount", "data/fonts/skillcount.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("upgrademoney", "data/fonts/upgrademoney.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("totalmoney", "data/fonts/totalmoney.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("carupgradehp", "data/fonts/carupgradehp.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("overmoney", "data/fonts/gameovermoney.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("leveltotalmoney", "data/fonts/leveltotalmoney.fnt", BitmapFont.class);
    	EngineCommon.resourceManager.prepareResource("distance" , "data/fonts/distance.fnt", BitmapFont.class);
    	
    	//player
    	EngineCommon.resourceManager.prepareResource("parallaxs", "data/parallaxs/parallax.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("cars", "data/cars/cars.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("weapons", "data/weapons/weapons.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("shield", "data/skills/shield.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("sat", "data/skills/sat.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("dispenser", "data/skills/dispenser.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("timer", "data/skills/timer.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("uav", "data/skills/uav.atlas", TextureAtlas.class);
    	
    	EngineCommon.resourceManager.prepareResource("carenemy", "data/enemies/enemies.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("explodes", "data/explode/explodes.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("track", "data/track/track.atlas", TextureAtlas.class);
    	
    	EngineCommon.resourceManager.prepareResource("hud", "data/hud/hud.atlas", TextureAtlas.class);
    	
    	//screens
    	EngineCommon.resourceManager.prepareResource("mainscreen", "data/screens/mainscreen.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("equipscreen", "data/screens/equipscreen.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("levelscreen", "data/screens/levelscreen.atlas", TextureAtlas.class);
    	
    	EngineCommon.resourceManager.prepareResource("dailyreward", "data/daily/dailyreward.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("dailytask", "data/daily/dailytask.atlas", TextureAtlas.class);
    	EngineCommon.resourceManager.prepareResource("warning", "data/screens/warning.atlas", TextureAtlas.class);
    	
    	//music
    	EngineCommon.resourceManager.prepareResource("mainbgm", "data/music/mainbgm.mp3", Music.class);
    	EngineCommon.resourceManager.prepareResource("levelbgm", "data/music/levelbgm.mp3", Music.class);
    	
    	//sound
    	EngineCommon.resourceManager.prepareResource("buttonhit", "data/sound/buttonhit.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("upgrade", "data/sound/upgrade.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("equip", "data/sound/equip.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("moneycount", "data/sound/moneycount.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("totalmoneycount", "data/sound/totalmoneycount.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("levelstart", "data/sound/levelstart.mp3", Sound.class);
    	
    	EngineCommon.resourceManager.prepareResource("airbombsound", "data/sound/airbombsound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("groundbombsound", "data/sound/groundbombsound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("satsound", "data/sound/satsound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("timersound", "data/sound/timersound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("shieldonsound", "data/sound/shieldonsound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("shieldoffsound", "data/sound/shieldoffsound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("dispensersound", "data/sound/dispensersound.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("uavsound", "data/sound/uavsound.mp3", Sound.class);
    	
    	EngineCommon.resourceManager.prepareResource("minigunshoot", "data/sound/minigunshoot.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("grenadeshoot", "data/sound/grenadeshoot.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("lasershoot", "data/sound/lasershoot.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("rocketshoot", "data/sound/rocketshoot.mp3", Sound.class);
    	EngineCommon.resourceManager.prepareResource("missileshoot", "data/sound/missileshoot.mp3", Sound.class);
    }
    
    /**
     * In debug mode the upgrade debug screen replaces the main screen entirely.
     */
    private void switchToMainScreen()
    {
    	if (game.isDebug())
    	{
    		game.setScreen(new UpgradeDebugScreen(game));
    		return;
    	}
    	// Passing true tells MainScreen it was opened straight after loading, which turns on its
    	// daily reward check.
    	MainScreen mainScreen = new MainScreen(game, true);
    	game.setScreen(mainScreen);
    }
}
