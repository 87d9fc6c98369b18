/*
 * Turns an object's fields into string request parameters. forClass caches one builder per class
 * name. Its constructor walks the class and its superclasses and keeps a FieldAccessor for each
 * non-static field of a supported type. fillParams then writes each accessor's string value into a
 * map under the field name.
 */
package com.zalbera.rabbit.net.request;

import com.zalbera.lib.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    /**
     * Accessors of the supported non-static fields, keyed by field name
     */
    public final HashMap<String, FieldAccessor> fieldAccessors;

    /**
     * This cache is filled lazily by forClass and is never cleared, so each class is scanned once.
     */
    private static final HashMap<String, ParamsBuilder> instances = new HashMap<>();

    private ParamsBuilder(Class<?> cls) {
        fieldAccessors = new HashMap<>();
        collectFields(cls, fieldAccessors);
    }

    /**
     * Does nothing when params is null. A null object gives an empty string for every field
     * because getValue returns null.
     */
    public void fillParams(Map<String, String> params, Object object) {
        if (params != null) {
            for (String key : fieldAccessors.keySet()) {
                FieldAccessor accessor = fieldAccessors.get(key);
                if (accessor != null)
                    params.put(key, accessor.getValueAsString(object));
            }
        }
    }

    public static ParamsBuilder forClass(Class<?> cls) {
        ParamsBuilder builder = instances.get(cls.getName());
        if (builder == null) {
            builder = new ParamsBuilder(cls);
            instances.put(cls.getName(), builder);
        }
        return builder;
    }

    private static void collectFields(Class<?> cls, HashMap<String, FieldAccessor> result) {
        if (Object.class.equals(cls)) {
            return;
        }

        try {
            final Field[] declaredFields = cls.getDeclaredFields();
            for (Field field : declaredFields) {
                if (FieldAccessor.isSupportedType(field) && !Modifier.isStatic(field.getModifiers())) {
                    final FieldAccessor accessor = new FieldAccessor(cls, field);
                    // Fields are collected subclass first, so a superclass field with the same
                    // name later replaces the subclass entry.
                    result.put(accessor.getName(), accessor);
                }
            }

            if (!Object.class.equals(cls.getSuperclass())) {
                collectFields(cls.getSuperclass(), result);
            }
        } catch (Throwable e) {
            Logger.errorWithException(e.getMessage(), e);
        }
    }

}
