/*
 * Reads and writes the music and sound on/off switches in a libGDX Preferences store through one
 * shared instance. Both switches default to true when nothing has been saved yet.
 */
package com.simple.lib.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 声音设置
 */
public class AudioSetting {

	public static AudioSetting instance;
	
	private AudioSetting()
	{		
	}
	
	/**
	 * The instance is created lazily on the first call, and every later call returns that same
	 * object.
	 */
	public static AudioSetting getInstance()
	{
		if(instance == null)
		{
			instance = new AudioSetting();
		}
		
		return instance;
	}
	
	/**
	 * This initializer runs when the instance is built, so Gdx.app must already exist before the
	 * first getInstance call.
	 */
	private Preferences preferences = Gdx.app.getPreferences("audio.setting");
	
	public void setMusicEnable(boolean musicEnable)
	{
		preferences.putBoolean("musicenable", musicEnable);
		// Flushing after each put writes the change to storage right away.
		preferences.flush();
	}
	
	public boolean getMusicEnable()
	{
		return preferences.getBoolean("musicenable", true);
	}
	
	public void setSoundEnable(boolean soundEnable)
	{
		preferences.putBoolean("soundenable", soundEnable);
		preferences.flush();
	}
	
	public boolean getSoundEnable()
	{
		return preferences.getBoolean("soundenable", true);
	}
}
