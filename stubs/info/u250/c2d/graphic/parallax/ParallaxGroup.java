package info.u250.c2d.graphic.parallax;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.parallax.LayerInfo;
import com.jalnetor.road.c2of.fury.parallax.ParallaxInfo;
import com.jalnetor.road.c2of.fury.parallax.ParallaxParser;

/**
 * Stand-in for the c2d engine's ParallaxGroup (the c2d library is not served by any registry):
 * only the members the game calls. It reads the layers with the project's own ParallaxParser and
 * draws them with its own batch and an 800x480 camera. A positive speed scrolls the scenery to
 * the left, each layer at the speed times its ratio; it moves only through update(delta).
 */
public class ParallaxGroup {
    /** Shared, because the game never disposes a group. */
    private static SpriteBatch batch;

    private final ParallaxCamera camera = new ParallaxCamera();
    private final Vector2 speed = new Vector2();
    private final Array<LayerInfo> layers;
    private final Array<TextureRegion> regions = new Array<TextureRegion>();
    private final float width;
    private float scrolled;

    /** The flag of the c2d call is not used by this stand-in. */
    public static ParallaxGroup load(TextureAtlas atlas, FileHandle file, boolean flag) {
        return new ParallaxGroup(atlas, ParallaxParser.parse(file));
    }

    private ParallaxGroup(TextureAtlas atlas, ParallaxInfo info) {
        layers = info.layerInfoArray;
        width = info.width;
        speed.set(info.speedX, info.speedY);
        for (LayerInfo layer : layers) {
            TextureRegion region = atlas.findRegion(layer.regionName);
            if (region == null) {
                throw new IllegalArgumentException("No parallax region " + layer.regionName);
            }
            regions.add(region);
        }
        camera.setToOrtho(false, 800, 480);
        if (batch == null) {
            batch = new SpriteBatch();
        }
    }

    public void setSpeed(float x, float y) {
        speed.set(x, y);
    }

    public Vector2 getSpeed() {
        return speed;
    }

    public Array<LayerInfo> getLayers() {
        return layers;
    }

    public ParallaxCamera getCamera() {
        return camera;
    }

    public void update(float delta) {
        scrolled += speed.x * delta;
    }

    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        for (int i = 0; i < layers.size; i++) {
            LayerInfo layer = layers.get(i);
            TextureRegion region = regions.get(i);
            float step = region.getRegionWidth() + layer.paddingX;
            float x = (layer.startX - scrolled * layer.ratioX) % step;
            if (x > 0) {
                x -= step;
            }
            for (; x < width; x += step) {
                batch.draw(region, x, layer.startY);
            }
        }
        batch.end();
    }

    /** The camera the layers are drawn with. */
    public static class ParallaxCamera extends OrthographicCamera {
        public float getZoom() {
            return zoom;
        }
    }
}
