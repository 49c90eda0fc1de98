/*
 * Modal warning shown when the player goes into battle with no weapon equipped, built from a
 * background image and two buttons taken from one texture atlas. Before the children are drawn, a
 * dim drawable from the default skin is painted over the stage so the screen behind looks
 * darkened. The back button only hides the group. The continue button hides it and then asks the
 * owning EquipScreen to switch to the level screen. Visibility is toggled through show, so one
 * instance is reused rather than rebuilt each time.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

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
import com.jalnetor.road.c2of.fury.screen.EquipScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

/**
 * 出战无武器时的提示对话框
 *
 */
public class NoWeaponWarningGroup extends Group {

	private Drawable	shade;

	private EquipScreen equipScreen;
	public NoWeaponWarningGroup(EquipScreen equipScreen){
		this.equipScreen = equipScreen;
		init();
	}

	private void init(){
		Skin skin = EngineCommon.resourceManager.getResource("defaultSkin", Skin.class);
		SkinUtil.setTexturesLinear(skin);
		shade = skin.getDrawable("dialogDim");
		
		TextureAtlas atlas = EngineCommon.resourceManager.getResource("warning", TextureAtlas.class);
		//背景
		TextureRegion bgRegion = atlas.findRegion("noweaponwarningbg");
		Image bgImage = new Image(bgRegion);
		// The background keeps the region's own pixel size at offset 100,99 inside the group, and
		// both buttons sit at y 107, just above its lower edge.
		bgImage.setBounds(100, 99, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(bgImage);
		
		//返回按钮
		Button backButton = ButtonUtil.createButton(atlas, "warningbackup", "warningbackdown");
		backButton.setBounds(120, 107, 102, 53);
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				EngineCommon.soundManager.play("buttonhit");
				// Back only hides the dialog and leaves the player on the equip screen.
				setVisible(false);
			}
		});
		addActor(backButton);
		
		//继续按钮
		Button continueButton = ButtonUtil.createButton(atlas, "warningcontinueup", "warningcontinuedown");
		continueButton.setBounds(578, 107, 102, 53);
		continueButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Continue goes ahead without a weapon: the dialog is hidden and the equip screen
				// is asked to move to the level screen.
				EngineCommon.soundManager.play("buttonhit");
				setVisible(false);
				equipScreen.toLevelScreen();
			}
		});
		addActor(continueButton);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The dim layer is painted first, tinted by the group's colour times the parent alpha, so
		// the background and buttons drawn by super.draw appear on top of it.
		if (shade != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			Stage stage = getStage();
			// The stage corners are mapped into this group's local space and then shifted by the
			// group's position, so the dim area follows the stage's size rather than the group's.
			Vector2 stageBottomLeft = stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 stageTopRight = stageToLocalCoordinates(new Vector2(stage.getWidth(), stage.getHeight()));

			shade.draw(batch, stageBottomLeft.x + getX(), stageBottomLeft.y + getY(), stageTopRight.x + getX(), stageTopRight.y + getY());
		}
		super.draw(batch, parentAlpha);
	}

	public void show(boolean show){
		setVisible(show);
	}
}
