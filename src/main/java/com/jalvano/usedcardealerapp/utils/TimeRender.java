/*
 * Static helpers that convert between the current clock, second or millisecond timestamps, and
 * fixed-pattern date strings, using SimpleDateFormat in the device's default time zone and locale.
 * The exception is getGMTTime, which forces GMT and US English. Most formatters build a fresh
 * pattern and store it in the shared formatBuilder field just before use, so no pattern carries
 * over between calls. Parsers that catch ParseException return an empty string or 0 when the input
 * does not match their pattern. getTimeToFormat returns null instead.
 */
package com.jalvano.usedcardealerapp.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能描述：显示系统时间
 */
public class TimeRender {

    /**
     * Shared by most methods; each one overwrites it with a new formatter right before formatting
     * or parsing.
     */
    private static SimpleDateFormat formatBuilder;

    /**
     * 返回当前系统时间
     *
     * @param format 当前系统时间格式 例如"yyyy-MM-dd HH:mm:ss"
     * @return 返回当前系统时间
     */
    public static String getDate(String format) {
        // Pattern letters follow SimpleDateFormat, and an invalid pattern throws
        // IllegalArgumentException here.
        formatBuilder = new SimpleDateFormat(format);
        return formatBuilder.format(new Date());
    }

    /**
     * 返回当前系统时间
     *
     * @return 返回当前系统时间
     */
    public static String getDate() {

        return getDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将时间戳（秒）格式化为年月日 时分秒
     */
    public static String timeStamp2String2(long time) {
        // Input is in seconds, hence the multiply by 1000. The pattern has two spaces between date
        // and time, so 0 formats as "1970-01-01  00:00:00" when the default zone is UTC.
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return formatBuilder.format(new Date(time * 1000));
    }

    /**
     * 将时间戳（秒）格式化为年月日
     */
    public static String timeStamp2String(long time) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd");
        return formatBuilder.format(new Date(time * 1000));
    }

    //只有年月日的日期格式
    public static String timeStamp2String4(long time) {
        // Same day as timeStamp2String but with slashes, e.g. "1970/01/01" for 0 in UTC.
        formatBuilder = new SimpleDateFormat("yyyy/MM/dd");
        return formatBuilder.format(new Date(time * 1000));
    }

    /**
     * 只有 月 日
     */
    public static String timeStamp2String5(long time) {
        // Drops the year, so timestamps one year apart give the same text.
        formatBuilder = new SimpleDateFormat("MM/dd");
        return formatBuilder.format(new Date(time * 1000));
    }

    // 参数为毫秒时间戳
    public static String timeStamp2String3(long time) {
        // Unlike its neighbours this takes milliseconds and does no scaling; 86400000 gives
        // "1970-01-02" in UTC.
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd");
        return formatBuilder.format(new Date(time));
    }

    /**
     * 将时间戳（秒）格式化为例如2015年07月16日   23:00
     */
    public static String timeStamp2String6(long time) {
        // Year, month and day are followed by literal CJK characters, and three spaces separate
        // the date from the time.
        formatBuilder = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
        return formatBuilder.format(new Date(time * 1000));
    }

    /**
     * 将时间戳（秒）格式化为年月日 时分
     */
    public static String timeStamp2String8(long time) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatBuilder.format(new Date(time * 1000));
    }

    /**
     * 将时间戳（秒）格式化为例如16:00（小时：分钟）
     */
    public static String timeStamp2String7(long time) {
        // Only hour and minute, so the date part of the timestamp is lost.
        formatBuilder = new SimpleDateFormat("HH:mm");
        return formatBuilder.format(new Date(time * 1000));
    }

    /**
     * 返回当前系统时间
     *
     * @return 返回当前系统时间
     */
    public static String getSystemDataATime() {

        // Same output as getDate() and getDateATime(), but it reads the time from Calendar and
        // leaves formatBuilder untouched.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * 返回当前系统时间
     *
     * @return 返回当前系统时间
     */
    public static String getDateATime() {

        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return formatBuilder.format(date);
    }

    public static String getDateATime2() {
        // .SSS adds zero-padded milliseconds, e.g. "12:00:00.007".
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date(System.currentTimeMillis());
        return formatBuilder.format(date);
    }

    public static String getGMTTime(long time) {
        // Locale.US keeps day and month names in English whatever the device locale, and the
        // literal 'GMT' suffix matches the zone set below; the input is in milliseconds.
        SimpleDateFormat rfc822DateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc822DateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(time);
        //获取GMT/UTC时间
        return rfc822DateFormat.format(date);
    }

    /**
     * 获取当前时间的毫秒数
     */
    public static long getSystemNowTime() {

        return System.currentTimeMillis();
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的字符串解析为Date
     */
    public static Date getTimeToFormat(String date) {
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition does not throw. It returns null when the text does not
        // begin with a match, and any text after the match is ignored.
        ParsePosition pos = new ParsePosition(0);
        // 有对输入字符格式要求
        return formatBuilder.parse(date, pos);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(String user_time) {
        String re_time = "";
        // Only year and month are read, so "2015-07" parses to the first of that month at local
        // midnight. The result is whole seconds as a string, or "" on failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            re_time = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime2(String user_time) {
        String re_time = "";
        // Day-precision variant: the result is local midnight of that date in seconds as a string,
        // or "" if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            re_time = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * 将更新时间转换为时间戳
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTime3(String user_time) {
        long re_time_L = 0;
        // Needs minutes as well; returns seconds as a long, or 0 on failure, so 0 cannot be told
        // apart from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            re_time_L = l / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time_L;
    }

    /**
     * date to timestamp
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTime4(String user_time) {
        long time = 0;
        // Returns milliseconds, not seconds as getTime2 does for the same pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(user_time);//下面这个就是距离1970年的毫秒数
            time = date.getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将时分转时间戳
     */
    public static long getTime5(String user_time) {
        long re_time_L = 0;
        // With only hour and minute the date defaults to 1970-01-01, so "01:30" gives 5400000 in
        // UTC and a value shifted by the zone offset elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time_L = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time_L;
    }
}
