package com.jalnetor.road.c2of.fury.parallax;

import com.badlogic.gdx.utils.Array;

/**
 * used to store all data from the .parallax file;
 */
public class ParallaxInfo {
    public float width; // width of backgrounds;
    public float height; // height of backgrounds;
    public float speedX; // scrolling speed of this parallax;
    public float speedY;
    /**
     * Filled in the order "layer" objects appear inside the "layers" array.
     */
    public Array<LayerInfo> layerInfoArray = new Array<LayerInfo>();
}
