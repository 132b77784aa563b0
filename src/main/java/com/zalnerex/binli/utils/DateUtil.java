/*
 * Converts between date strings, Date objects and Calendar objects, creating a fresh
 * SimpleDateFormat on each call. Methods use the device's default time zone unless they set one
 * themselves. The parsers parseStringtoDate and parseUTCtoDate do not throw on bad input; they log
 * it and return the epoch Date, which the formatting helpers then render like any other date.
 * StringData and StringYearData read the current time in GMT+8 and store its parts in the shared
 * static fields before joining them into a string.
 */
package com.zalnerex.binli.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Scratch values that every StringData or StringYearData call overwrites. No other method
     * reads them.
     */
    private static String mYear;
    private static String mMonth;
    private static String mDay;
    private static String mWay;

    /** The day before (direction 1) or after (direction 2) a "yyyy-MM-dd" date. */
    public static String nextDayData(String currentDate, int direction) {
        // Any direction other than 1 moves forward, not only 2.
        return direction == 1 ? StringBeforeDayData(currentDate) : StringAfterDayData(currentDate);
    }

    //向后推一天
    public static String StringAfterDayData(String currentDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // For parsing, the two-letter year pattern takes a four-digit year literally, so
            // yyyy-MM-dd input keeps its year. The result is always written with four digits.
            date =new SimpleDateFormat("yy-MM-dd").parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // Calendar is lenient by default, so an overflowing day rolls forward. The last day of a
        // month plus one becomes the first of the next month, and after December the year advances
        // as well.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    //向前推一天
    public static String StringBeforeDayData(String currentDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date =new SimpleDateFormat("yy-MM-dd").parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // Day 1 minus one gives day 0, which the lenient Calendar resolves to the last day of the
        // previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    public static String StringData() {
        Calendar c = Calendar.getInstance();
        // The fields are read in GMT+8 whatever the device's zone, so near midnight the day can
        // differ from local time.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));//获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);//获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Sunday maps to 天, so the suffix reads
        // 星期天.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        // Month and day are not zero-padded here, unlike in StringYearData; month 3 appears as
        // "3".
        return mYear + "年" + mMonth + "月" + mDay + "日 星期" + mWay;
    }


    public static String StringYearData() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));//获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);//获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码

        // Pads a single-digit month or day so the result always matches yyyy-MM-dd; month 3
        // becomes "03".
        if (mMonth.length() == 1) {
            mMonth = "0" + mMonth;
        }
        if (mDay.length() == 1) {
            mDay = "0" + mDay;
        }
        return mYear + "-" + mMonth + "-" + mDay;
    }

    /**
     * 比较时间大小，返回状态
     *
     * @param endDateStr
     * @param startDateStr
     * @return 1：小于；2：等于；3：大于；0：时间参数为空或解析失败
     */
    public static String compareTime(String endDateStr, String startDateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A null or unparseable argument throws into the catch below, and the method returns
            // "0". DateFormat.parse ignores trailing text, so any time after the date is not
            // compared.
            if (df.parse(endDateStr).getTime() < df.parse(startDateStr).getTime()) {
                return "1";
            } else if (df.parse(endDateStr).getTime() == df.parse(startDateStr).getTime()) {
                return "2";
            } else {
                return "3";
            }
        } catch (Exception exception) {
        }
        return "0";
    }

    /**
     * 判断是否为今天
     *
     * @param date
     * @return true 是今天，false 不是今天
     */
    public static boolean isToday(final Date date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date nowDate  = new Date();

        String nowTime = dateFormat.format(nowDate);


        // Both dates are formatted as yyyy-MM-dd in the default zone, so any time on the current
        // calendar day matches.
        boolean isDay = dateFormat.format(date).equals(nowTime);
        return isDay;
    }

    public static String parseDateString(Date d) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return bartDateFormat.format(d);
    }

    public static String parseDateStringDaily(Date d) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("HH时mm分");
        return bartDateFormat.format(d);
    }

    public static String parseDateStringDaily2(Date d) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("HH:mm:00");
        return bartDateFormat.format(d);
    }

    public static String parseDateStringMonth(Date d) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("dd日HH时mm分");
        return bartDateFormat.format(d);
    }

    public static String parseHmsPosition(String data, int index) {
        try {
            String[] hms = data.split(":");
            // index must be less than the number of colon-separated pieces. For example,
            // "08:15:30" with index 1 gives "15".
            return hms[index];
        } catch (OutOfMemoryError e) {
            return "";
        }
    }

    public static Calendar parseHmsToCalendar(String data) {
        // Only the time of day carries meaning. A fixed date prefix is added so that the full
        // yyyy-MM-dd HH:mm:ss pattern can parse; data must be HH:mm:ss or the epoch fallback
        // applies.
        Date date=parseStringtoDate("2017-12-30 " + data);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date parseHmsToDate(String data) {
        return parseStringtoDate("2017-12-30 " + data);
    }

    public static Calendar parseMdHmsToCalendar(String day, String data) {
        // day fills the day-of-month slot of a fixed year and month, and data supplies the time.
        Date date=parseStringtoDate("2017-12-" + day + " " + data);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date parseMdHmsToDate(String day, String data) {
        return parseStringtoDate("2017-12- " + day + " " + data);
    }

    public static String parseSecondsToDay(long millseconds) {
        // The argument is treated as epoch milliseconds.
        Date date = new Date(millseconds);
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return SDF.format(date);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 字符串转成UTC
     *
     * @param dateStr
     * @return
     */
    public static String parseStringToUtc(String dateStr) {

        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        // The input must contain a space separating the date from a time whose first
        // colon-separated piece is a numeric hour; otherwise the split or Integer.valueOf throws.
        String dateString1 = dateStr.split(" ")[0];
        String dateString = dateStr.split(" ")[1];
        String s3 = dateString.split(":")[0];
        // Adds 8 to the hour, and the result is not zero-padded. For example, "01:30" gives i = 9
        // and the output "T9:30:00Z".
        int i = Integer.valueOf(s3) + 8;
        if (i < 24) {
            if (dateString.split(":").length == 3) {
                return dateString1 + "T" + i + ":" + dateString.split(":")[1] + ":" + dateString.split(":")[2] + "Z";
            } else if (dateString.split(":").length == 2) {
                return dateString1 + "T" + i + ":" + dateString.split(":")[1] + ":" + "00Z";
            } else if (dateString.split(":").length == 1) {
                return dateString1 + "T" + i + ":" + "00:00Z";
            } else {
                return "";
            }
        } else {
            // Hours of 24 and above roll over into the next day. For example, "17:05:09" gives i =
            // 25 and j = 1, so the date advances by one day and the time becomes "T1:05:09Z".
            int j = i - 24;
            String time = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date s = sdf.parse(dateString1);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(s);
                calendar.add(Calendar.DATE, 1);
                time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + "T" + j + ":";
                if (dateString.split(":").length == 1) {
                    time = time + "00:00Z";
                } else if (dateString.split(":").length == 2) {
                    time = time + dateString.split(":")[1] + ":" + "00Z";
                } else if (dateString.split(":").length == 3) {
                    time = time + dateString.split(":")[1] + ":" + dateString.split(":")[2] + "Z";

                } else {
                    time = "";
                }
            } catch (ParseException e) {
                Log.e("error", "parseStringToUtc解析异常");
            }
            return time;
        }
    }

    //把字符串转化成date类型
    public static Date parseStringtoDate(String dateStr) {
        Date date;
        String formatter = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            Log.e("error", "DateUtil:" + e.toString());
            // Callers get the epoch Date back, which is never today, so showIsTodayTime falls back
            // to the date part when the input can't be parsed.
            date = new Date(0);
        }
        return date;
    }

    //把UTC格式的字符串转为date类型
    public static Date parseUTCtoDate(String dateStr) {
        Date date;
        SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The pattern matches the trailing Z only as a literal character, so the UTC zone has to
        // be set explicitly for the parsed instant to be correct.
        temp.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = temp.parse(dateStr);
        } catch (Exception e) {
            Log.e("error", "DateUtil:" + e.toString());
            date = new Date(0);
        }
        return date;
    }


    public static String parseUTCtoString(String dateStr){
        Date d = parseUTCtoDate(dateStr);
        // Formatting uses the device's default zone, so the UTC instant is shown in local time.
        // The same holds for the three variants below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String s = formatter.format(d);
        return s;
    }

    //把UTC格式字符串转HH:mm格式
    public static String parseUTCtoString2(String dateStr){
        Date d = parseUTCtoDate(dateStr);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String s = formatter.format(d);
        return s;
    }

    //把UTC格式字符串转MM月dd日格式
    public static String parseUTCtoString3(String dateStr){
        Date d = parseUTCtoDate(dateStr);
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        String s = formatter.format(d);
        return s;
    }

    //把UTC格式字符串转yyyy-MM-dd HH:mm:ss格式
    public static String parseUTCtoString4(String dateStr){
        Date d = parseUTCtoDate(dateStr);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = formatter.format(d);
        return s;
    }

    //如果是今天就返回时间部分，否则返回日期部分；不含空格时返回空串
    public static String showIsTodayTime(String  time){
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String s="";
        Date date = parseStringtoDate(time);
        // Without a space, the result stays empty even if the date parsed. A time without seconds
        // fails to parse, gets the epoch Date, and so the date part is returned.
        if(time.contains(" ")){
            String[]  times= time.split(" ");
            if (isToday(date)) {
                s= times[1];
            } else {
                s= times[0];
            }

        }
        return s;
    }
}
