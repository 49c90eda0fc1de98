/*
 * Shows a 60 by 60 button for the satellite support skill and fires it. Each use plays a sound and
 * restarts one SatSupport built with the configured damage. Use count and cooldown come from the
 * skill config for the given SkillInfo. An amount of -1 means unlimited uses, shown with an
 * alternate frame and no count label. A SkillButtonMask child shows the cooldown and the exhausted
 * state, and useSkill fires only while the enable flag is set and the mask reports itself ready.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.config.SkillConfigData;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.satsupport.SatSupport;
import com.simple.lib.common.EngineCommon;

public class SatSkillButton extends Group implements SkillButton {
	public TextureAtlas skillUIAtlas;
	public BitmapFont skillCountFont;
	/**
	 * Private here, so only setEnable can change it. Until then it is false, and useSkill does
	 * nothing.
	 */
	private boolean enable;
	public float coldDown;
	public float duration;
	public int amount;
	public int count;
	public LevelScreen levelScreen;
	public SkillButtonMask buttonMask;
	public Label countLabel;
	private SatSupport satSupport;

	public SatSkillButton(LevelScreen levelScreen, SkillInfo skillInfo) {
		this.levelScreen = levelScreen;
		SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
		amount = skillConfigData.amount;
		coldDown = skillConfigData.cd;
		count = amount;
		// The SatSupport is created once with the configured damage and started again on every
		// use.
		satSupport = new SatSupport(levelScreen, skillConfigData.damage);
		init();
	}

	private void init() {
		skillUIAtlas = EngineCommon.resourceManager.getResource("skillui", TextureAtlas.class);
		skillCountFont = EngineCommon.resourceManager.getResource("skillcount", BitmapFont.class);
		// Linear filtering keeps the small count digits smooth when scaled.
		skillCountFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Image bg = new Image(skillUIAtlas.findRegion("skilluibg"));
		bg.setBounds(0, 0, 60, 60);
		addActor(bg);

		TextureRegion iconRegion = skillUIAtlas.findRegion("skillsaticon");
		Image skillIcon = new Image(iconRegion);
		skillIcon.setBounds(0, 0, 60, 60);
		addActor(skillIcon);

		// Added after the icon and before the frame and label, so the cooldown overlay draws over
		// the icon only.
		buttonMask = new SkillButtonMask(this, skillUIAtlas, coldDown, duration);
		buttonMask.setPosition(0, 0);
		addActor(buttonMask);

		// Limited-use buttons get the count label and a click listener; the -1 case only swaps in
		// the alternate frame.
		if (amount != -1){
			Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox"));
			boxImage.setBounds(0, 0, 60, 60);
			addActor(boxImage);

			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = skillCountFont;
			countLabel = new Label(count + "", labelStyle);
			countLabel.setBounds(3, 47, 15, 15);
			addActor(countLabel);
			countLabel.setAlignment(Align.center);

			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					useSkill();
					super.clicked(event, x, y);
				}
			});
		} else {
			Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox2"));
			boxImage.setBounds(0, 0, 60, 60);
			addActor(boxImage);
		}

		setSize(60, 60);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void useSkill() {
		if (enable){
			if (buttonMask.enable()){
				if (amount != -1) {
					// Example with amount 1: one use drops count to 0, shows "0", disables the
					// mask and still fires the skill. Later calls stop at this check because count
					// is no longer above 0.
					if (count > 0) {
						count--;
						countLabel.setText(count + "");
						if (count >= 1) {
							buttonMask.coldDown();
						} else {
							buttonMask.disable();
						}
						startSkill();
					}
				} else {
					// Unlimited uses keep count unchanged; only the cooldown limits how often the
					// skill fires.
					buttonMask.coldDown();
					startSkill();
				}
			}
		}
	}

	@Override
	public void startSkill() {
		EngineCommon.soundManager.play("satsound");
		satSupport.start();
	}

	@Override
	public void endSkill() {

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
