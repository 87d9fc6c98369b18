/*
 * Wraps a Gson instance and a reflective Type given at construction, and deserializes a JSON
 * string to that type, returning it as a Map whose values are typed T.
 */
package com.zalbera.rabbit.net.parser;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

public class GsonArrayParser<T> {
        Gson gson = new Gson();
        Type type;

        public GsonArrayParser(Type typeToken) {
            this.type = typeToken;
        }

        public Map<?, T> jsonParse(String jsonContent) throws MalformedJsonException, JSONException, IOException {
            return gson.fromJson(jsonContent, type);
        }
}
