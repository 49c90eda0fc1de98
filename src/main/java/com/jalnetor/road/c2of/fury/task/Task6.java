/*
 * A task for enemies killed over runs. current holds progress passed into the constructor, and
 * update adds the level screen's kill count for the current run. Reaching the target completes and
 * saves the task and asks the screen to pay the reward. save writes the carried progress plus this
 * run's kills while a screen is attached, and current alone otherwise.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

/**
 * 任务六：当天完成击败x个敌人
 */
public class Task6 implements Task {
  private int index;
  private int itemIndex;
  private int target; // 任务目标的个数
  private int money;
  private TaskState taskState;
  
  private int current; // 当前完成的个数
  private String detail;
  private LevelScreen levelScreen;

  public Task6(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
    this.itemIndex = itemIndex;
    this.index = index;
    this.target = target;
    this.money = money;
    this.taskState = taskState;
    this.current = current;
    this.detail = "On the same day, the cumulative\n" + "killed " + target + " enemy, reward " + money + " gold";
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
      // With target 300, current 280 and 20 kills this run, 300 >= 300 completes the task.
      if (current + levelScreen.getKilledAmount() >= target) {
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
    // complete goes through save, so the stored progress includes this run's kills.
    save();
  }

  @Override
  public void giveUp() {
    
  }
  
  @Override
  public void save() {
    String saveText;
    if (levelScreen != null) {
      // For example, index 6, current 280 and 15 kills save "6,300,1000,2,295" while Ongoing.
      saveText = index + "," + target + "," + money + "," + taskState.index + "," + (current + levelScreen.getKilledAmount());
    } else {
      saveText = index + "," + target + "," + money + "," + taskState.index + "," + current;
    }
    
    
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

  /**
   * Until this is called, update does nothing and save stores current alone.
   */
  @Override
  public void setLevelScreen(LevelScreen levelScreen) {
    this.levelScreen = levelScreen;
  }
}
