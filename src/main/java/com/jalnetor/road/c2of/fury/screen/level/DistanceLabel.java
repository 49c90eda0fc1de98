/*
 * A level progress bar actor. A foreground strip is drawn up to the fraction of totalDistance
 * covered, a car icon rides on its leading edge, and wall icons mark each entry of wallDistances
 * along the same strip. Wall marker positions are worked out once at construction, while
 * setDistance recomputes only the strip width and the car offset, so draw just reads stored
 * values. The constructor starts the bar at distance 0. The number labels under the bar read the
 * first five wallDistances entries at fixed x offsets, so the array needs at least five values.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.simple.lib.common.EngineCommon;

public class DistanceLabel extends Actor {
    private Texture fgTexture;
    private TextureRegion bgRegion;
    private TextureRegion carIconRegion;
    private TextureRegion wallIconRegion;
    private BitmapFont font;

    private int fgSrcX;
    private int fgSrcY;
    private int fgSrcWidth;
    private int fgSrcHeight;

    private int offsetX;
    private float carIconOffsetX;
    private float totalDistance;
    /**
     * Wall distances in the same units as totalDistance, used both for marker placement and for
     * the number labels.
     */
    private float[] wallDistances;
    /**
     * Marker offsets relative to the actor, one more than the walls, because index 0 is a marker
     * at the very start of the bar.
     */
    private Vector2[] wallPositions;

    public DistanceLabel(float totalDistance, float[] wallDistances) {
        this.totalDistance = totalDistance;
        this.wallDistances = wallDistances;
        init();
    }

    private void init() {
        TextureAtlas levelScreenAtlas = EngineCommon.resourceManager.getResource("levelscreen", TextureAtlas.class);
        bgRegion = levelScreenAtlas.findRegion("distancebg");
        wallIconRegion = levelScreenAtlas.findRegion("distancewallicon");
        carIconRegion = levelScreenAtlas.findRegion("distancecaricon");

        TextureRegion fgRegion = levelScreenAtlas.findRegion("distancefg");
        fgTexture = fgRegion.getTexture();
        fgSrcX = fgRegion.getRegionX();
        fgSrcY = fgRegion.getRegionY();
        fgSrcWidth = fgRegion.getRegionWidth();
        fgSrcHeight = fgRegion.getRegionHeight();

        // Must come after the foreground and icon lookups above, since the positions use
        // fgSrcWidth and the wall icon's width.
        wallPositions = getWallPositions(wallDistances);

        setSize(bgRegion.getRegionWidth(), bgRegion.getRegionHeight());

        font = EngineCommon.resourceManager.getResource("distance", BitmapFont.class);
        setDistance(0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bgRegion, getX(), getY(), getWidth(), getHeight());
        // Draws only the first offsetX pixels of the foreground strip at its source size, inset 14
        // px right and 21 px up from the actor's corner.
        batch.draw(fgTexture, 14 + getX(), 21 + getY(), fgSrcX, fgSrcY, offsetX, fgSrcHeight);

        for (int i = 0; i < wallPositions.length; i++) {
            batch.draw(wallIconRegion, getX() + wallPositions[i].x, getY() + wallPositions[i].y, wallIconRegion.getRegionWidth(), wallIconRegion.getRegionHeight());
        }

        batch.draw(carIconRegion, getX() + carIconOffsetX, 26 + getY(), carIconRegion.getRegionWidth(), carIconRegion.getRegionHeight());

        // The scale labels sit at fixed x offsets: 0 for the start, then the first five wall
        // distances truncated to whole numbers.
        font.draw(batch, "0", getX() + 11, getY() + 18);
        font.draw(batch, (int) wallDistances[0] + "", getX() + 27, getY() + 18);
        font.draw(batch, (int) wallDistances[1] + "", getX() + 52, getY() + 18);
        font.draw(batch, (int) wallDistances[2] + "", getX() + 97, getY() + 18);
        font.draw(batch, (int) wallDistances[3] + "", getX() + 150, getY() + 18);
        font.draw(batch, (int) wallDistances[4] + "", getX() + 205, getY() + 18);

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private Vector2[] getWallPositions(float[] wallDistances) {
        int wallAmount = wallDistances.length;
        // One slot per wall, plus one for the start marker at 0%.
        Vector2[] positions = new Vector2[wallAmount + 1];

        for (int i = 0; i < positions.length; i++) {
            float percent;
            if (i == 0) {
                percent = 0;
            } else {
                percent = wallDistances[i - 1] / totalDistance;
            }
            // Clamping pins a wall beyond totalDistance to the end of the strip.
            percent = MathUtils.clamp(percent, 0, 1);

            // Centres the icon on its point along the strip. For example, with a 200 px strip, a
            // wall at 300 of 1000 and a 10 px icon, x = 14 + 200 * 0.3 - 5 = 69. The icon width is
            // an int, so halving an odd width truncates.
            float x = 14 + fgSrcWidth * percent - wallIconRegion.getRegionWidth() / 2;
            positions[i] = new Vector2(x, 18);
        }
        return positions;
    }

    public void setDistance(float distance) {
        float percent = distance / totalDistance;
        percent = MathUtils.clamp(percent, 0, 1);

        // For example, distance 450 of 1000 with a 200 px strip gives percent 0.45 and offsetX 90.
        // A 12 px car icon then sits at 14 + 90 - 6 = 98, centred on the strip's end; distances
        // past the total stay at the full bar.
        offsetX = (int) (fgSrcWidth * percent);
        carIconOffsetX = 14 + offsetX - carIconRegion.getRegionWidth() / 2;
    }
}
