/*
 * Shows the action area of one daily task as a small scene2d group whose visible child depends on
 * the task state: a claimable button, a lock overlay, an in-progress badge or a completed badge.
 * The constructor copies the task's current state, and init builds all four children once. After
 * that, setTaskState only toggles their visibility and the button's disabled flag instead of
 * rebuilding anything. Clicking the enabled button accepts the task, switches this widget to
 * Ongoing and asks the main screen to open the equipment screen.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.task.Task;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class TaskButton extends Group {
	private TextureRegion lockRegion;
	private TextureRegion getRegion;
	private TextureRegion ongoingRegion;
	private TextureRegion completedRegion;
	private Button getButton;
	private Image lockImage;
	private Image ongoingImage;
	private Image completeImage;

	private Task.TaskState state;

	private Task task;

	private MainScreen mainScreen;

	public TaskButton(MainScreen mainScreen, Task task) {
		this.mainScreen = mainScreen;
		this.task = task;
		state = task.getTaskState();
		init();
	}

	private void init() {
		TextureAtlas dailyTaskAtlas = EngineCommon.resourceManager.getResource("dailytask", TextureAtlas.class);
		lockRegion = dailyTaskAtlas.findRegion("lock");
		getRegion = dailyTaskAtlas.findRegion("getup");
		ongoingRegion = dailyTaskAtlas.findRegion("ongoing");
		completedRegion = dailyTaskAtlas.findRegion("completed");

		// Children are added in draw order: the two badges first, then the button, then the lock
		// image last, so the lock draws over the button.
		ongoingImage = new Image(ongoingRegion);
		ongoingImage.setBounds(0, 0, ongoingRegion.getRegionWidth(), ongoingRegion.getRegionHeight());
		addActor(ongoingImage);

		completeImage = new Image(completedRegion);
		completeImage.setBounds(0, 0, completedRegion.getRegionWidth(), completedRegion.getRegionHeight());
		addActor(completeImage);

		getButton = ButtonUtil.createButton(dailyTaskAtlas, "getup", "getdown");
		getButton.setBounds(0, 0, getRegion.getRegionWidth(), getRegion.getRegionHeight());
		addActor(getButton);
		getButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A Locked button stays visible and still receives clicks, so this disabled check
				// is what stops a locked task from being accepted. Ongoing and Completed hide the
				// button entirely.
				if (!getButton.isDisabled()) {
					EngineCommon.soundManager.play("buttonhit");
					// The model is accepted first, then the view is switched to Ongoing, and only
					// then is the screen change requested.
					task.accept();
					setTaskState(Task.TaskState.Ongoing);
					mainScreen.toEquipScreen();
				}
				super.clicked(event, x, y);
			}
		});

		lockImage = new Image(lockRegion);
		// The lock is offset 18 to the right and 20 below the button, so it reaches past the
		// group's bottom edge.
		lockImage.setBounds(18, -20, lockRegion.getRegionWidth(), lockRegion.getRegionHeight());
		addActor(lockImage);

		// The group takes the button's texture size; the lock's overhang lies outside these
		// bounds.
		setSize(getRegion.getRegionWidth(), getRegion.getRegionHeight());

		// Applies the state read in the constructor so that only the matching children start
		// visible.
		setTaskState(state);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Changes only this widget and its cached state, not the Task, so callers that change the
	 * model as well, such as TaskItem.unlock, must call both. Each case sets all five flags, so
	 * any state can safely follow any other.
	 */
	public void setTaskState(Task.TaskState state) {
		this.state = state;
		switch (state) {
		case Locked:
			completeImage.setVisible(false);
			ongoingImage.setVisible(false);
			getButton.setVisible(true);
			getButton.setDisabled(true);
			lockImage.setVisible(true);
			break;
		case Unlock:
			completeImage.setVisible(false);
			ongoingImage.setVisible(false);
			getButton.setVisible(true);
			getButton.setDisabled(false);
			lockImage.setVisible(false);
			break;
		case Ongoing:
			completeImage.setVisible(false);
			ongoingImage.setVisible(true);
			getButton.setVisible(false);
			getButton.setDisabled(true);
			lockImage.setVisible(false);
			break;
		case Completed:
			completeImage.setVisible(true);
			ongoingImage.setVisible(false);
			getButton.setVisible(false);
			getButton.setDisabled(true);
			lockImage.setVisible(false);
			break;
		}
	}
}
