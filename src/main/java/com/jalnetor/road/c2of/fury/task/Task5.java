/*
 * A task for gold gathered over runs. current holds progress passed into the constructor, and
 * update adds the level screen's reward money for the current run. When the sum reaches the
 * target, the task is completed and saved and the screen is asked to pay the reward. save stores
 * the carried progress plus the run's money while a level screen is attached.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class Task5 implements Task {
  private int index;
  private int itemIndex;
  private int target; // 任务目标的个数
  private int money;
  private TaskState taskState;
  
  private int current; // 当前完成的个数
  private String detail;
  private LevelScreen levelScreen;

  public Task5(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
    this.itemIndex = itemIndex;
    this.index = index;
    this.target = target;
    this.money = money;
    this.taskState = taskState;
    this.current = current;
    this.detail = "On the same day a total of " + target + "\n" + "gold coins, reward " + money + " gold";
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
      // With current 4200 and 800 earned this run, 5000 >= 5000 completes a target of 5000.
      if (current + levelScreen.getRewardMoney() >= target) {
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
    String saveText;
    // Without a level screen, only the carried progress is stored.
    if (levelScreen != null) {
      // For example, index 5, current 4200 and 300 earned save "5,5000,1000,2,4500" while Ongoing.
      saveText = index + "," + target + "," + money + "," + taskState.index + "," + (current + levelScreen.getRewardMoney());
      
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

  @Override
  public void setLevelScreen(LevelScreen levelScreen) {
    this.levelScreen = levelScreen;
  }
}
