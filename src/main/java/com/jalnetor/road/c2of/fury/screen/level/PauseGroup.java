/*
 * Pause overlay for a level: dims the whole stage and shows a panel with sound and music toggles,
 * a resume button and an exit button. The resume button calls levelScreen.levelResume and the exit
 * button calls levelScreen.levelExit. Each click also plays the button sound and reports which
 * button was pressed to the ad interface. show toggles visibility and, when showing, refreshes the
 * two audio buttons.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.audiobutton.MusicButton;
import com.jalnetor.road.c2of.fury.screen.audiobutton.SoundButton;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

public class PauseGroup extends Group{
	private Drawable shade;
	private MusicButton musicButton;
	private SoundButton soundButton;
	private LevelScreen levelScreen;
	
	public PauseGroup(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		init();
	}
	
	private void init(){
		//遮罩
		Skin skin = EngineCommon.resourceManager.getResource("defaultSkin",
				Skin.class);
		SkinUtil.setTexturesLinear(skin);
		shade = skin.getDrawable("dialogDim");
		
		TextureAtlas levelScreenAtlas = EngineCommon.resourceManager.getResource(
				"levelscreen", TextureAtlas.class);
		//底图
		TextureRegion bgRegion = levelScreenAtlas.findRegion("pausebg");
		Image bgImage = new Image(bgRegion);
		// Unlike the backgrounds in the HUD and results groups, this panel sits at (150, 85)
		// inside the group rather than at the origin.
		bgImage.setBounds(150, 85, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(bgImage);
		//音效按钮
		soundButton = new SoundButton();
		soundButton.setPosition(498, 298);
		addActor(soundButton);
		//音乐按钮
		musicButton = new MusicButton();
		musicButton.setPosition(560, 298);
		addActor(musicButton);
		//继续
		Button resumeButton = ButtonUtil.createButton(levelScreenAtlas, "resumebuttonup", "resumebuttondown");
		resumeButton.setBounds(310, 230, 150, 86);
		resumeButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The screen is told to resume first; the click sound and the RESUME_BUTTON report
				// follow.
				levelScreen.levelResume();
				EngineCommon.soundManager.play("buttonhit");
				RoadOfFury.adInterface.CallbackPage(AdInterface.RESUME_BUTTON);
				super.clicked(event, x, y);
			}
			
		});
		addActor(resumeButton);
		//退出
		Button exitButton = ButtonUtil.createButton(levelScreenAtlas, "exitbuttonup", "exitbuttondown");
		exitButton.setBounds(310, 130, 150, 86);
		exitButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				levelScreen.levelExit();
				EngineCommon.soundManager.play("buttonhit");
				RoadOfFury.adInterface.CallbackPage(AdInterface.EXIT_BUTTON);
				super.clicked(event, x, y);
			}
			
		});
		addActor(exitButton);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Same dimming as the results panel. The stage's corners are mapped into local coordinates
		// so the drawable spans the full stage, it is tinted by the group's alpha times
		// parentAlpha, and it is drawn before the children so the panel and buttons sit on top.
		if (shade != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			Stage stage = getStage();
			Vector2 tableBottomLeft = stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 tableTopRight = stageToLocalCoordinates(new Vector2(
					stage.getWidth(), stage.getHeight()));
			shade.draw(batch, tableBottomLeft.x + getX(), tableBottomLeft.y
					+ getY(), tableTopRight.x + getX(), tableTopRight.y + getY());
		}
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Only a visible show calls update on the two audio buttons; hiding just clears visibility.
	 */
	public void show(boolean visible){
		setVisible(visible);
		if(visible){
			musicButton.update();
			soundButton.update();
		}
	}
}
