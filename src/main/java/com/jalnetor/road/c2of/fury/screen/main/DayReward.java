/*
 * Builds one card of the daily reward row: a day background with the day's name, above a money
 * plate with the reward amount. All of its parts come from the daily reward atlas and share the
 * totalmoney font.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.LabelUtil;

public class DayReward extends Group {

	private int day;
	private int money;
	
	/**
	 * The day picks the name shown on the card, and the money is shown as a plain number.
	 */
	public DayReward(int day, int money) {
		this.day = day;
		this.money = money;
		
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		TextureAtlas dailyRewardAtlas =  EngineCommon.resourceManager.getResource("dailyreward", TextureAtlas.class);
		// day bg
		TextureRegion dayBGRegion = dailyRewardAtlas.findRegion("daybg");
		Image dayBGImage = new Image(dayBGRegion);
		// The day background sits 55 pixels up so that the money plate, placed at the bottom,
		// shows beneath it.
		dayBGImage.setBounds(0, 55, dayBGRegion.getRegionWidth(), dayBGRegion.getRegionHeight());
		addActor(dayBGImage);
		// money bg
		TextureRegion moneyBGRegion = dailyRewardAtlas.findRegion("moneybg");
		Image moneyBGImage = new Image(moneyBGRegion);
		moneyBGImage.setBounds(6, 0, moneyBGRegion.getRegionWidth(), moneyBGRegion.getRegionHeight());
		addActor(moneyBGImage);
		// font
		BitmapFont totalMoenyFont = EngineCommon.resourceManager.getResource("totalmoney", BitmapFont.class);
		// day label
		Label dayLabel = LabelUtil.createLabel(getDayText(day), totalMoenyFont);
		dayLabel.setBounds(15, 100, 160, 50);
		dayLabel.setAlignment(Align.center);
		addActor(dayLabel);
		// money label
		Label moneyLabel = LabelUtil.createLabel("" + money, totalMoenyFont);
		moneyLabel.setBounds(18, 7, 106, 43);
		moneyLabel.setAlignment(Align.center);
		addActor(moneyLabel);
		
		// This is the full card size. DailyRewardGroup overrides it with setBounds, shrinking
		// cards that are not the current day to 102 by 118.
		setSize(182, 200);
	}
	
	/**
	 * @param day
	 * @return
	 */
	private String getDayText(int day) {
		String text = "";
		
		switch (day) {
		case 1:
			text = "First Day";
			break;
		case 2:
			text = "Second Day";
			break;
		case 3:
			text = "Third Day";
			break;
		case 4:
			text = "Fourth Day";
			break;
		case 5:
			text = "Fifth Day";
			break;
		case 6:
			text = "Sixth Day";
			break;
		case 7:
			text = "Seventh Day";
			break;
		// Any day outside 1 to 7 leaves the label empty.
		default:
			break;
		}
		
		return text;
	}
}
