/*
 * Builds a Label of the text with a new style that holds only the given font.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelUtil
{

	public static Label createLabel(String text, BitmapFont font)
	{
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = font;
		return new Label(text, style);
	}
}
