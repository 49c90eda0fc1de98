/*
 * A task counted by calls to add rather than by polling, since update does nothing. Each add,
 * while the task is Ongoing and a level screen is attached, raises current by one. Reaching the
 * target completes and saves the task and asks the level screen to pay the reward.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

/**
 * 任务四：同一天总共执行任务多少次
 */
public class Task4 implements Task {
  private int index;
  private int itemIndex;
  private int target; // 任务目标的个数
  private int money;
  private TaskState taskState;
  
  private int current; // 当前完成的个数
  private String detail;
  private LevelScreen levelScreen;

  public Task4(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
    this.itemIndex = itemIndex;
    this.index = index;
    this.target = target;
    this.money = money;
    this.taskState = taskState;
    this.current = current;
    this.detail = "On the same day totaled " + target + " times, \n" + "reward " + money + " gold";
  }
  
  @Override
  public void accept() {
    taskState = TaskState.Ongoing;
    save();
    DataPreferences.getInstance().setOngoingTaskIndex(itemIndex);
  }

  @Override
  public void update() {
  }
  
  @Override
  public void add() {
    if (levelScreen != null && taskState == TaskState.Ongoing) {
      // The new count is not saved here; it reaches storage only through a later save, such as the
      // one inside complete.
      current++;
      // With target 10 and current 9, one more add makes 10 and completes the task.
      if (current >= target) {
        complete();
        levelScreen.completeTask(itemIndex, money);
      }
    }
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
    // Unlike the other tasks, progress is current itself, for example "4,10,1000,2,7" after seven
    // adds.
    String saveText = index + "," + target + "," + money + "," + taskState.index + "," + current;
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
