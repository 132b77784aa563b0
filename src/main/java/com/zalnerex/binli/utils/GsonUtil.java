package com.zalnerex.binli.utils;

import com.google.gson.Gson;

/**
 * Maps a JSON reply onto a bean class. Returns null for a null or empty string; malformed JSON
 * throws Gson's JsonSyntaxException, as callers expect from Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }
}
