/*
 * Plays a one-shot skill-unlock animation as a scene2d actor: the constructor builds a 22-frame
 * animation from the shared "equipscreen" atlas, act advances a private clock and detaches the
 * actor once the last frame has run, and draw shows the frame for the current clock value. The
 * caller only has to add it to a stage or group, since it removes itself.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

/**
 * 技能解锁特效，播放完毕后自动移除
 */
public class SkillUnlockEffect extends Actor {
	private Animation<TextureRegion> effectAnim;
	private float stateTime;

	public SkillUnlockEffect() {
		init();
	}

	private void init() {
		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager
				.getResource("equipscreen", TextureAtlas.class);
		TextureRegion[] regions = new TextureRegion[] {
				equipScreenAtlas.findRegion("skilllock1"),
				equipScreenAtlas.findRegion("skilllock2"),
				equipScreenAtlas.findRegion("skilllock3"),
				equipScreenAtlas.findRegion("skilllock4"),
				equipScreenAtlas.findRegion("skilllock5"),
				equipScreenAtlas.findRegion("skilllock6"),
				equipScreenAtlas.findRegion("skilllock7"),
				equipScreenAtlas.findRegion("skilllock8"),
				equipScreenAtlas.findRegion("skilllock9"),
				equipScreenAtlas.findRegion("skilllock10"),
				equipScreenAtlas.findRegion("skilllock11"),
				equipScreenAtlas.findRegion("skilllock12"),
				equipScreenAtlas.findRegion("skilllock13"),
				equipScreenAtlas.findRegion("skilllock14"),
				equipScreenAtlas.findRegion("skilllock15"),
				equipScreenAtlas.findRegion("skilllock16"),
				equipScreenAtlas.findRegion("skilllock17"),
				equipScreenAtlas.findRegion("skilllock18"),
				equipScreenAtlas.findRegion("skilllock19"),
				equipScreenAtlas.findRegion("skilllock20"),
				equipScreenAtlas.findRegion("skilllock21"),
				equipScreenAtlas.findRegion("skilllock22") };
		// Each frame lasts 0.05 s, so the 22 frames run 22 × 0.05 = 1.1 s before the animation
		// counts as finished; NORMAL plays once and holds the last frame rather than looping.
		effectAnim = new Animation(0.05f, regions);
		effectAnim.setPlayMode(Animation.PlayMode.NORMAL);
		setSize(239, 154);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(),
				getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		// Time is added before the finish check, so a delta that crosses 1.1 s removes the actor
		// in that same call; super.act still runs afterwards for any attached actions.
		stateTime += delta;
		if (effectAnim.isAnimationFinished(stateTime)) {
			remove();
		}
		super.act(delta);
	}

}
