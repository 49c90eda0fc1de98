/*
 * Draws the helicopter's gun as a child group: a still first frame when idle, or a one-shot
 * four-frame firing animation with a visible muzzle effect child when shooting. The owning
 * Helicopter switches it through changeState, which also restarts the animation clock.
 */
package com.jalnetor.road.c2of.fury.enemies.plane;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.simple.lib.common.EngineCommon;

public class HelicopterGun extends Group {
    public enum State {
        Idle, Shoot
    }

    private TextureRegion idleRegion;
    private Animation<TextureRegion> shootAnim;
    private float stateTime;
    private State state;
    private HelicopterGunShootEffect shootEffect;

    public HelicopterGun() {
        state = State.Idle;
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("carenemy", TextureAtlas.class);

        TextureRegion[] frames = new TextureRegion[4];
        frames[0] = atlas.findRegion("helicoptergun0001");
        frames[1] = atlas.findRegion("helicoptergun0002");
        frames[2] = atlas.findRegion("helicoptergun0003");
        frames[3] = atlas.findRegion("helicoptergun0004");
        idleRegion = frames[0];

        // NORMAL mode at 0.1 s per frame plays for 0.4 s, then holds the last frame for the rest
        // of the burst.
        shootAnim = new Animation(0.1f, frames);
        shootAnim.setPlayMode(Animation.PlayMode.NORMAL);

        shootEffect = new HelicopterGunShootEffect(atlas);
        // This offset is relative to the gun, so the effect moves with it.
        shootEffect.setPosition(-87, -5);
        addActor(shootEffect);

        setSize(50, 28);
        // Starts idle with the effect hidden.
        changeState(State.Idle);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (state) {
            case Idle:
                // Drawn without rotation; any tilt comes from the parent group's transform.
                batch.draw(idleRegion, getX(), getY(), getWidth(), getHeight());
                break;
            case Shoot:
                batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
                break;
        }

        super.draw(batch, parentAlpha);
    }

    public void changeState(State state) {
        this.state = state;
        // Resetting stateTime makes each burst replay the firing frames from the start.
        stateTime = 0;
        if (state == State.Shoot) {
            shootEffect.setVisible(true);
        } else {
            shootEffect.setVisible(false);
        }
    }
}
