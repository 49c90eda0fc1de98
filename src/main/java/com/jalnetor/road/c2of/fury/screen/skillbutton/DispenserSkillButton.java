/*
 * Shows a 60 by 60 button for the spares dispenser skill and runs it. Each use plays a sound,
 * resets a single reused SparesDispenser and hands it, with the configured heal amount, to the
 * level's car. Use count, cooldown and heal come from the skill config for the given SkillInfo. An
 * amount of -1 means unlimited uses, shown with a different frame and no count label. A
 * SkillButtonMask child drives the cooldown and exhausted display, and useSkill acts only while
 * the enable flag set through setEnable is true and the mask reports itself ready.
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
import com.jalnetor.road.c2of.fury.skills.sparesdispenser.SparesDispenser;
import com.simple.lib.common.EngineCommon;

public class DispenserSkillButton extends Group implements SkillButton {
	public TextureAtlas skillUIAtlas;
	public BitmapFont skillCountFont;
	/**
	 * Starts false, so useSkill does nothing until setEnable(true) is called.
	 */
	public boolean enable;
	public float coldDown;
	public float recoverHP;
	public float duration;
	public int amount;
	public int count;
	public LevelScreen levelScreen;
	public SkillButtonMask buttonMask;
	public Label countLabel;
	private SparesDispenser sparesDispenser;

	public DispenserSkillButton(LevelScreen levelScreen, SkillInfo skillInfo) {
		this.levelScreen = levelScreen;
		SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
		amount = skillConfigData.amount;
		coldDown = skillConfigData.cd;
		recoverHP = skillConfigData.recoverHP;
		// count starts at the configured amount and is lowered only by useSkill.
		count = amount;
		sparesDispenser = new SparesDispenser();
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

		TextureRegion iconRegion = skillUIAtlas.findRegion("skilldispensericon");
		Image skillIcon = new Image(iconRegion);
		skillIcon.setBounds(0, 0, 60, 60);
		addActor(skillIcon);

		// The mask is added after the icon and before the frame and count label, so it draws over
		// the icon but under them.
		buttonMask = new SkillButtonMask(this, skillUIAtlas, coldDown, duration);
		buttonMask.setPosition(0, 0);
		addActor(buttonMask);

		// Only limited-use buttons get the count label and a click listener; with amount -1 only
		// the alternate frame is added.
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
					// Example with amount 2: the first use leaves count at 1 and starts the
					// cooldown. The next use, once the mask is ready, leaves count at 0 and
					// disables the mask, yet startSkill still runs for that last use. After that,
					// this check blocks further uses.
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
					// Unlimited skills never decrement anything; they only start the cooldown
					// before firing.
					buttonMask.coldDown();
					startSkill();
				}
			}
		}
	}

	@Override
	public void startSkill() {
		EngineCommon.soundManager.play("dispensersound");
		// The same dispenser object serves every use, so it is reset before being handed to the
		// car again.
		sparesDispenser.reset();
		levelScreen.getCar().useSparesDispenser(recoverHP, sparesDispenser);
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
