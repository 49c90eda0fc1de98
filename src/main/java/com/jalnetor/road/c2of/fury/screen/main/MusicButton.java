/*
 * Wraps a two-state button that turns the music on or off through the shared music manager. A
 * checked button means the music is off. Clicks push the new state to the manager, and update
 * pulls the manager's state back onto the button.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class MusicButton extends Group {
	private Button musicButton;
	private TextureAtlas mainScreenAtlas;

	public MusicButton(TextureAtlas mainScreenAtlas) {
		this.mainScreenAtlas = mainScreenAtlas;
		init();
	}

	/**
	 * init
	 */
	private void init() {
		// music button
		musicButton = ButtonUtil.createCheckButton(mainScreenAtlas,
				"mainmusicon", "mainmusicoff");
		musicButton.setBounds(0, 0, 64, 64);
		addActor(musicButton);
		// The button's own handling toggles the checked state before this listener runs, so the
		// manager gets the opposite of the new state.
		musicButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// checked
				boolean checked = musicButton.isChecked();
				// set music
				EngineCommon.musicManager.setEnable(!checked);
				// play sound
				EngineCommon.soundManager.play("buttonhit");

				super.clicked(event, x, y);
			}

		});
		// set size
		setSize(musicButton.getWidth(), musicButton.getHeight());
		
		// Called at the end of init so the icon matches the saved setting when the group is shown.
		update();
	}

	/**
	 * update
	 */
	public void update() {
		// music enable
		boolean enable = EngineCommon.musicManager.isEnable();
		// setChecked fires only a change event, not a click, so syncing here does not call back
		// into the manager.
		musicButton.setChecked(!enable);
	}
}
