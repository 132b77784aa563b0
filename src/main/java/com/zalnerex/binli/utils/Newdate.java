package com.zalnerex.binli.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The moment it was created, formatted as the server's date ("yyyy-MM-dd") and time
 * ("yyyy-MM-dd HH:mm:ss") strings.
 */
public class Newdate {

    private final Date now;

    public Newdate() {
        now = new Date();
    }

    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
    }
}
