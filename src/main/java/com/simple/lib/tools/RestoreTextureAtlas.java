/*
 * Splits a packed atlas page image back into one PNG per region. It reads the region rectangles
 * from the atlas pack file and copies each one out of the page image into its own file named after
 * the region.
 */
package com.simple.lib.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class RestoreTextureAtlas
{
	private static final String TAG = "RestoreTextureAtlas";
	
	public static void restore(FileHandle packFile, FileHandle pngFile, FileHandle destPath)
	{
		// Both the pixmap and atlas are created here and disposed once every region is written.
		Pixmap pixmap = new Pixmap(pngFile);
		TextureAtlas textureAtlas = new TextureAtlas(packFile);
		Array<TextureAtlas.AtlasRegion> regions = textureAtlas.getRegions();
		// Every region is cut from this one pixmap, so pngFile must be the page that the pack file
		// describes.
		for(TextureRegion region : regions)
		{
			int x = region.getRegionX();
			int y = region.getRegionY();
			int width = region.getRegionWidth();
			int height = region.getRegionHeight();
			// When several regions share a name they write to the same file, and the last region
			// written remains.
			String name = ((TextureAtlas.AtlasRegion)region).name;
			
			writePNG(pixmap, x, y, width, height, name, destPath);
		}
		pixmap.dispose();
		textureAtlas.dispose();
	}
	
	private static void writePNG(Pixmap pixmap, int x, int y, int width, int height, String name, FileHandle destPath)
	{
		// The output path is built as an absolute path, for example destPath "/out" and name
		// "hero" give "/out/hero.png".
		FileHandle pngFile = Gdx.files.absolute(destPath.path() + "/" + name + ".png");
		Gdx.app.log(TAG, "png file path: " + pngFile.path());
		Pixmap destPixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// The region's rectangle is copied from the page into the top-left corner of a new pixmap
		// that has the same size as the region.
		destPixmap.drawPixmap(pixmap, 0, 0, x, y, width, height);
		PixmapIO.writePNG(pngFile, destPixmap);
		destPixmap.dispose();
	}
	
	public static void restore(TextureAtlas atlas)
	{
		Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
		for(TextureRegion region : regions)
		{

		}
	}
}
