/*
 * Builds a scene2d Group of scrolling background layers: the .parallax file is parsed once through
 * ParallaxParser, then one ParallaxLayer per parsed layer entry is added in file order, so later
 * entries draw over earlier ones.
 */
package com.jalnetor.road.c2of.fury.parallax;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Parallax extends Group {
    private final static String TAG = Parallax.class.getSimpleName();

    public Parallax(FileHandle parallaxFile, TextureAtlas parallaxAtlas) {
        init(parallaxFile, parallaxAtlas);
    }

    private void init(FileHandle parallaxFile, TextureAtlas parallaxAtlas) {

        ParallaxInfo parallaxInfo = ParallaxParser.parse(parallaxFile);

        for(int i = 0; i < parallaxInfo.layerInfoArray.size; i++) {
            ParallaxLayer layer = new ParallaxLayer(parallaxAtlas, parallaxInfo, i);
            addActor(layer);
        }
    }
}
