package com.zalbera.rabbit.net.json;

import com.google.gson.c.e;
import com.google.gson.j;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;

public class JsonParser<T> {
	Type type;
	j gson;

	public JsonParser(Class<T> cls) {
		gson = new j();
		type = cls;
	}

	public T parse(String json) throws e, JSONException, IOException {
		T value = gson.a(json, type);
		return value;
	}
}
