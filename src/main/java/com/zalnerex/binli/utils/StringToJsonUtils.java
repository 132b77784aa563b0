package com.zalnerex.binli.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StringToJsonUtils {
    /**
     * Builds a JSON-style object keyed by 1-based index, so ["a", null] gives {"1":"a","2":""}.
     * Values are escaped as JSON strings. An empty list returns "", not "{}".
     */
    public static String listToJson(List<String> list) {
        if (list.size() > 0) {
            List<String> ss = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            buffer.append("{");
            for (int i = 0; i < list.size(); i++) {
                buffer.append("\"");
                buffer.append(i + 1);
                buffer.append("\"");
                buffer.append(":");
                buffer.append("\"");
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    String quoted = JSONObject.quote(s);
                    buffer.append(quoted, 1, quoted.length() - 1);
                }
                buffer.append("\"");
                buffer.append(",");
            }
            // Drops the comma left after the last pair.
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("}");
            return buffer.toString();
        }
        return "";
    }
}
