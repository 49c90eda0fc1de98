package com.simple.lib.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class BitmapFontUtil
{

	public BitmapFontUtil()
	{
	}

	public GlyphLayout getTextBounds(BitmapFont font, String text)
	{
		GlyphLayout textBounds = new GlyphLayout(font, text);
		
		return textBounds;
	}
}
