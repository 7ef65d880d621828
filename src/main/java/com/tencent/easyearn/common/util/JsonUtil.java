/*
 * Converts between objects and JSON through one shared Gson instance, returning null instead of
 * throwing on null or empty input or on any conversion failure.
 */
package com.tencent.easyearn.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtil {
    /**
     * NaN and infinite numbers are written out instead of making toJson throw.
     */
    private static Gson sGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    public static String objectToJson(Object object) {
        String result;
        if (object == null) {
            return null;
        } else {
            try {
                result = sGson.toJson(object);
            } catch (Exception e) {
                result = null;
            }
            return result;
        }
    }

    /**
     * type may be generic, for example new TypeToken<List<Foo>>(){}.getType().
     */
    public static <T> T jsonToObject(String json, Type type) {
        T result;
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                result = sGson.fromJson(json, type);
            } catch (Exception e) {
                result = null;
            }
            return result;
        }
    }
}
