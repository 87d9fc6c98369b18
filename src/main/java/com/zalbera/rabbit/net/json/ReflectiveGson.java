package com.zalbera.rabbit.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gson with typing by field name: after registerReflective(name, type), a JSON field of that name
 * anywhere in the parsed tree is read as that type wherever the class declares it wider (such as
 * the generic "data" of WebResult). Registrations may be added at any time.
 */
public class ReflectiveGson {
    private final Map<String, TypeToken<?>> fieldTypes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new FieldTypeFactory()).create();

    public void registerReflective(String fieldName, TypeToken<?> type) {
        fieldTypes.put(fieldName, type);
    }

    public <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(json, cls);
    }

    private class FieldTypeFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                    || Modifier.isAbstract(raw.getModifiers()) || raw.getName().startsWith("java")
                    || raw.getName().startsWith("android") || raw.getName().startsWith("com.google.gson")
                    || Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)) {
                return null;
            }
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // only fields whose declared type can hold something narrower
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.getType().isPrimitive()
                            && !Modifier.isFinal(field.getType().getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            if (fields.isEmpty()) {
                return null;
            }
            return new FieldTypeAdapter<>(gson, gson.getDelegateAdapter(this, type), fields);
        }
    }

    private class FieldTypeAdapter<T> extends TypeAdapter<T> {
        private final Gson gson;
        private final TypeAdapter<T> delegate;
        private final List<Field> fields;

        FieldTypeAdapter(Gson gson, TypeAdapter<T> delegate, List<Field> fields) {
            this.gson = gson;
            this.delegate = delegate;
            this.fields = fields;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonElement tree = gson.getAdapter(JsonElement.class).read(in);
            T value = delegate.fromJsonTree(tree);
            if (value != null && tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                for (Field field : fields) {
                    TypeToken<?> fieldType = fieldTypes.get(field.getName());
                    if (fieldType != null && object.has(field.getName()) && field.getType() != fieldType.getRawType()
                            && field.getType().isAssignableFrom(fieldType.getRawType())) {
                        try {
                            field.set(value, gson.getAdapter(fieldType).fromJsonTree(object.get(field.getName())));
                        } catch (IllegalAccessException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                }
            }
            return value;
        }
    }
}
