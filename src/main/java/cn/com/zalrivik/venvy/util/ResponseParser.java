/*
 * Maps the theme JSON answer onto ThemeResponse with Gson.
 */
package cn.com.zalrivik.venvy.util;

import com.google.gson.Gson;

import cn.com.zalrivik.venvy.model.theme.ThemeResponse;

/** The theme answer. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ThemeResponse parse(String json) {
        // Malformed JSON throws here, and empty input gives null.
        return new Gson().fromJson(json, ThemeResponse.class);
    }
}
