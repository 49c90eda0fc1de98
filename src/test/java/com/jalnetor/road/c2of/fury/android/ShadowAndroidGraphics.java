package com.jalnetor.road.c2of.fury.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no EGL: this answers the device's OpenGL ES 2.0 check. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Without true the backend refuses to start, since it requires OpenGL ES 2.0.
        return true;
    }
}
