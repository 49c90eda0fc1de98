/*
 * Builds one row of the daily task list: a centred description label on the left and a TaskButton
 * to its right, both backed by a Task rebuilt from stored preference data. getTask turns the saved
 * comma-separated record for a slot into the matching Task subclass. unlock moves both that model
 * and the button to the Unlock state.
 */
package com.jalnetor.road.c2of.fury.screen.main;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.MainScreen;
import com.jalnetor.road.c2of.fury.task.Task;
import com.jalnetor.road.c2of.fury.task.Task1;
import com.jalnetor.road.c2of.fury.task.Task2;
import com.jalnetor.road.c2of.fury.task.Task3;
import com.jalnetor.road.c2of.fury.task.Task4;
import com.jalnetor.road.c2of.fury.task.Task5;
import com.jalnetor.road.c2of.fury.task.Task6;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.LabelUtil;

public class TaskItem extends Group {
	private MainScreen mainScreen;

	private Task task;
	private TaskButton taskButton;
	public TaskItem(MainScreen mainScreen, int itemIndex) {
		this.mainScreen = mainScreen;
		task = getTask(itemIndex);
		init();
	}

	private void init() {
		BitmapFont levelTotalMoenyFont = EngineCommon.resourceManager.getResource("leveltotalmoney", BitmapFont.class);

		Label taskLabel = LabelUtil.createLabel(task.getDetail(), levelTotalMoenyFont);
		// Layout: the label covers x 0 to 350, the button starts at x 360 and 15 up, and the whole
		// row is 430 by 72.
		taskLabel.setBounds(0, 0, 350, 72);
		taskLabel.setAlignment(Align.center);
		addActor(taskLabel);

		taskButton = new TaskButton(mainScreen, task);
		taskButton.setPosition(360, 15);
		addActor(taskButton);

		setSize(430, 72);
	}

	public static Task getTask(int itemIndex) {
		//获取任务实例
		String[] temp = DataPreferences.getInstance().getTaskData(itemIndex).split(",");
		int index = Integer.valueOf(temp[0].trim());
		int target = Integer.valueOf(temp[1].trim());
		int money = Integer.valueOf(temp[2].trim());
		int state = Integer.valueOf(temp[3].trim());
		int current = Integer.valueOf(temp[4].trim());
		Task task = null;
		// The first field picks the subclass. For example, "3, 10, 200, 1, 4" yields a Task3 for
		// this slot with target 10, money 200, state TaskState.getTaskState(1) and progress 4. Any
		// kind outside 1 to 6 leaves task null.
		switch (index){
			case 1:
				task = new Task1(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			case 2:
				task = new Task2(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			case 3:
				task = new Task3(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			case 4:
				task = new Task4(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			case 5:
				task = new Task5(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			case 6:
				task = new Task6(itemIndex, index, target, money, Task.TaskState.getTaskState(state), current);
				break;
			default:
				break;
		}
		return task;
	}

	/**
	 * Both calls are needed because TaskButton.setTaskState updates only the widget.
	 */
	public void unlock() {
		task.setTaskState(Task.TaskState.Unlock);
		taskButton.setTaskState(Task.TaskState.Unlock);
	}
}
