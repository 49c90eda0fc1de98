/*
 * Draws the launcher tube and plays its firing animation. The actor switches between Idle, which
 * draws a single frame, and Shoot, which plays 11 frames once. act returns it to Idle when those
 * frames finish. shoot starts the animation, and the two position getters turn local points into
 * stage coordinates so the owner knows where to place missiles.
 */
package com.jalnetor.road.c2of.fury.weapons.guidedmissiles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GuideMissilesBarrel extends Actor {
    private TextureAtlas weaponsAtlas;
    private State state;
    private TextureRegion idleRegion;
    private Animation<TextureRegion> shootAnim;
    private float stateTime;

    public GuideMissilesBarrel(TextureAtlas weaponsAtlas) {
        this.weaponsAtlas = weaponsAtlas;
        init();
    }

    private void init() {
        // The idle frame is the same region as the last firing frame, so the switch back to Idle
        // at the end of a shot causes no visible jump.
        idleRegion = weaponsAtlas.findRegion("guidedmissilesbarrel11");
        TextureRegion[] shootRegions = {
                weaponsAtlas.findRegion("guidedmissilesbarrel1"),
                weaponsAtlas.findRegion("guidedmissilesbarrel2"),
                weaponsAtlas.findRegion("guidedmissilesbarrel3"),
                weaponsAtlas.findRegion("guidedmissilesbarrel4"),
                weaponsAtlas.findRegion("guidedmissilesbarrel5"),
                weaponsAtlas.findRegion("guidedmissilesbarrel6"),
                weaponsAtlas.findRegion("guidedmissilesbarrel7"),
                weaponsAtlas.findRegion("guidedmissilesbarrel8"),
                weaponsAtlas.findRegion("guidedmissilesbarrel9"),
                weaponsAtlas.findRegion("guidedmissilesbarrel10"),
                weaponsAtlas.findRegion("guidedmissilesbarrel11")
        };
        // With 11 frames at 0.04 s each, one shot lasts 0.44 s. NORMAL mode holds the last frame
        // instead of wrapping.
        shootAnim = new Animation(0.04f, shootRegions);
        shootAnim.setPlayMode(Animation.PlayMode.NORMAL);

        setSize(165, 52);
        // The rotation pivot. The owner's setRotation turns the tube about this point, and
        // getScreenOrigin reports it in stage coordinates.
        setOrigin(80, 20);

        changeState(State.Idle);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's tint is multiplied by the parent alpha, so fading the owning group also
        // fades the tube.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        switch (state) {
            case Idle:
                batch.draw(idleRegion,
                        getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
                break;

            case Shoot:
                batch.draw(shootAnim.getKeyFrame(stateTime),
                        getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
                break;
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        stateTime += delta;

        switch (state) {
            case Shoot:
                // Only Shoot is timed. Once stateTime passes 0.44 s, the tube returns to Idle and
                // stateTime goes back to zero.
                if (shootAnim.isAnimationFinished(stateTime)) {
                    changeState(State.Idle);
                }
                break;

            default:
                break;
        }
        super.act(delta);
    }

    private void changeState(State state) {
        this.state = state;
        // Resetting the clock makes every state start at its first frame. Calling shoot during a
        // shot restarts the animation from frame one.
        stateTime = 0;
    }

    public void shoot() {
        changeState(State.Shoot);
    }

    public Vector2 getScreenOrigin() {
        return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
    }

    public Vector2 getCreateMissilePosition() {
        // The muzzle point in the tube's unrotated local space. localToStageCoordinates applies
        // the tube's position and rotation and the parent transforms, so the spawn point follows
        // the barrel's angle.
        Vector2 position = new Vector2(130, 35);
        return localToStageCoordinates(position);
    }

    public enum State {
        Idle,
        Shoot,
    }
}
