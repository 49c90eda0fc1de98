/*
 * Wraps a two-state button that turns sound effects on or off through the shared sound manager. A
 * checked button means sound is off. Clicks push the new state to the manager, and update pulls
 * the manager's state back onto the button.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class SoundButton extends Group {
	private Button soundButton;
	private TextureAtlas mainScreenAtlas;

	public SoundButton(TextureAtlas mainScreenAtlas) {
		this.mainScreenAtlas = mainScreenAtlas;
		init();
	}

	/**
	 * init
	 */
	private void init() {
		// sound button
		soundButton = ButtonUtil.createCheckButton(mainScreenAtlas,
				"mainsoundon", "mainsoundoff");
		soundButton.setBounds(0, 0, 64, 64);
		addActor(soundButton);
		// The toggle happens before this listener runs. Because the manager is updated first, the
		// click sound plays only when sound has just been turned on.
		soundButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// checked
				boolean checked = soundButton.isChecked();
				// set sound
				EngineCommon.soundManager.setEnable(!checked);
				// play sound
				EngineCommon.soundManager.play("buttonhit");

				super.clicked(event, x, y);
			}

		});
		// set size
		setSize(soundButton.getWidth(), soundButton.getHeight());
		
		// Called at the end of init so the icon matches the saved setting when the group is shown.
		update();
	}
	
	/**
	 * update
	 */
	public void update() {
		// sound enable
		boolean enable = EngineCommon.soundManager.isEnable();
		// setChecked fires only a change event, not a click, so syncing here does not call back
		// into the manager or play a sound.
		soundButton.setChecked(!enable);
	}
}
