/*
 * Draws a four-frame looping spin from the weapons atlas as a 150 by 30 actor that rotates about a
 * fixed pivot, with draw applying the actor's colour, scale and rotation. Both position helpers
 * map local points through localToStageCoordinates, so they follow the barrel's rotation and its
 * parents, and each call returns a new vector.
 */
package com.jalnetor.road.c2of.fury.weapons.minigun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Spinning minigun barrel. The minigun fires continuously, so the spin loops; it only advances
 * while the weapon acts.
 */
public class MinigunBarrel extends Actor {
    private TextureAtlas weaponsAtlas;

    private Animation<TextureRegion> spinAnim;
    private float stateTime;

    public MinigunBarrel(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        init();
    }

    private void init() {
        TextureRegion[] regions = {
                weaponsAtlas.findRegion("minigunbarrel1"),
                weaponsAtlas.findRegion("minigunbarrel2"),
                weaponsAtlas.findRegion("minigunbarrel3"),
                weaponsAtlas.findRegion("minigunbarrel4")
        };
        spinAnim = new Animation<TextureRegion>(0.04f, regions);
        spinAnim.setPlayMode(Animation.PlayMode.LOOP);

        setSize(150, 30);
        // Pivot over the pedestal, on the barrel axis.
        setOrigin(20, 15);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The batch colour stays set after this call, so later draws in the same batch inherit it
        // unless they set their own.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(spinAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;
        super.act(delta);
    }

    public Vector2 getScreenOrigin() {
        return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
    }

    /**
     * With the barrel at (x, y) and turned 90 degrees, the point (150, 15) lies 130 past the pivot
     * along the axis, so it maps to (x + 20, y + 145) before any parent transform.
     */
    public Vector2 getCreateBulletPosition() {
        // Just past the muzzle, on the barrel axis.
        return localToStageCoordinates(new Vector2(getWidth(), getOriginY()));
    }
}
