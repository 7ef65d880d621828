// Stand-in for the Tencent map SDK tools' JsonUtils: reads JSON text into model objects by reflection (real data-format code).
// Fields are matched by name, or by their @Json name; numbers, strings, booleans, arrays, lists,
// nested models and LatLng (from {"lat","lng"}) are filled; unknown keys are skipped. Written from its callers.
package com.tencent.map.tools.json;

import com.tencent.map.tools.json.annotation.Json;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Parses a JSON object text into a new instance of the model class. */
    public static <T> T parseToModel(String json, Class<T> cls) {
        if (json == null) {
            throw new IllegalArgumentException("json is null");
        }
        try {
            return cls.cast(convert(new JSONObject(json), cls));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad json for " + cls.getName(), e);
        }
    }

    /** Reads a JSON object into a new instance of the model class. */
    public static <T> T parseToModel(JSONObject json, Class<T> cls) {
        if (json == null) {
            throw new IllegalArgumentException("json is null");
        }
        try {
            return cls.cast(convert(json, cls));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad json for " + cls.getName(), e);
        }
    }

    private static Object convert(Object value, Type type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        }
        if (raw == long.class || raw == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        }
        if (raw == double.class || raw == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        }
        if (raw == float.class || raw == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        if (raw == Object.class) {
            return value;
        }
        if (raw == LatLng.class && value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            return new LatLng(o.optDouble("lat", o.optDouble("latitude")), o.optDouble("lng", o.optDouble("longitude")));
        }
        if (raw.isArray() && value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            Object array = Array.newInstance(raw.getComponentType(), a.length());
            for (int i = 0; i < a.length(); i++) {
                Array.set(array, i, convert(a.get(i), raw.getComponentType()));
            }
            return array;
        }
        if (List.class.isAssignableFrom(raw) && value instanceof JSONArray) {
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>(a.length());
            for (int i = 0; i < a.length(); i++) {
                list.add(convert(a.get(i), element));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            return fill(newInstance(raw), (JSONObject) value);
        }
        throw new JSONException("cannot read " + value.getClass().getSimpleName() + " as " + raw.getName());
    }

    private static Object fill(Object target, JSONObject json) throws JSONException {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Json name = f.getAnnotation(Json.class);
                String key = name != null ? name.name() : f.getName();
                if (!json.has(key)) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, convert(json.get(key), f.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new JSONException("cannot set " + f.getName());
                }
            }
        }
        return target;
    }

    private static Object newInstance(Class<?> cls) throws JSONException {
        try {
            java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JSONException("no empty constructor in " + cls.getName());
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
