/*
 * Wraps a shared Gson instance so parsing and serializing return null instead of throwing on empty
 * input, null objects or errors.
 */
package com.tencent.easyearn.poi.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
	private static Gson gson = new Gson();

	public static <T> T fromJson(String json, Type typeOfT) {
		T t = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				t = gson.fromJson(json, typeOfT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	public static String toJson(Object object) {
		String s = null;
		if (object != null) {
			try {
				s = gson.toJson(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
}
