/*
 * The contract every daily task implements: a state from TaskState, a detail text, persistence
 * through save, and progress hooks driven by the level screen.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.screen.LevelScreen;

public interface Task {

  public enum TaskState {
    Locked(0), Unlock(1), Ongoing(2), Completed(3);
    
    public int index;
    private TaskState(int index) {
      this.index = index;
    }
    
    /**
     * Linear lookup by stored index; it returns null for a value with no matching state, such as
     * 4.
     */
    public static TaskState getTaskState(int index) {
      for (TaskState state : TaskState.values()) {
        if (index == state.index) {
          return state;
        }
      }
      return null;
    }
    
  }
  
  public void setLevelScreen(LevelScreen levelScreen);
  public void accept(); // 接受任务时调用
  public void update(); // 更新任务进度
  public void add(); // 增加任务完成进度
  public void complete(); //完成任务调用
  public void giveUp(); // 放弃任务调用
  public void save(); // 保存任务数据
  public int getItemIndex();
  
  public String getDetail(); // 获取任务描述
  
  public TaskState getTaskState();
  public void setTaskState(TaskState taskState);
}
