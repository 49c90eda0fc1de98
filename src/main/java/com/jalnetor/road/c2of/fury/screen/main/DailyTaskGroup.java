/*
 * Shows a dialog over a dimmed screen that lists three daily tasks stacked top to bottom, with a
 * back button that closes it. Each TaskItem gets the main screen and its own index. completeTask
 * unlocks the item after the finished one, so the tasks open one after another.
 */
package com.jalnetor.road.c2of.fury.screen.main;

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
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

public class DailyTaskGroup extends Group {
	private MainScreen mainScreen;
	/**
	 * Each item's position in this array equals the index passed to it, and completeTask relies on
	 * that.
	 */
	private TaskItem[] taskItems;
	
	private Drawable shade;
	
	/**
	 * @param mainScreen
	 */
	public DailyTaskGroup(MainScreen mainScreen) {
		this.mainScreen = mainScreen;
		
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		Skin defaultSkin = EngineCommon.resourceManager.getResource("defaultSkin", Skin.class);
		SkinUtil.setTexturesLinear(defaultSkin);
		shade = defaultSkin.getDrawable("dialogDim");
		
		TextureAtlas dailyTaskAtlas =  EngineCommon.resourceManager.getResource("dailytask", TextureAtlas.class);
		// bg
		TextureRegion bgRegion = dailyTaskAtlas.findRegion("taskbg");
		Image bgImage = new Image(bgRegion);
		bgImage.setBounds(0, 0, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(bgImage);
		// back button
		Button backButton = ButtonUtil.createButton(dailyTaskAtlas, "backup", "backdown");
		backButton.setBounds(95, 387, 80, 42);
		addActor(backButton);
		// Closing only removes the dialog from its parent and leaves the task state as it is.
		backButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// play sound
				EngineCommon.soundManager.play("buttonhit");
				// remove
				DailyTaskGroup.this.remove();
				
				super.clicked(event, x, y);
			}
			
		});
		
		// TaskItem
		taskItems = new TaskItem[3];
		// #1
		taskItems[0] = new TaskItem(mainScreen, 0);
		// The items share an x of 215 and step down the panel, from y 275 to 160 to 55.
		taskItems[0].setPosition(215, 275);
		addActor(taskItems[0]);
		// #2
		taskItems[1] = new TaskItem(mainScreen, 1);
		taskItems[1].setPosition(215, 160);
		addActor(taskItems[1]);
		// #3
		taskItems[2] = new TaskItem(mainScreen, 2);
		taskItems[2].setPosition(215, 55);
		addActor(taskItems[2]);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Group#draw(com.badlogic.gdx.graphics.g2d.Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The same dimming as the reward dialog: stage corners are mapped to parent space so the
		// shade covers the full stage.
		if (shade != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			Stage stage = getStage();
			Vector2 point1 = stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 point2 = stageToLocalCoordinates(new Vector2(stage.getWidth(), stage.getHeight()));
			shade.draw(batch, point1.x + getX(), point1.y + getY(), point2.x + getX(), point2.y + getY());
		}
		
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * @param itemIndex
	 */
	public void completeTask(int itemIndex) {
		// 下一个Item
		int currentIndex = itemIndex + 1;
		// Finishing index 0 unlocks 1, and finishing index 1 unlocks 2. Finishing index 2 gives 3,
		// which is not below the length of 3, so nothing happens.
		if (currentIndex < taskItems.length) {
			taskItems[currentIndex].unlock();
		}
	}
}
