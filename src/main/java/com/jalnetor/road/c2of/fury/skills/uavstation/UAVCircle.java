package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Cover over the gun's mount. It draws in its own colour, so the UAV can flash it on a hit.
 */
public class UAVCircle extends Actor {
    private TextureRegion region;

    public UAVCircle(TextureRegion region) {
        this.region = region;
        // Drawn at the region's pixel size unless resized later.
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is multiplied by the parent's: 0.5 and 0.5 draw at 0.25.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }
}
