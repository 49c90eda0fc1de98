/*
 * Callbacks for each stage of a level's life, plus the four states a level can be in.
 */
package com.jalnetor.road.c2of.fury.screen;

public interface LevelLifeCycle {
    void levelStart();

    void levelPause();

    void levelResume();

    void levelOver();

    void levelWin();

    void levelRestart();

    void levelExit();

    enum LevelState {
        Running, Paused, Win, Over
    }
}
