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
        long l2 = calendar.getTimeInMillis();
        calendar.setTime(to);
        long l3 = calendar.getTimeInMillis();
        // Division truncates toward zero: 47 hours gives 1, and -47 hours gives -1. The result is
        // negative when to is before from.
        return Integer.parseInt(String.valueOf((l3 - l2) / 86400000L));
    }

    public static <T> String mapToJson(Map<String, T> object) {
        return new JSONObject(object).toString();
    }

    /**
     * Strictly later: equal dates give false.
     */
    public static boolean isAfter(Date date, Date date2) {
        return date.compareTo(date2) > 0;
    }

    // Converts "rgba(r,g,b,a)" to "#aarrggbb"
    public static String rgbaToHex(String color) {
        try {
            String[] array = color.replace("rgba(", "").replace(")", "").split(",");
            // Alpha 0.5 gives (int)127.5 = 127 = "7f", so "rgba(255,0,16,0.5)" becomes
            // "#7fff0010". Malformed input returns null.
            String a2 = Integer.toHexString((int)(Double.valueOf(array[3]) * 255.0));
            String r2 = Integer.toHexString(Integer.valueOf(array[0]));
            String g2 = Integer.toHexString(Integer.valueOf(array[1]));
            color = Integer.toHexString(Integer.valueOf(array[2]));
            StringBuilder stringBuilder = new StringBuilder("#");
            if (a2.length() == 1) {
                a2 = String.valueOf(0) + a2;
            }
            if (r2.length() == 1) {
                r2 = String.valueOf(0) + r2;
            }
            if (g2.length() == 1) {
                g2 = String.valueOf(0) + g2;
            }
            if (color.length() == 1) {
                color = String.valueOf(0) + color;
            }
            return stringBuilder.append(a2).append(r2).append(g2).append(color).toString();
        }
        catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Created once, from the adjusted clock plus a suffix, then stored. Later calls return the
     * stored id.
     */
    public static String getClientId(Context context) {
        String string = PrefsUtil.getString(context, "Video++clientID");
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        string = new StringBuilder(String.valueOf(String.valueOf(CommonUtils.getTimeDifference(context) + System.currentTimeMillis()))).append(IdGenerator.nextSuffix()).toString();
        PrefsUtil.putString(context, "Video++clientID", string);
        return string;
    }

    // Differences of up to 3 s to the stored server time are treated as none
    public static long getTimeDifference(Context context) {
        long l2 = PrefsUtil.getLong(context, "timedifference");
        // -1 means nothing is stored yet. Any other stored value is returned without recomputing.
        if (l2 != -1L) {
            return l2;
        }
        try {
            long l3 = PrefsUtil.getLong(context, "serverTime");
            if (l3 == -1L) {
                // Not cached, so a later call can still compute the difference once a server time
                // is stored.
                return 0L;
            }
            // The absolute gap is stored, so the result is never negative. Server 10,000 and local
            // 14,000 store 4,000; local 12,000 gives 2,000, which is stored as 0.
            l3 = Math.abs(l3 - System.currentTimeMillis());
            l2 = l3 > 3000L ? l3 : 0L;
            PrefsUtil.putLong(context, "timedifference", l2);
            return l2;
        }
        catch (Exception e2) {
            return 0L;
        }
    }
}
