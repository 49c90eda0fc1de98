package com.jalnetor.road.c2of.fury.parallax;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParallaxLayer extends Actor {

    private TextureRegion region;
    private float parallaxWidth;
    private float parallaxHeight;
    private float speedX;
    private float speedY;
    private float startX;
    private float startY;
    private float paddingX;
    private float paddingY;
    private boolean loopX;
    private boolean loopY;

    private float offsetX; // accumulated scrolling offset, advanced each time ParallaxLayer.act is called.
    private float offsetY;

    // temp variables to store scrolling coordinates
    private Array<Vector2> positions = new Array<Vector2>();

    public ParallaxLayer(TextureAtlas parallaxAtlas, ParallaxInfo parallaxInfo, int layerIndex) {
        init(parallaxAtlas, parallaxInfo, layerIndex);
    }

    private void init(TextureAtlas parallaxAtlas, ParallaxInfo parallaxInfo, int layerIndex) {

        LayerInfo layerInfo = parallaxInfo.layerInfoArray.get(layerIndex);

        this.parallaxWidth = parallaxInfo.width;
        this.parallaxHeight = parallaxInfo.height;
        // Layer speed is the shared speed scaled by the layer ratio, e.g. speedX 100 with ratioX
        // 0.5 gives 50 units per second.
        this.speedX = parallaxInfo.speedX * layerInfo.ratioX;
        this.speedY = parallaxInfo.speedY * layerInfo.ratioY;
        this.startX = layerInfo.startX;
        this.startY = layerInfo.startY;
        this.paddingX = layerInfo.paddingX;
        this.paddingY = layerInfo.paddingY;
        // Only -1 disables looping; a missing loop field stays 0 and so counts as looping.
        this.loopX = layerInfo.loopX != -1;
        this.loopY = layerInfo.loopY != -1;

        Gdx.app.log("ParallaxLayer", "startX: " + startX);

        // Null if the atlas has no region of that name, which makes draw fail later.
        region = parallaxAtlas.findRegion(layerInfo.regionName);

        // Bounds cover the whole parallax area, not the region size.
        setBounds(0, 0, parallaxWidth, parallaxHeight);
    }

    @Override
    public void act(float delta) {

        // Offset grows without bound; scroll wraps it with the modulo.
        offsetX += speedX * delta;
        offsetY += speedY * delta;

        scroll();

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        for(Vector2 position : positions) {
            // Each copy is drawn at the region's pixel size, independent of parallaxWidth.
            batch.draw(region, position.x, position.y, region.getRegionWidth(), region.getRegionHeight());


        }
        super.draw(batch, parentAlpha);
    }

    /**
     * note that startX can be > parallaxWidth
     */
    private void scroll() {
        // Rebuilt every frame, allocating new vectors each time.
        positions.clear();


        // A looping layer wraps into (-parallaxWidth, parallaxWidth); Java % keeps the sign, so
        // negative speeds give a negative start, e.g. -250 % 200 = -50.
        float offsetX = loopX ? (startX + this.offsetX) % parallaxWidth : startX + this.offsetX;
        float offsetY = loopY ? (startY + this.offsetY) % parallaxHeight : startY + this.offsetY;
        // A positive start also gets the copy before it, so no gap opens from zero, e.g. start 50,
        // width 200, padding 0 gives x = -150 and 50.
        if (loopX && offsetX > 0) offsetX -= parallaxWidth + paddingX;
        if (loopY && offsetY > 0) offsetY -= parallaxHeight + paddingY;
        // A layer that does not loop on an axis is drawn once along it.
        for (float y = offsetY; y < parallaxHeight; y += parallaxHeight + paddingY) {
            for (float x = offsetX; x < parallaxWidth; x += parallaxWidth + paddingX) {
                positions.add(new Vector2(x, y));
                // paddingX at or below -parallaxWidth would never advance and loop forever.
                if (!loopX) break;
            }
            if (!loopY) break;
        }
    }
}
