/*
 * Makes a skin's graphics render smoothly when scaled by turning on linear filtering for each
 * texture page of its atlas and for each font texture the skin holds.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Iterator;

/**
 * 皮肤工具
 */
public class SkinUtil
{

	public SkinUtil()
	{
	}
	
	public static void setTexturesLinear(Skin skin)
	{
		// The skin must have an atlas attached, because its textures are read straight away.
		TextureAtlas atlas = skin.getAtlas();
		ObjectSet<Texture> textures = atlas.getTextures();
		for(Texture texture : textures)
		{
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		ObjectMap<String, BitmapFont> bitmapFonts = skin.getAll(BitmapFont.class);
		Iterator<String> iterator = bitmapFonts.keys().iterator();
		
		String key = null;
		while (iterator.hasNext())
		{
			key = iterator.next();
			BitmapFont bitmapFont = bitmapFonts.get(key);
			// A font's texture may also be one of the atlas pages already filtered above; setting
			// the same filter again does no harm.
			Texture texture = bitmapFont.getRegion().getTexture();
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}

}
