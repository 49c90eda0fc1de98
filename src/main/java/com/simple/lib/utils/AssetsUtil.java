/*
 * Turns on linear filtering for each texture page of an atlas, so its regions stay smooth when
 * scaled instead of looking blocky.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectSet;

public class AssetsUtil
{

	public AssetsUtil()
	{

	}
	
	public static void setTexturesLinear(TextureAtlas textureAtlas)
	{
		ObjectSet<Texture> textures = textureAtlas.getTextures();
		for(Texture texture : textures)
		{
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}

}
