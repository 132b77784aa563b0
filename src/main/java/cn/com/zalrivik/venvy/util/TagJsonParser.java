package cn.com.zalrivik.venvy.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import cn.com.zalrivik.venvy.model.card.CardInfo;

/** The tag list of one video (query or CDN file): {status, data:[card...]}. */
public final class TagJsonParser {
    private TagJsonParser() {
    }

    /** null for an empty or unreadable answer. */
    public static List<CardInfo> parseTags(String json) {
        try {
            JSONObject root = new JSONObject(json);
            return new Gson().fromJson(root.optJSONArray("data").toString(), new TypeToken<List<CardInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
