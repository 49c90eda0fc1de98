/*
 * Shows the seven-day reward dialog over a dimmed screen. The caller passes the day to highlight
 * and the day value to store. The get button credits that day's money from the reward table, saves
 * the day and the new balance through DataPreferences, and closes the dialog; the close button
 * only closes it. The seven day cards sit in one row, with the current day drawn larger.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.constant.Constant;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.LabelUtil;
import com.simple.lib.utils.SkinUtil;

public class DailyRewardGroup extends Group {

	/**
	 * Compared against the days 1 to 7 when the cards are laid out, and used to pick the amount
	 * paid on a claim.
	 */
	private long currentDay;
	/**
	 * Written as the last reward day when the reward is claimed. What the value means is set by
	 * the caller.
	 */
	private long toSaveDay;
	
	private Label totalMoneyLabel;
	
	private Drawable shade;
	
	public DailyRewardGroup(long currentDay, long toSaveDay) {
		this.currentDay = currentDay;
		this.toSaveDay = toSaveDay;
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		Skin defaultSkin = EngineCommon.resourceManager.getResource("defaultSkin", Skin.class);
		SkinUtil.setTexturesLinear(defaultSkin);
		shade = defaultSkin.getDrawable("dialogDim");
		
		TextureAtlas dailyRewardAtlas =  EngineCommon.resourceManager.getResource("dailyreward", TextureAtlas.class);
		// bg
		TextureRegion bgRegion = dailyRewardAtlas.findRegion("dailybg");
		Image bgImage = new Image(bgRegion);
		bgImage.setBounds(0, 0, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(bgImage);
		// close button
		Button closeButton = ButtonUtil.createButton(dailyRewardAtlas, "exitup", "exitdown");
		closeButton.setBounds(725, 374, 52, 48);
		addActor(closeButton);
		// Closing does not save anything, so the reward stays unclaimed.
		closeButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// play sound
				EngineCommon.soundManager.play("buttonhit");
				// remove
				DailyRewardGroup.this.remove();
				
				super.clicked(event, x, y);
			}
			
		});
		// get button
		Button getButton = ButtonUtil.createButton(dailyRewardAtlas, "getup", "getdown", "getdisable");
		getButton.setBounds(338, 78, 118, 60);
		addActor(getButton);
		getButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The disabled check stops a second claim from a repeated tap before the group is
				// gone.
				if (!getButton.isDisabled()) {
					// play sound
					EngineCommon.soundManager.play("buttonhit");
					// to save
					DataPreferences.getInstance().setRewardLastStartAPPDay(toSaveDay);
					// set disable
					getButton.setDisabled(true);
					// to modify
					int totalMoney = DataPreferences.getInstance().getMoney();
					// Adds the current day's amount. currentDay must be at least 1, because
					// getRewardMoney indexes the table at day minus one.
					totalMoney += getRewardMoney((int) currentDay);
					// to save
					DataPreferences.getInstance().setMoney(totalMoney);
					// to modify label
					totalMoneyLabel.setText("$" + totalMoney);
					// remove
					DailyRewardGroup.this.remove();
				}
				
				super.clicked(event, x, y);
			}
			
		});
		// total money
		BitmapFont totalMoenyFont = EngineCommon.resourceManager.getResource("totalmoney", BitmapFont.class);
		int totalMoney = DataPreferences.getInstance().getMoney();
		// total money label
		totalMoneyLabel = LabelUtil.createLabel("$" + totalMoney, totalMoenyFont);
		totalMoneyLabel.setBounds(28, 385, 80, 28);
		totalMoneyLabel.setAlignment(Align.center);
		addActor(totalMoneyLabel);
		
		// day reward
		float dayRewardX = 0;
		float dayRewardY = 0;
		float dayRewardPadding = 1;
		DayReward dayReward;
		// Cards advance x by their width plus 1. With currentDay 3: day 1 at x 0, day 2 at 103,
		// day 3 big at 206 and y 150, day 4 at 389.
		for (int i = 0; i < 7; i++) {
			dayReward = new DayReward(i + 1, getRewardMoney(i + 1));
			if ((i + 1) != currentDay) {
				// small
				dayRewardY = 190;
				// At scale 0.56 the group draws the 182-wide card about 102 wide, which matches
				// the 102 step used for small cards.
				dayReward.setScale(0.56f);
				dayReward.setBounds(dayRewardX, dayRewardY, 102, 118);
				dayRewardX += 102;
			} else {
				// big
				dayRewardY = 150;
				dayReward.setBounds(dayRewardX, dayRewardY, 182, 200);
				dayRewardX += 182;
			}
			dayRewardX += dayRewardPadding;
			addActor(dayReward);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Group#draw(com.badlogic.gdx.graphics.g2d.Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The dim image covers the whole stage, not just this group, and fades with the group's
		// alpha.
		if (shade != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			Stage stage = getStage();
			// Stage corners in local space plus this group's position give parent-space values.
			// For a group at (100, 50) on an 800 by 480 stage, the values are (0, 0) and (800,
			// 480), used as x, y, width and height.
			Vector2 point1 = stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 point2 = stageToLocalCoordinates(new Vector2(stage.getWidth(), stage.getHeight()));
			shade.draw(batch, point1.x + getX(), point1.y + getY(), point2.x + getX(), point2.y + getY());
		}
		
		super.draw(batch, parentAlpha);
	}

	/**
	 * @param day
	 * @return
	 */
	private int getRewardMoney(int day) {
		// Day 1 reads index 0, so day 7 reads index 6.
		return Constant.DAILY_REWARD_MONEY[day - 1];
	}
}
