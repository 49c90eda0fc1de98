package com.jalnetor.road.c2of.fury.parallax;

public class LayerInfo {
    public String regionName;
    public float paddingX;// spacing between each image
    public float paddingY;
    public float startX; // starting coordinate of the image
    public float startY;
    /**
     * -1 means no looping on this axis; any other value enables it.
     */
    public int loopX;
    public int loopY;
    /**
     * Multiplies the parallax speed to give this layer's own scrolling speed.
     */
    public float ratioX;
    public float ratioY;
}
