/*
 * Wraps a Gson instance that turns a JSON string into the class given to the constructor.
 */
package com.zalbera.rabbit.net.json;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;

public class JsonParser<T> {
	Type type;
	Gson gson;

	public JsonParser(Class<T> cls) {
		gson = new Gson();
		type = cls;
	}

	public T parse(String json) throws MalformedJsonException, JSONException, IOException {
		return gson.fromJson(json, type);
	}
}
