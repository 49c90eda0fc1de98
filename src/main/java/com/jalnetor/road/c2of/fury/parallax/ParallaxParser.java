/*
 * Reads a JSON .parallax file into a ParallaxInfo. The public parse loads the JSON tree and hands
 * it to a recursive walk over each child list. An array named layers goes to parseLayers, which
 * finds each object named layer, appends a new LayerInfo and lets parseLayer fill its flat fields.
 * Values of other types or names are only logged, so unknown keys are skipped and missing ones
 * keep the Java defaults.
 */
package com.jalnetor.road.c2of.fury.parallax;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * used to parse files of .parallax extension. note that it parses a file using recursive algorithm
 */

public class ParallaxParser {

    private static final String TAG = ParallaxParser.class.getSimpleName();

    public static ParallaxInfo parse(FileHandle parallaxHandle) {

        JsonReader reader = new JsonReader();
        JsonValue jsonValue = reader.parse(parallaxHandle);
        ParallaxInfo parallaxInfo = new ParallaxInfo();
        parse(jsonValue, parallaxInfo);
        return parallaxInfo;

    }

    /**
     * Walks siblings through child and next. Nested objects and arrays other than layers are
     * searched recursively, so width, height and the speeds are found at any depth, and a key seen
     * twice keeps its last value.
     */
    private static void parse(JsonValue jsonValue, ParallaxInfo parallaxInfo) {

        JsonValue element = jsonValue.child;
        while(element != null) {

            if(element.isArray()) {
                Gdx.app.log(TAG,element.name + " is array");
                if(element.name.equals("layers")) {
                    parseLayers(element, parallaxInfo);
                }
                else {
                    parse(element, parallaxInfo);
                }
            }
            else if(element.isObject()) {
                Gdx.app.log(TAG, element.name + " is object");
                parse(element, parallaxInfo);
            }
            else if(element.isString()) {
                Gdx.app.log(TAG, element.name + " is string");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
            }
            else if(element.isBoolean()) {
                Gdx.app.log(TAG, element.name + " is boolean");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
            }
            else if(element.isDouble()) {
                Gdx.app.log(TAG, element.name + " is double");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
            }
            else if(element.isLong()) {
                Gdx.app.log(TAG, element.name + " is long");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
                // These fields are set only from whole-number values; a decimal such as 1.5 is
                // read as a double and only logged in the branch above, leaving the field at 0.
                if(element.name.equals("width")) {
                    parallaxInfo.width = element.asInt();
                }
                else if(element.name.equals("height")) {
                    parallaxInfo.height = element.asInt();
                }
                else if(element.name.equals("speedX")) {
                    parallaxInfo.speedX = element.asInt();
                }
                else if(element.name.equals("speedY")) {
                    parallaxInfo.speedY = element.asInt();
                }
            }
            else if(element.isNull()) {
                Gdx.app.log(TAG, element.name + " is null");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
            }
            element = element.next;
        }
    }

    /**
     * Scans the children of the layers array. Array entries have no name, so an unnamed object is
     * searched again, and only an object named layer inside it becomes a layer; e.g.
     * [{"layer":{...}},{"layer":{...}}] gives indexes 0 and 1.
     */
    private static void parseLayers(JsonValue jsonValue, ParallaxInfo parallaxInfo) {
        JsonValue element = jsonValue.child;
        while(element != null) {

            if(element.isArray()) {
                Gdx.app.log(TAG,element.name + " is array");
            }
            else if(element.isObject()) {
                Gdx.app.log(TAG, element.name + " is object");

                if (element.name != null) {
                    if (element.name.equals("layer")) {
                        LayerInfo layerInfo = new LayerInfo();
                        // The LayerInfo is appended before it is filled, so its index in
                        // layerInfoArray is its order in the file, which ParallaxLayer later uses
                        // as layerIndex.
                        parallaxInfo.layerInfoArray.add(layerInfo);
                        parseLayer(element, layerInfo);
                    }
                }
                else {
                    parseLayers(element, parallaxInfo);
                }
            }

            element = element.next;
        }
    }

    /**
     * Copies the flat fields of one layer object; nested objects or arrays inside it are only
     * logged, and a key not listed here leaves its default, e.g. a null regionName or a ratio of
     * 0.
     */
    private static void parseLayer(JsonValue jsonValue, LayerInfo layerInfo) {
        JsonValue element = jsonValue.child;
        while(element != null) {

            if(element.isArray()) {
                Gdx.app.log(TAG, element.name + " is array");
            } else if (element.isObject()) {
                Gdx.app.log(TAG, element.name + " is object");
            }
            else if(element.isString()) {
                Gdx.app.log(TAG, element.name + " is string");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
                if(element.name.equals("region")) {
                    layerInfo.regionName = element.asString();
                }
            }
            else if(element.isDouble()) {
                Gdx.app.log(TAG, element.name + " is double");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
                // A ratio left at 0 makes the layer stand still on that axis, since ParallaxLayer
                // multiplies the parallax speed by it.
                if(element.name.equals("parallaxRatioX")) {
                    layerInfo.ratioX = element.asFloat();
                }
                else if(element.name.equals("parallaxRatioY")) {
                    layerInfo.ratioY = element.asFloat();
                }
            }
            else if(element.isLong()) {
                Gdx.app.log(TAG, element.name + " is long");
                Gdx.app.log(TAG, element.name + " = " + element.asString());
                // Start positions and paddings are kept only when written as whole numbers; a
                // decimal value is a double and is ignored by the branch above.
                if(element.name.equals("startPositionX")) {
                    layerInfo.startX = element.asInt();
                }
                else if(element.name.equals("startPositionY")) {
                    layerInfo.startY = element.asInt();
                }
                else if(element.name.equals("paddingX")) {
                    layerInfo.paddingX = element.asInt();
                }
                else if(element.name.equals("paddingY")) {
                    layerInfo.paddingY = element.asInt();
                }
                else if(element.name.equals("loopX")) {
                    // The loop flags stay ints here; ParallaxLayer treats exactly -1 as not
                    // looping, so an omitted flag, read as 0, means looping.
                    layerInfo.loopX = element.asInt();
                }
                else if(element.name.equals("loopY")) {
                    layerInfo.loopY = element.asInt();
                }
                // A ratio written as a whole number, such as 1, is read as a long.
                else if(element.name.equals("parallaxRatioX")) {
                    layerInfo.ratioX = element.asFloat();
                }
                else if(element.name.equals("parallaxRatioY")) {
                    layerInfo.ratioY = element.asFloat();
                }
            }

            element = element.next;
        }
    }
}
