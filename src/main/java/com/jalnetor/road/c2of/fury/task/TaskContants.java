/*
 * Holds a table of task rows, each three comma-separated numbers, and draws three distinct rows
 * from it at random.
 */
package com.jalnetor.road.c2of.fury.task;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public class TaskContants {
  public static String[] tasksData = {
    "1, 100, 1000", // Task1, Task2, ......
    "2,2000,1000",
    "3,4800,1000",
    "4, 10, 1000",
    
    "5, 5000, 1000",
    "6,300,1000"
  };
  
  public static String[] getRandomTasks() {
    ArrayList<Integer> indexList = new ArrayList<>();
    for (int i = 0; i < tasksData.length; i++) {
      indexList.add(i);
    }
    String[] tasks = new String[3];
    // Picking from a shrinking index list gives three different rows; the table needs at least
    // three entries, or the list runs empty.
    for (int i = 0; i < 3; i++) {
      int index = MathUtils.random(0, indexList.size() - 1);
      Gdx.app.log("TaskContants", "random index: " + indexList.get(index));
      tasks[i] = tasksData[indexList.get(index)];
      indexList.remove(index); // remove index which is already gotten
    }
    return tasks;
  }
}
