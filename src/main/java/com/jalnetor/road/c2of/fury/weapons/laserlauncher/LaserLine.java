/*
 * Draws a laser beam as one sprite stretched from a start point to an end point. reset sets the
 * sprite's position, length and angle from the two points. setLaserLineRotation turns the sprite
 * without changing its length. The sprite pivots about its left end, so turning it swings the beam
 * around the start point.
 */
package com.jalnetor.road.c2of.fury.weapons.laserlauncher;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LaserLine extends Actor {
    private TextureAtlas weaponsAtlas;
    private Vector2 start;
    private Vector2 end;
    private Sprite lineSprite;

    public LaserLine(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        this.init();
    }

    private void init() {
        this.start = new Vector2(0, 0);
        this.end = new Vector2(0, 0);
        this.lineSprite = new Sprite(this.weaponsAtlas.findRegion("laserline"));
        // The 318 width is replaced by the first reset; the 9 height stays for the beam's
        // thickness.
        this.lineSprite.setSize(318, 9);
        // A pivot at the left edge's vertical middle makes rotation swing the beam about its start
        // point.
        this.lineSprite.setOrigin(0, this.lineSprite.getHeight() / 2);
        // Both points are (0, 0), so the beam has zero length and shows nothing until a real
        // reset.
        this.reset(start.cpy(), end.cpy());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite draws at its own coordinates, not offset by this actor's x and y, so reset
        // points must be in the parent's space.
        lineSprite.draw(batch);

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void reset(Vector2 start, Vector2 end) {
        this.start = start;
        this.end = end;

        // sub changes the passed end vector into the difference, so the stored end is no longer
        // the end point. For example, start (10, 20) and end (110, 120) give (100, 100): a beam of
        // length about 141.4 at 45 degrees, placed at (10, 15.5).
        Vector2 line = end.sub(start);
        this.lineSprite.setBounds(start.x, start.y - this.lineSprite.getHeight() / 2,
                line.len(), this.lineSprite.getHeight());

        // angleRad is an atan2 result, so degrees lie between -180 and 180.
        float degrees = line.angleRad() * MathUtils.radiansToDegrees;
        this.lineSprite.setRotation(degrees);
    }

    public void setLaserLineRotation(float degrees) {
        lineSprite.setRotation(degrees);
    }
}
