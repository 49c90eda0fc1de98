/*
 * A task completed when the distance of the current run reaches the target. accept sets it
 * Ongoing, saves it and records it as the ongoing task. update, with a level screen attached,
 * checks the screen's distance, then completes the task and asks the screen to pay the reward.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

/**
 * 任务二：跑多少米
 */
public class Task2 implements Task {
  private int index;
  private int itemIndex;
  private int target; // 任务目标的个数
  private int money;
  private TaskState taskState;
  
  private int current; // 当前完成的个数
  private String detail;
  private LevelScreen levelScreen;

  public Task2(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
    this.itemIndex = itemIndex;
    this.index = index;
    this.target = target;
    this.money = money;
    this.taskState = taskState;
    this.current = current;
    this.detail = "The epicycle run " + target + " meters, \n" + "reward " + money + " gold";
  }
  
  @Override
  public void accept() {
    taskState = TaskState.Ongoing;
    save();
    DataPreferences.getInstance().setOngoingTaskIndex(itemIndex);
  }

  @Override
  public void update() {
    if (levelScreen != null && taskState == TaskState.Ongoing) {
      // This compares only the current run's distance, so with target 2000 a run of exactly 2000
      // already completes the task.
      if (levelScreen.getDistance() >= target) {
        complete();
        levelScreen.completeTask(itemIndex, money);
      }
    }
  }
  
  @Override
  public void add() {
    
  }

  @Override
  public void complete() {
    taskState = TaskState.Completed;
    save();
  }

  @Override
  public void giveUp() {
    
  }
  
  @Override
  public void save() {
    // Progress is written as 0 because only the live distance counts, for example
    // "2,2000,1000,2,0" while Ongoing with index 2.
    String saveText = index + "," + target + "," + money + "," + taskState.index + "," + 0;
    DataPreferences.getInstance().setTaskData(itemIndex, saveText);
  }

  @Override
  public String getDetail() {
    return detail;
  }

  @Override
  public TaskState getTaskState() {
    return taskState;
  }
  
  @Override
  public void setTaskState(TaskState taskState) {
    this.taskState = taskState;
    save();
  }

  @Override
  public int getItemIndex() {
    return itemIndex;
  }

  @Override
  public void setLevelScreen(LevelScreen levelScreen) {
    this.levelScreen = levelScreen;
  }
}
