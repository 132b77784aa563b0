package cn.com.zalrivik.venvy.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import cn.com.zalrivik.venvy.model.card.CardInfo;

/** The batch tag list: {status, data:[card...]}. */
public final class CardParser {
    private CardParser() {
    }

    /** null for an empty or unreadable answer. */
    public static List<CardInfo> parseCards(String json) {
        try {
            JSONObject root = new JSONObject(json);
            return new Gson().fromJson(root.optJSONArray("data").toString(), new TypeToken<List<CardInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
