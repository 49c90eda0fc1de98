/*
 * A task whose distance adds up over runs. current holds progress passed into the constructor, and
 * each update adds the current run's distance from the level screen. When the sum reaches the
 * target, the task is completed and saved and the screen is asked to pay the reward. save writes
 * the carried progress plus this run's distance.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public class Task3 implements Task {
  private int index;
  private int itemIndex;
  private int target; // 任务目标的个数
  private int money;
  private TaskState taskState;
  
  private int current; // 当前完成的个数
  private String detail;
  private LevelScreen levelScreen;

  public Task3(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
    this.itemIndex = itemIndex;
    this.index = index;
    this.target = target;
    this.money = money;
    this.taskState = taskState;
    this.current = current;
    this.detail = "Cumulative day run " + target + " meters, \n" + "reward " + money + " gold";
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
      // With current 3000 and a run distance of 2000, 5000 >= 4800 completes the task.
      if (current +  levelScreen.getDistance() >= target) {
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
    // Without a level screen, only the carried progress is written.
    if (levelScreen != null) {
      // For example, index 3, current 3000 and a distance of 2000 give "3,4800,1000,3,5000" once
      // completed.
      saveText = index + "," + target + "," + money + "," + taskState.index + "," + (current + levelScreen.getDistance());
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
