package com.zalnerex.binli.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks used by the account screens and image lists.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Password: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    private StringUtils() {
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isPasswordNO(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True for an http(s) URL whose path ends in a common image extension (a query string is
     * ignored), so that lists only hand real image links to Glide.
     */
    public static boolean isImgUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase(Locale.ROOT);
        if (!u.startsWith("http://") && !u.startsWith("https://")) {
            return false;
        }
        int q = u.indexOf('?');
        if (q >= 0) {
            u = u.substring(0, q);
        }
        return u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".gif")
                || u.endsWith(".bmp") || u.endsWith(".webp");
    }
}
