/*
 * Holds one app-wide theme colour string with a default value, which the setter replaces only with
 * a non-empty value.
 */
package cn.com.zalrivik.venvy.global;

import android.app.Application;
import android.text.TextUtils;

public class ThemeColor
extends Application {
    static String color = "#b74615";

    public static String getColor() {
        return color;
    }

    public static void setColor(String value) {
        if (!TextUtils.isEmpty(value)) {
            color = value;
        }
    }
}
