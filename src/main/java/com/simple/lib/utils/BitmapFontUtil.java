package com.simple.lib.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontUtil
{

	public BitmapFontUtil()
	{
	}

	/**
	 * The result is shared by the font and overwritten by its next bounds call, so copy values you
	 * need to keep.
	 */
	public BitmapFont.TextBounds getTextBounds(BitmapFont font, String text)
	{
		BitmapFont.TextBounds textBounds = font.getBounds(text);
		
		return textBounds;
	}
}
