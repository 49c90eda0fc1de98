/*
 * Measures text in a given font by building a new GlyphLayout, whose width and height give the
 * size of the text.
 */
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
		return new GlyphLayout(font, text);
	}
}
