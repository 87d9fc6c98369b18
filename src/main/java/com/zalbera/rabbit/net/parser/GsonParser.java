/*
 * Holds a Gson instance and the target class given at construction, and turns a JSON string into
 * one instance of that class.
 */
package com.zalbera.rabbit.net.parser;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;

public class GsonParser<T> {

	Gson gson = new Gson();
	Type type;

	public GsonParser(Class<T> type) {
		this.type = type;
	}

	public T jsonParse(String jsonContent) throws MalformedJsonException,
			JSONException, IOException {
		return gson.fromJson(jsonContent, type);
	}

}
