/*
 * A task completed when the kills of the current run reach the target. accept marks it Ongoing,
 * saves it and records it as the ongoing task. update, once a level screen is attached, compares
 * the screen's kill count with the target, then completes and saves the task and asks the screen
 * to pay the reward.
 */
package com.jalnetor.road.c2of.fury.task;

import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;

/**
 * 任务一：杀X个敌人
 */
public class Task1 implements Task {
    private int index;
    private int itemIndex;
    private int target; // 任务目标的个数
    private int money;
    private TaskState taskState;

    private int current; // 当前完成的个数
    private String detail;
    private LevelScreen levelScreen;

    public Task1(int itemIndex, int index, int target, int money, TaskState taskState, int current) {
        this.itemIndex = itemIndex;
        this.index = index;
        this.target = target;
        this.money = money;
        this.taskState = taskState;
        this.current = current;
        this.detail = "The epicycle kills the enemy " + target + ", \n" + "reward " + money + " gold";
    }

    @Override
    public void accept() {
        taskState = TaskState.Ongoing;
        save();
        DataPreferences.getInstance().setOngoingTaskIndex(itemIndex);
    }

    @Override
    public void update() {
        // After complete the state is Completed, so later calls skip this block and the reward is
        // paid only once.
        if (levelScreen != null && taskState == TaskState.Ongoing) {
            if (levelScreen.getKilledAmount() >= target) {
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
        // Saved as index,target,money,state,progress with progress written as a literal 0, for
        // example "1,100,1000,3,0" once completed with index 1.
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
        // Every state change is written to storage at once.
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
