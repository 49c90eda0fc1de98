package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.simple.lib.common.EngineCommon;

/**
 * Draws the player's money total as a number over a background region from the equipscreen atlas,
 * and takes its size from that region. The value is a plain field: setMoney changes only what the
 * next draw shows, and nothing here reads or saves DataPreferences.
 */
public class TotalMoneyLabel extends Actor {
	private TextureRegion bgRegion;
	private BitmapFont font;
	private int money;

	public TotalMoneyLabel(int money) {
		this.money = money;
		init();
	}

	private void init() {
		bgRegion = EngineCommon.resourceManager.getResource("equipscreen",
				TextureAtlas.class).findRegion("totalmoneybg");
		font = EngineCommon.resourceManager.getResource("totalmoney",
				BitmapFont.class);
		setSize(bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(bgRegion, getX(), getY(), getWidth(), getHeight());
		// The text is centered in the width left after a 24-pixel left inset, and it wraps if it
		// grows wider than that.
		font.draw(batch, "" + money, getX() + 24, getY() + 27,
				getWidth() - 24, Align.center, true);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}
}
