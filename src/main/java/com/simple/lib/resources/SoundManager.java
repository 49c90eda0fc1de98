/*
 * Plays short sound effects by alias, caching each Sound the first time it is requested from the
 * ResourceManager. A default volume and an on/off switch control playback, and the switch is
 * loaded from and saved to AudioSetting.
 */
package com.simple.lib.resources;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 音效管理者
 */
public class SoundManager {

	private ResourceManager resourceManager;

	private ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	
	private float soundVolume = 1f;
	
	private boolean enable = true;
	
	private AudioSetting setting;
	
	public SoundManager(ResourceManager resourceManager)
	{
		this.resourceManager = resourceManager;
		setting = AudioSetting.getInstance();
		if(setting!=null)
			enable = setting.getSoundEnable();
	}
	
	public void play(String alias)
	{
		play(alias, soundVolume);
	}
	
	public void play(String alias, float volume)
	{
		Sound sound = sounds.get(alias);
		if (sound == null)
		{
			// The sound is fetched and cached even while sound is disabled, so the asset must
			// already be loaded.
			sound = resourceManager.getResource(alias, Sound.class);
			sounds.put(alias, sound);
		}
		
		if(enable)
		{
			play(sound, volume);
		}
	}

	private void play(Sound sound, float volume)
	{
		// Each call starts a new instance of the sound, so calls that overlap layer on top of each
		// other.
		sound.play(volume);
	}

	public void stop(String alias)
	{
		Sound sound = sounds.get(alias);
		if (sound != null)
		{
			// An alias that was never played is not cached and is ignored without an error.
			sound.stop();
		}
	}
	
	public float getSoundVolume()
	{
		return soundVolume;
	}

	/**
	 * Only sounds played after this call with the one-argument play use the new volume; sounds
	 * already playing keep their old volume.
	 */
	public void setVolume(float soundVolume)
	{
		this.soundVolume = soundVolume;
	}
	
	public boolean isEnable()
	{
		return enable;
	}

	public void setEnable(boolean enable)
	{
		this.enable = enable;
		setting.setSoundEnable(enable);
	}
	
	public void switchEnable()
	{
		setEnable(!enable);
	}
}
