/*
 * Builds the full-screen loading view: a stretched background, an animated car and a progress bar,
 * all cut from one texture atlas, plus a percentage label in a bitmap font. The caller feeds load
 * progress through setProgress, which updates the bar and the label together. This group owns the
 * atlas and the font that its children draw from, so the caller must call dispose once the view is
 * no longer drawn.
 */
package com.jalnetor.road.c2of.fury.screen.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectSet;
import com.simple.lib.common.EngineCommon;

public class LoadGroup extends Group implements Disposable {

	private LoadingBar loadingBar;
	private TextureAtlas loadingAtlas;
	private BitmapFont font;
	
	private Label progressLabel;
	
	public LoadGroup() {
		init();
	}
	
	/**
	 * init
	 */
	private void init() {
		// TextureAtlas
		loadingAtlas = new TextureAtlas(Gdx.files.internal("data/screens/loadingscreen.atlas"));
		// LINEAR
		ObjectSet<Texture> textures = loadingAtlas.getTextures();
		// Linear filtering on every atlas page smooths the regions when the stage scales them to
		// fit the screen.
		for (Texture texture : textures) {
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// font
		font = new BitmapFont(Gdx.files.internal("data/fonts/loading.fnt"));
		// The font's glyphs live in their own texture, outside the atlas, so that texture needs
		// its filter set separately.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setSize(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		
		// bg
		Image bgImage = new Image(loadingAtlas.findRegion("loadinggb"));
		// The background stretches to the full-screen size set just above, rather than keeping the
		// region's pixel size.
		bgImage.setBounds(0, 0, getWidth(), getHeight());
		addActor(bgImage);
		//car
		LoadingCar loadingCar = new LoadingCar(loadingAtlas);
		loadingCar.setPosition(310, 240);
		addActor(loadingCar);
		// loadingBar
		loadingBar = new LoadingBar(loadingAtlas);
		loadingBar.setPosition(165, 213);
		addActor(loadingBar);
		
		// label
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		// The text starts empty and appears only after the first setProgress call.
		progressLabel = new Label("", labelStyle);
		progressLabel.setAlignment(Align.left);
		progressLabel.setPosition(382, 190);
		addActor(progressLabel);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Group#act(float)
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Group#draw(com.badlogic.gdx.graphics.g2d.Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * @param progress
	 */
	public void setProgress(float progress) {
		loadingBar.setProgress(progress);
		// Progress is a fraction from 0 to 1, and the cast truncates: 0.456 shows "45%". The bar
		// clamps its input but the label does not, so 1.2 fills the bar and shows "120%".
		progressLabel.setText((int) (progress * 100) + "%");
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.utils.Disposable#dispose()
	 */
	@Override
	public void dispose() {
		// The car and the bar hold regions of this atlas, so neither may be drawn after this call.
		loadingAtlas.dispose();
		
		font.dispose();
	}

	
}
