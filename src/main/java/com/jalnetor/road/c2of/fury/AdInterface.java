/*
 * Integer codes for scenes, buttons and events, plus the one callback through which the game
 * reports a code to the platform layer. The Android launcher reacts to the scene codes and to
 * GO_BUTTON.
 */
package com.jalnetor.road.c2of.fury;

public interface AdInterface {
	public static final int SCENE_ENTER = 0;
	
	public static final int PLAY_BUTTON = 101;
	public static final int BACK_BUTTON = 102;
	public static final int GO_BUTTON = 103;
	public static final int MENU_BUTTON = 104;
    public static final int RESUME_BUTTON = 105;
    public static final int EXIT_BUTTON = 106;
    public static final int OK_BUTTON = 107;
	
    public static final int BUTTON_CLICKED = 100; 
	
	public static final int MAIN_SCENE = 3;
    public static final int GAME_SCENE = 6;
    public static final int GAMEOVER_SCENE = 9;
    public static final int EQUIP_SCENE = 18;
	
	public static final int EXIT_GAME = 999;

    public void CallbackPage(int nPage);

	
}
