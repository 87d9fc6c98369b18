package com.zalbera.rabbit.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads a stored JSON text into an object.
 */
public class JsonHelper {

	/**
	 * Returns null when the text does not parse.
	 */
	public static Object fromJson(String json, Class<?> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
