/*
 * Walks a JSON file depth-first and logs each node's name, JSON type and, for scalars, its value,
 * keeping no result. The public entry parses the file, then the private overload recurses into
 * every array and object.
 */
package com.jalnetor.road.c2of.fury.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonParser {
	private static final String TAG = "JsonParser";
	
	public static void parse(FileHandle fileHandle) {
		JsonReader json = new JsonReader();
		JsonValue rootJson = json.parse(fileHandle);

		parse(rootJson);
	}
	
	private static void parse(JsonValue jsonValue) {
		// Array elements have no name, so their lines log the name as null, e.g. "null is long".
		// Recursion depth equals the nesting depth of the file.
		for(JsonValue child = jsonValue.child; child != null; child = child.next) {
			if (child.isArray()) {
				Gdx.app.log(TAG, child.name + " is array");
				parse(child);
			} else if (child.isObject()) {
				Gdx.app.log(TAG, child.name + " is object");
				parse(child);
			} else if (child.isString()) {
				Gdx.app.log(TAG, child.name + " is string");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isBoolean()) {
				Gdx.app.log(TAG, child.name + " is boolean");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isDouble()) {
				Gdx.app.log(TAG, child.name + " is double");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isLong()) {
				Gdx.app.log(TAG, child.name + " is long");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			} else if (child.isNull()) {
				Gdx.app.log(TAG, child.name + " is null");
				Gdx.app.log(TAG, child.name + " = " + child.asString());
			}
		}
	}
}
