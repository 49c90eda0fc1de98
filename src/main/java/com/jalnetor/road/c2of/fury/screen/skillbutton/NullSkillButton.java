/*
 * Draws a fixed 60 by 60 placeholder tile from the skill UI atlas in a skill slot; it has no
 * children, listeners or skill logic, and draw simply stretches the region over the actor's
 * current bounds.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class NullSkillButton extends Actor {
	private TextureRegion nullRegion;

	public NullSkillButton() {
		init();
	}

	private void init() {
		TextureAtlas skillUIAtlas = EngineCommon.resourceManager.getResource("skillui", TextureAtlas.class);
		nullRegion = skillUIAtlas.findRegion("skilluinull");

		setSize(60, 60);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(nullRegion, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
}
