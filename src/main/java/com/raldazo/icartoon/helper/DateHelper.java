package com.raldazo.icartoon.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens. Server times come in seconds or in milliseconds; the methods
 * taking a long accept both (values below 10^12 are taken as seconds).
 */
public class DateHelper {

    public final String date_Formater_hours = "HH:mm";
    private static DateHelper instance;

    public static synchronized DateHelper getInstance() {
        if (instance == null) {
            instance = new DateHelper();
        }
        return instance;
    }

    private static long ms(long time) {
        return time < 1000000000000L ? time * 1000L : time;
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public String getDataString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public String getDataString_1(Date date) {
        return getDataString(date, "yyyy-MM-dd");
    }

    public String getDataString_2(Date date) {
        return getDataString(date, "yyyy.MM.dd");
    }

    public String getDataString_2(long time) {
        return getDataString_2(new Date(ms(time)));
    }

    public String getDataString_5(Date date) {
        return getDataString(date, "yyyy-MM-dd HH:mm:ss");
    }

    public String getDataString_6(Date date) {
        return getDataString(date, "yyyy-MM-dd");
    }

    public String getDataString_7(Date date) {
        return getDataString(date, "yyyy-MM-dd HH:mm");
    }

    public String getDataString_11(Date date) {
        return getDataString(date, "yyyy-MM-dd HH:mm");
    }

    public String getDataString_Y(long time) {
        return getDataString(new Date(ms(time)), "yyyy");
    }

    private String timeString(String time, String pattern) {
        try {
            return getDataString(new Date(ms(Long.parseLong(time.trim()))), pattern);
        } catch (Exception e) {
            return time;
        }
    }

    public String getTimeString9(String time) {
        return timeString(time, "yyyy.MM.dd");
    }

    public String getTimeString10(String time) {
        return timeString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * The current time cut to the minute, so requests within one minute share a cache key.
     */
    public String getMinLong() {
        return String.valueOf(System.currentTimeMillis() / 60000L * 60000L);
    }

    /**
     * Seconds as "HH:mm:ss", hours not wrapping at a day.
     */
    public String formatHourMinuteSecondTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds as "d天HH:mm:ss", the day part only when there is one.
     */
    public String formatDayHoursTime(long seconds) {
        long days = seconds / 86400;
        String rest = formatHourMinuteSecondTime(seconds % 86400);
        return days > 0 ? days + "天" + rest : rest;
    }

    /**
     * 1 clock-in due by day, 2 due at night (18:00 to 6:00), 3 already clocked in today.
     */
    public int getClockStatus(long clockTime) {
        if (clockTime > 0 && isSameDay(ms(clockTime), System.currentTimeMillis())) {
            return 3;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6 ? 2 : 1;
    }

    public int getCurrWeek() {
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * The given time moved back by the given number of months, in milliseconds.
     */
    public long getDataTaskM(long time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.MONTH, -months);
        return c.getTimeInMillis();
    }

    /**
     * Days in the month (1..12) of the year.
     */
    public int getMonthLastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(ms(time1));
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(ms(time2));
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long ago: 刚刚, n分钟前, n小时前, 昨天 HH:mm, then the date (with the year only for
     * other years).
     */
    public String getRencentTime(long time) {
        long t = ms(time);
        long diff = System.currentTimeMillis() - t;
        if (diff < 60000L) {
            return "刚刚";
        }
        if (diff < 3600000L) {
            return diff / 60000L + "分钟前";
        }
        if (isSameDay(t, System.currentTimeMillis())) {
            return diff / 3600000L + "小时前";
        }
        if (isSameDay(t, System.currentTimeMillis() - 86400000L)) {
            return "昨天 " + getDataString(new Date(t), "HH:mm");
        }
        Date date = new Date(t);
        boolean thisYear = calendar(date).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return getDataString(date, thisYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * Chat times: HH:mm today, 昨天 HH:mm, else the date and time.
     */
    public String getRencentTimeIM(long time) {
        long t = ms(time);
        Date date = new Date(t);
        if (isSameDay(t, System.currentTimeMillis())) {
            return getDataString(date, "HH:mm");
        }
        if (isSameDay(t, System.currentTimeMillis() - 86400000L)) {
            return "昨天 " + getDataString(date, "HH:mm");
        }
        return getDataString(date, "yyyy-MM-dd HH:mm");
    }

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] DIGITS_UP = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] UNITS_UP = {"", "拾", "佰", "仟"};

    /**
     * A number 0..9999 in Chinese numerals, the plain ones when lower is true ("十一"), the
     * financial ones otherwise ("壹拾壹"). Larger numbers stay in digits.
     */
    public String cvt(int num, boolean lower) {
        if (num < 0 || num > 9999) {
            return String.valueOf(num);
        }
        if (num == 0) {
            return DIGITS[0];
        }
        String[] d = lower ? DIGITS : DIGITS_UP;
        String[] u = lower ? UNITS : UNITS_UP;
        String s = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int n = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (n == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(d[0]);
                zero = false;
            }
            // 10..19 read "十一", not "一十一", in plain numerals.
            if (!(lower && n == 1 && unit == 1 && i == 0)) {
                sb.append(d[n]);
            }
            sb.append(u[unit]);
        }
        return sb.toString();
    }

    public static int getMonthCurrent(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayCurrent(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getWeeksCurrent(Date date) {
        return calendar(date).get(Calendar.WEEK_OF_YEAR);
    }
}
