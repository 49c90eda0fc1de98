/*
 * Plays looping or one-shot background music by alias, keeping a cache of Music objects fetched
 * from the ResourceManager. It tracks a single current track, a shared volume and an on/off switch
 * that is loaded from and saved to AudioSetting. Starting a new track stops the previous one, and
 * turning music back on resumes the current track.
 */
package com.simple.lib.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

/**
 * 背景音乐管理者
 */
public class MusicManager {

	private static final String TAG = "MusicManager";
	
	private ResourceManager resourceManager;
	
	/**
	 * A track is put into this cache the first time it is played; setVolume and setEnable act only
	 * on cached tracks.
	 */
	private ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	
	/**
	 * Holds the alias of the last track passed to playMusic, or null if nothing has been played
	 * yet.
	 */
	private String currentMusic;
	
	private float musicVolume = 1f;
	
	private boolean enable = true;
	
	private AudioSetting setting;
	
	public MusicManager(ResourceManager resourceManager)
	{
		this.resourceManager = resourceManager;
		setting = AudioSetting.getInstance();
		if(setting!=null)
			enable = setting.getMusicEnable();
	}
	
	public void addMusic(String alias, Music music)
	{
		musics.put(alias, music);
	}
	
	/**
	 * currentMusic and its looping are recorded even when disabled, so a later setEnable(true) can
	 * start this track as asked. A different track that was current is stopped first.
	 */
	public void playMusic(String alias, boolean isLooping)
	{
		if(currentMusic != null && !currentMusic.equals(alias))
		{
			stopMusic(currentMusic);
		}
		this.currentMusic = alias;
		Music music = musics.get(alias);
		if(music == null)
		{
			// If the alias is not cached, the asset must already have been loaded through the
			// ResourceManager under this alias.
			music = resourceManager.getResource(alias, Music.class);
			musics.put(alias, music);
		}
		
		if(enable)
		{
			playMusic(music, isLooping);
		}
		else
		{
			music.setLooping(isLooping);
		}
	}

	private void playMusic(Music music, boolean isLooping)
	{
		// A track that is already playing is left alone, so calling again does not restart it or
		// change its volume or looping.
		if(!music.isPlaying())
		{
			music.setVolume(musicVolume);
			music.setLooping(isLooping);
			music.play();
		}
	}
	
	public void pauseMusic(String alias)
	{
		Music music = musics.get(alias);
		if(music == null)
		{
			Gdx.app.error(TAG, "Can't find alias \"" + alias + "\" music!");
			return;
		}
		
		if(music.isPlaying())
			music.pause();
	}
	
	public void stopMusic(String alias)
	{
		Music music = musics.get(alias);
		if(music == null)
		{
			Gdx.app.error(TAG, "Can't find alias \"" + alias + "\" music!");
			return;
		}
		music.stop();
	}

	/**
	 * New volume is applied to all cached tracks right away and is also stored for tracks started
	 * later.
	 */
	public void setVolume(float musicVolume)
	{
		for(Music music : musics.values())
		{
			music.setVolume(musicVolume);
		}
		
		this.musicVolume = musicVolume;
	}
	
	public float getMusicVolume()
	{
		
		return this.musicVolume;
	}
	
	/**
	 * The new state is saved to the preferences first. Disabling pauses every playing track;
	 * enabling resumes only the current track.
	 */
	public void setEnable(boolean enable)
	{
		this.enable = enable;
		setting.setMusicEnable(enable);
		Music music = null;
		Iterator<Music> iterator= musics.values().iterator();
		while(iterator.hasNext())
		{
			music = iterator.next();
			if(!enable && music.isPlaying())
			{
				music.pause();
			}
		}
		
		// no music has been played yet
		if(currentMusic == null)
			return;
		music = musics.get(currentMusic);
		if(music == null)
			return;
		
		if(enable)
		{
			music.play();
		}
		else
		{
			if(music.isPlaying())
				music.pause();
		}
	}
	
	public boolean isEnable()
	{
		return enable;
	}
	
	public void switchEnable()
	{
		setEnable(!enable);
	}
}
