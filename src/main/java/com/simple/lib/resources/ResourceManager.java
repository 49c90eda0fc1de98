/*
 * Loads assets in the background through a libGDX AssetManager and looks them up by an alias
 * instead of a file path. A caller first registers each file with prepareResource, then calls
 * loadingResources repeatedly until finishLoading is true, and only then fetches assets with
 * getResource. For atlases and fonts, linear texture filtering is applied once, on the first
 * fetch.
 */
package com.simple.lib.resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * 资源管理者
 */
public class ResourceManager implements Disposable
{
	private AssetManager assetManager = new AssetManager();
	
	private ArrayMap<String, String> assetAlias = new ArrayMap<String, String>();
	
	/**
	 * Records, for each atlas or font alias, whether linear filtering has been applied yet; other
	 * asset types have no entry.
	 */
	private ArrayMap<String, Boolean> textureFilters = new ArrayMap<String, Boolean>();
	
	public ResourceManager()
	{
		
	}
	
	public <T> void prepareResource(String alias, String filePath, Class<T> assetClass)
	{
		assetAlias.put(alias, filePath);
		if(assetClass.equals(TextureAtlas.class) || assetClass.equals(BitmapFont.class))
		{
			textureFilters.put(alias, false);
		}
		// This only queues the file; nothing loads until loadingResources is called.
		assetManager.load(filePath, assetClass);
	}
	
	public <T> T getResource(String alias, Class<T> resClass)
	{
		String filePath = assetAlias.get(alias);
		// The asset must have finished loading, and the alias must have been prepared; an unknown
		// alias gives a null path.
		T t = assetManager.get(filePath, resClass);
		if(resClass.equals(TextureAtlas.class))
		{
			// This lookup needs an entry, so an alias requested as an atlas or font must have been
			// prepared with that same class.
			if(!textureFilters.get(alias))
			{
				setFilter((TextureAtlas)t);
				textureFilters.put(alias, true);
			}
		}
		else if(resClass.equals(BitmapFont.class))
		{
			if(!textureFilters.get(alias))
			{
				BitmapFont font = (BitmapFont)t;
				Texture texture = font.getRegion().getTexture();
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				textureFilters.put(alias, true);
			}
		}
		
		return t;
	}
	
	private void setFilter(TextureAtlas textureAtlas)
	{
		ObjectSet<Texture> textures = textureAtlas.getTextures();
		for(Texture texture : textures)
		{
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
	
	public void loadingResources()
	{
		// Each call advances loading by one step, so this is meant to be called every frame while
		// a loading screen is shown.
		assetManager.update();
	}
	
	public float getProgress()
	{
		return assetManager.getProgress();
	}
	
	public boolean finishLoading()
	{
		return getProgress() == 1.0f;
	}

	@Override
	public void dispose()
	{
		assetManager.dispose();
	}
}
