/*
 * Builds the level's bottom heads-up bar and refreshes it from the LevelScreen every frame; the
 * bar holds a background, a money counter, a distance bar, a car health bar and a task-completed
 * banner. act reads the car's health, the map distance and the total money on each frame. It also
 * watches for health reaching zero, at which point levelOver disables the controls and, two
 * seconds later, calls back into the screen. completeTask is called from outside to slide the
 * banner in and back out.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;

public class HudGroup extends Group{
	private static final String TAG = "HudGroup";
	private LevelScreen levelScreen;
	private Label moneyLabel;
	private DistanceLabel distanceLabel;
	private CarHPLabel carHPLabel;
	private Image completedTaskImage;
	/**
	 * Set the first time health is found at or below zero. Health stays at zero on later frames,
	 * so this flag is what keeps levelOver and its delayed callback to a single run.
	 */
	private boolean toOver;
	public HudGroup(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		init();
	}
	
	private void init() {
		//底层背景
		TextureAtlas levelScreenAtlas = EngineCommon.resourceManager.getResource("levelscreen", TextureAtlas.class);
		TextureRegion bgRegion = levelScreenAtlas.findRegion("bottombg");
		Image image = new Image(bgRegion);
		image.setBounds(0, 0, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(image);
		//金钱数
		BitmapFont totalMoneyFont = EngineCommon.resourceManager.getResource("leveltotalmoney", BitmapFont.class);
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = totalMoneyFont;
		labelStyle.background = new TextureRegionDrawable(levelScreenAtlas.findRegion("totalmoneybg"));
		moneyLabel = new Label("$" + levelScreen.getTotalMoney(), labelStyle);
		moneyLabel.setBounds(613, 10, 96, 34);
		addActor(moneyLabel);
		moneyLabel.setAlignment(Align.center);
		//距离
		distanceLabel = new DistanceLabel(levelScreen.getLevelMap().getTotalDistance(), levelScreen.getLevelMap().getWallDistances());
		distanceLabel.setPosition(367, 6);
		addActor(distanceLabel);
		//车辆生命值
		carHPLabel = new CarHPLabel(levelScreen.getCar().getMaxHealth());
		carHPLabel.setPosition(26, -4);
		addActor(carHPLabel);
		//完成任务
		completedTaskImage = new Image(levelScreenAtlas.findRegion("taskcompletedhint"));
		completedTaskImage.setBounds(150, 480, 500,34);
		addActor(completedTaskImage);
	}
	
	@Override
	public void act(float delta) {
		// The values are polled every frame rather than pushed by events, and each label is
		// rewritten whether or not its value changed.
		carHPLabel.setCarHP(levelScreen.getCar().getHealth());
		distanceLabel.setDistance(levelScreen.getLevelMap().getDistance());
		moneyLabel.setText("$" + levelScreen.getTotalMoney());
		if (!toOver) {
			if (levelScreen.getCar().getHealth() <= 0) {
				toOver = true;
				levelOver();
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	/**
	 * 关卡结束
	 */
	public void levelOver(){
		Gdx.app.log(TAG, "levelOver()-----------");
		levelScreen.setControlerGroupEnable(false);
		// The delayed action is attached to this group, so it fires only while this group keeps
		// being acted. Control input is switched off at once, so it stays off during the
		// two-second wait before LevelScreen.levelOver runs.
		addAction(Actions.delay(2,Actions.run(new Runnable() {
			@Override
			public void run() {
				levelScreen.levelOver();
			}
		})));
	}
	
	public void completeTask() {
		// clearActions lets a second call restart the slide from wherever the banner is, instead
		// of stacking two sequences. The banner moves from y 480 down to 446 over 0.5 s, stays for
		// 1 s, then returns to 480 over 0.5 s, 2 s in all.
		completedTaskImage.clearActions();
		completedTaskImage.addAction(Actions.sequence(
				Actions.moveTo(150, 446,.5f),
				Actions.delay(1),
				Actions.moveTo(150, 480,.5f)));
	}
}
