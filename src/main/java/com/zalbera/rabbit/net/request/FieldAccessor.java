package com.zalbera.rabbit.net.request;

import com.zalbera.lib.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * Reads one field of an object, through its getter when one is found, otherwise directly by
 * reflection.
 */
public class FieldAccessor {
    /**
     * Names of the supported field types: the primitive numeric types, their {@link java.lang.Object}
     * wrappers, {@link java.lang.String} and {@code boolean} / {@link java.lang.Boolean}.
     */
    private static final HashSet<String> SUPPORTED_TYPES = new HashSet<>(14);

    /**
     * Boolean type names are kept apart because boolean values are meant to be written as "1" or
     * "0".
     */
    private static final String BOOLEAN_PRIMITIVE_NAME = boolean.class.getName();
    private static final String BOOLEAN_WRAPPER_NAME = Boolean.class.getName();

    static {
        SUPPORTED_TYPES.add(int.class.getName());
        SUPPORTED_TYPES.add(long.class.getName());
        SUPPORTED_TYPES.add(short.class.getName());
        SUPPORTED_TYPES.add(byte.class.getName());
        SUPPORTED_TYPES.add(float.class.getName());
        SUPPORTED_TYPES.add(double.class.getName());

        SUPPORTED_TYPES.add(Integer.class.getName());
        SUPPORTED_TYPES.add(Long.class.getName());
        SUPPORTED_TYPES.add(Short.class.getName());
        SUPPORTED_TYPES.add(Byte.class.getName());
        SUPPORTED_TYPES.add(Float.class.getName());
        SUPPORTED_TYPES.add(Double.class.getName());

        SUPPORTED_TYPES.add(String.class.getName());

        SUPPORTED_TYPES.add(BOOLEAN_PRIMITIVE_NAME);
        SUPPORTED_TYPES.add(BOOLEAN_WRAPPER_NAME);
    }

    private final Field field;
    /**
     * Field's getter.
     * May be {@code null} if there no getter defined for field.
     * Access to such fields will be performed by field.setAccessible(true).
     */
    private final Method getter;
    /**
     * Field name
     */
    private final String name;


    /**
     * The getter is looked up once here, so getValue does no method search on each call.
     */
    public FieldAccessor(Class<?> cls, Field field) {
        this.field = field;
        this.name = getFieldName(field);
        this.getter = findGetter(cls, field);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Retrieves value of the field as string
     */
    public String getValueAsString(Object object) {
        Object result = getValue(object);
        if (result == null) {
            // A null object, a null value or a failed read all give an empty string, never "null".
            return "";
        } else {
            Class<? extends Object> paramClass = field.getType();
            String paramTypeName = paramClass.getName();
            if (paramTypeName.equals(BOOLEAN_PRIMITIVE_NAME) || paramTypeName.equals(BOOLEAN_WRAPPER_NAME)) {
                boolean boolResult = ((Boolean) result).booleanValue();
                return boolResult ? "1" : "0";
            }
        }
        return String.valueOf(result);
    }

    /**
     * Retrieves value of the field from object
     *
     * @param object Object to retrieve field value from
     * @return Retrieved value of the field or {@code null}
     */
    public Object getValue(Object object) {
        // Reflection failures are logged and swallowed, so the caller gets null just as for a null
        // field.
        Object result = null;
        if (object != null) {
            if (getter != null) {
                try {
                    result = getter.invoke(object);
                } catch (Throwable e) {
                    Logger.errorWithException(e.getMessage(), e);
                }
            } else {
                try {
                    // Needed to read private fields that have no getter.
                    field.setAccessible(true);
                    result = field.get(object);
                } catch (Throwable e) {
                    Logger.errorWithException(e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * Checks if the type of the specified field is one of the supported types.
     *
     * @param field field to check
     * @return {@code true} if field type is supported and a {@link FieldAccessor}
     * can be created to access value of the specified field.
     */
    public static boolean isSupportedType(Field field) {
        Class<?> fieldType = field.getType();
        return SUPPORTED_TYPES.contains(fieldType.getName());
    }

    public static String getFieldName(Field field) {
        return field.getName();
    }

    /**
     * Finds getter for the field.
     *
     * @param cls   Class to seek getter in
     * @param field Field which getter need to find
     * @return : Getter of the field or {@code null}
     */
    public static Method findGetter(Class<?> cls, Field field) {
        Method result = null;
        final String fieldName = field.getName();

        // if the field type is boolean, seek for isXXX() getter
        if (field.getType() == (boolean.class)) {
            // Only primitive boolean tries is*; a Boolean wrapper field goes straight to get*.
            result = findIsGetter(cls, fieldName);
        }

        // if not found or the field type is not boolean, seek for getXXX getter
        if (result == null) {
            final StringBuilder getterBuilder = new StringBuilder("get");
            // Example: field "speed" gives getter name "getSpeed".
            getterBuilder.append(fieldName.substring(0, 1).toUpperCase());
            getterBuilder.append(fieldName.substring(1));
            final String getterName = getterBuilder.toString();
            try {
                // getDeclaredMethod sees only methods declared in this class, not inherited ones,
                // hence the superclass search below.
                result = cls.getDeclaredMethod(getterName);
            } catch (NoSuchMethodException ignored) {
            }
        }
        //find in super class
        if (result == null && !Object.class.equals(cls.getSuperclass())) {
            // Searches the superclass for the same field's getter; the search stops at direct
            // subclasses of Object.
            result = findGetter(cls.getSuperclass(), field);
        }
        return result;
    }

    /**
     * Searches for <code>boolean is*Xxx*()</code> method.
     *
     * @param cls             Class to seek getter in
     * @param booleanJavaName Field which getter need to find
     * @return method or {@code null} if it not found
     */
    private static Method findIsGetter(Class<?> cls, String booleanJavaName) {
        Method result = null;
        final StringBuilder getterBuilder = new StringBuilder("is");
        getterBuilder.append(booleanJavaName.substring(0, 1).toUpperCase());
        getterBuilder.append(booleanJavaName.substring(1));
        final String getterName = getterBuilder.toString();
        // A field already named like "isOpen" uses its own name, isOpen(), not isIsOpen(); a field
        // "open" gives isOpen().
        String methodName = startsWithIs(booleanJavaName) ? booleanJavaName : getterName;
        try {
            result = cls.getDeclaredMethod(methodName);
        } catch (NoSuchMethodException ignored) {
            Logger.debug(methodName + " not exist");
        }

        return result;
    }

    private static boolean startsWithIs(String fieldName) {
        return fieldName != null && fieldName.startsWith("is");
    }
}
