/*
 * Draws one of five line frames beside the car, chosen by an index that callers set; the actor
 * never changes the index itself over time.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

/**
 * 小车右边的线条
 *
 */
public class RightLines extends Actor {

	private TextureRegion[] lineRegions;
	// 当前显示的线条
	private int				index;

	public RightLines(){
		init();
	}

	private void init(){
		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);
		lineRegions = new TextureRegion[5];
		lineRegions[0] = equipScreenAtlas.findRegion("rightline1");
		lineRegions[1] = equipScreenAtlas.findRegion("rightline2");
		lineRegions[2] = equipScreenAtlas.findRegion("rightline3");
		lineRegions[3] = equipScreenAtlas.findRegion("rightline4");
		lineRegions[4] = equipScreenAtlas.findRegion("rightline5");
		// The actor's size comes from the first frame, so every frame is stretched to that size
		// when drawn.
		setSize(lineRegions[0].getRegionWidth(), lineRegions[0].getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(lineRegions[index], getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	public int getIndex() {
		return index;
	}

	/**
	 * Callers must keep index between 0 and 4, the bounds of the five-frame array that draw reads.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
