/*
 * Draws and handles a button with three modes: Unlock, Upgrade and Max. A click listener tracks
 * the pressed state for drawing. When the button is enabled, a click sends the shown price to the
 * UpgradeListenser and plays the "upgrade" sound; Max sends nothing. reset switches the mode and
 * price and recomputes the disabled flag from the saved money total. That is the only place the
 * flag changes, so a new button stays enabled until reset is first called.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.simple.lib.common.EngineCommon;

public class UpgradeButton extends Actor {
	private BitmapFont bitmapFont;

	private TextureRegion upRegion;
	private TextureRegion downRegion;
	private TextureRegion disableRegion;
	private TextureRegion unlockRegion;
	private TextureRegion upgradeRegion;
	private TextureRegion maxRegion;

	/**
	 * Set on touch down and cleared on touch up; it is used only to pick the pressed background.
	 */
	private boolean isDown;
	private boolean disable;

	private ButtonType buttonType;
	private int money;

	private UpgradeListenser upgradeListenser;

	public UpgradeButton(UpgradeListenser upgradeListenser,
			ButtonType buttonType, int money) {
		this.upgradeListenser = upgradeListenser;
		this.buttonType = buttonType;
		this.money = money;
		init();
	}

	private void init() {
		bitmapFont = EngineCommon.resourceManager.getResource("upgrademoney",
				BitmapFont.class);

		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager
				.getResource("equipscreen", TextureAtlas.class);
		upRegion = equipScreenAtlas.findRegion("upgradebuttonup");
		downRegion = equipScreenAtlas.findRegion("upgradebuttondown");
		disableRegion = equipScreenAtlas.findRegion("upgradebuttondisable");
		unlockRegion = equipScreenAtlas.findRegion("unlockstr");
		upgradeRegion = equipScreenAtlas.findRegion("upgradestr");
		maxRegion = equipScreenAtlas.findRegion("levelmaxstr");
		setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				isDown = true;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				isDown = false;
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A disabled button skips the listener call and sound but still passes the click
				// to the base ClickListener; Max has no case, so clicking it does nothing.
				if (disable == false) {
					switch (buttonType) {
					case Unlock:
						upgradeListenser.unlock(money);
						EngineCommon.soundManager.play("upgrade");
						break;
					case Upgrade:
						upgradeListenser.upgrade(money);
						EngineCommon.soundManager.play("upgrade");
						break;
					}
				}
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (disable) {
			batch.draw(disableRegion, getX(), getY(), getWidth(), getHeight());
		} else {
			// Max never shows the pressed background, since clicking it triggers no action.
			if (isDown && buttonType != ButtonType.Max) {
				batch.draw(downRegion, getX(), getY(), getWidth(), getHeight());
			} else {
				batch.draw(upRegion, getX(), getY(), getWidth(), getHeight());
			}
		}
		// Unlock and Upgrade overlay their label region plus the "$" price centered across the
		// full width; Max shows only the level-max region at a different offset.
		switch (buttonType) {
		case Unlock:
			batch.draw(unlockRegion, getX() + 14, getY() + 32,
					unlockRegion.getRegionWidth(),
					unlockRegion.getRegionHeight());
			bitmapFont.draw(batch, "$" + money, getX(), getY() + 30,
					getWidth(), Align.center, true);
			break;
		case Upgrade:
			batch.draw(upgradeRegion, getX() + 14, getY() + 32,
					upgradeRegion.getRegionWidth(),
					upgradeRegion.getRegionHeight());
			bitmapFont.draw(batch, "$" + money, getX(), getY() + 30,
					getWidth(), Align.center, true);
			break;
		case Max:
			batch.draw(maxRegion, 20 + getX(), 22 + getY(),
					maxRegion.getRegionWidth(), maxRegion.getRegionHeight());
			break;
		}
		super.draw(batch, parentAlpha);
	}

	public void reset(ButtonType buttonType, int money) {
		this.buttonType = buttonType;
		this.money = money;
		int totalMoney = DataPreferences.getInstance().getMoney();
		// Disabled only when the price exceeds the saved total; a price of 500 with 300 saved
		// disables it, while a price equal to the total stays enabled.
		disable = (money > totalMoney);
	}

	public static enum ButtonType {
		Unlock, Upgrade, Max
	}
}
