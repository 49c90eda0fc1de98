/*
 * Builds scene2d buttons either from a skin or from named atlas regions used as up, down, disabled
 * or checked images. Each call creates a new ButtonStyle, so buttons never share a style object.
 */
package com.simple.lib.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ButtonUtil
{

	public ButtonUtil()
	{
	}

	public static Button createTextButton(String text, Skin skin)
	{
		return new TextButton(text, skin);
	}

	public static Button createButton(TextureAtlas textureAtlas, String upRegionName, String downRegionName)
	{
		// Only the up and down states are set here, so a disabled button still shows the up image.
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = new TextureRegionDrawable(textureAtlas.findRegion(upRegionName));
		style.down = new TextureRegionDrawable(textureAtlas.findRegion(downRegionName));
		return new Button(style);
	}
	
	public static Button createButton(TextureAtlas textureAtlas, String upRegionName, String downRegionName, String disabledRegionName)
	{
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = new TextureRegionDrawable(textureAtlas.findRegion(upRegionName));
		style.down = new TextureRegionDrawable(textureAtlas.findRegion(downRegionName));
		style.disabled = new TextureRegionDrawable(textureAtlas.findRegion(disabledRegionName));
		return new Button(style);
	}
	
	public static Button createCheckButton(TextureAtlas textureAtlas, String upRegionName, String checkedRegionName)
	{
		// No down image is set, so pressing the button shows the up or checked image; Button
		// switches between the two when clicked.
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = new TextureRegionDrawable(textureAtlas.findRegion(upRegionName));
		style.checked = new TextureRegionDrawable(textureAtlas.findRegion(checkedRegionName));
		return new Button(style);
		
	}
}
