package com.jalnetor.road.c2of.fury.track;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Track animation whose frame time a pooled track changes on each reset.
 */
public class TrackAnimation extends Animation<TextureRegion> {

    /**
     * Adds no state or behaviour; every call goes straight to Animation.
     */
    public TrackAnimation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
    }
}
