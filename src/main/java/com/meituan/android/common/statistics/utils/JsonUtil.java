package com.meituan.android.common.statistics.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers of the statistics.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The object's top-level members; nested objects stay JSON values.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject json) {
        // A null json throws; the keys come in no set order.
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt keeps JSONObject.NULL as a value; nested objects and arrays stay JSONObject and
            // JSONArray.
            map.put(key, json.opt(key));
        }
        return map;
    }
}
