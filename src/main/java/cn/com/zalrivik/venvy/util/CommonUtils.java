/*
 * Static helpers for date arithmetic, map-to-JSON conversion, rgba-to-hex colour conversion and a
 * stored client id. The client id is built from the current time plus a stored offset from server
 * time. Both the id and the offset are cached in preferences, so each is computed once and read
 * back afterwards.
 */
package cn.com.zalrivik.venvy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public final class CommonUtils {
    @SuppressLint(value={"SimpleDateFormat"})
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @SuppressLint(value={"SimpleDateFormat"})
    public static int daysBetween(Date from, Date to) {
        // Formatting and parsing again truncates both dates to whole seconds. If parsing fails,
        // the dates are left as they are.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            from = simpleDateFormat.parse(simpleDateFormat.format(from));
            to = simpleDateFormat.parse(simpleDateFormat.format(to));
        }
        catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        long fromMillis = calendar.getTimeInMillis();
        calendar.setTime(to);
        long toMillis = calendar.getTimeInMillis();
        // Whole 24-hour periods, truncated toward zero: 2 days 23 hours gives 2. The result is
        // negative when to is before from, and a value outside int range throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf((toMillis - fromMillis) / 86400000L));
    }

    public static <T> String mapToJson(Map<String, T> map) {
        return new JSONObject(map).toString();
    }

    public static boolean isAfter(Date date, Date other) {
        // Strictly after, so equal dates give false.
        return date.compareTo(other) > 0;
    }

    // Converts "rgba(r,g,b,a)" to "#aarrggbb"
    public static String rgbaToHex(String color) {
        try {
            // Input must have at least four comma-separated parts, and r, g and b must be integers
            // with no spaces. Otherwise the exception is caught and null is returned.
            String[] array = color.replace("rgba(", "").replace(")", "").split(",");
            // Alpha is scaled from 0 to 1 onto 0 to 255 and truncated. Example:
            // "rgba(255,128,0,0.5)" gives alpha 127 = "7f", red "ff", green "80" and blue "00", so
            // the result is "#7fff8000".
            String alpha = Integer.toHexString((int)(Double.valueOf(array[3]) * 255.0));
            String red = Integer.toHexString(Integer.valueOf(array[0]));
            String green = Integer.toHexString(Integer.valueOf(array[1]));
            color = Integer.toHexString(Integer.valueOf(array[2]));
            // Single hex digits are padded to two so each channel is two characters long.
            if (alpha.length() == 1) {
                alpha = "0" + alpha;
            }
            if (red.length() == 1) {
                red = "0" + red;
            }
            if (green.length() == 1) {
                green = "0" + green;
            }
            if (color.length() == 1) {
                color = "0" + color;
            }
            return "#" + alpha + red + green + color;
        }
        catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getClientId(Context context) {
        // An id stored earlier is returned unchanged, so the id is stable after the first call.
        String clientId = PrefsUtil.getString(context, "Video++clientID");
        if (!TextUtils.isEmpty(clientId)) {
            return clientId;
        }
        // The new id is the offset-adjusted current millis as a decimal string, followed by
        // IdGenerator.nextSuffix().
        clientId = String.valueOf(CommonUtils.getTimeDifference(context) + System.currentTimeMillis()) + IdGenerator.nextSuffix();
        PrefsUtil.putString(context, "Video++clientID", clientId);
        return clientId;
    }

    // Differences of up to 3 s to the stored server time are treated as none
    public static long getTimeDifference(Context context) {
        // A stored value of -1 means no offset has been cached yet.
        long difference = PrefsUtil.getLong(context, "timedifference");
        if (difference != -1L) {
            return difference;
        }
        try {
            long time = PrefsUtil.getLong(context, "serverTime");
            // With no stored server time, 0 is returned without caching, so a later call can still
            // compute the offset.
            if (time == -1L) {
                return 0L;
            }
            // Only the size of the gap is kept and its sign is dropped. Example: a server time
            // 10000 ms away caches 10000, while one 2000 ms away caches 0.
            time = Math.abs(time - System.currentTimeMillis());
            difference = time > 3000L ? time : 0L;
            PrefsUtil.putLong(context, "timedifference", difference);
            return difference;
        }
        catch (Exception e2) {
            return 0L;
        }
    }
}
