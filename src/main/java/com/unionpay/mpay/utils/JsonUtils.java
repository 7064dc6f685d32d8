package com.unionpay.mpay.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON reads that never throw. A missing key, a JSON null or a null object gives "" for strings
 * and null for objects and arrays.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject obj, String key) {
        if (obj == null || key == null || obj.isNull(key)) {
            return "";
        }
        return String.valueOf(obj.opt(key));
    }

    public static JSONObject getObject(JSONObject obj, String key) {
        return obj == null || key == null ? null : obj.optJSONObject(key);
    }

    public static JSONArray getArray(JSONObject obj, String key) {
        return obj == null || key == null ? null : obj.optJSONArray(key);
    }

    public static String getStringAt(JSONArray array, int index) {
        if (array == null || array.isNull(index)) {
            return "";
        }
        return String.valueOf(array.opt(index));
    }
}
