package cn.sylatec.android.aspirin.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and age arithmetic of the older screens. Times are milliseconds unless said
 * otherwise; dates are "yyyy-MM-dd".
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDateTime() {
        return format(System.currentTimeMillis(), DAY);
    }

    public static String getDateForDay() {
        return getCurrentDateTime();
    }

    public static String getDate(long millis) {
        return format(millis, DAY);
    }

    /**
     * A server time stamp in seconds, formatted with the pattern.
     */
    public static String getDate(long seconds, String pattern) {
        return format(seconds * 1000L, pattern);
    }

    public static String dateFormat(long millis) {
        return format(millis, DAY);
    }

    public static String millisToDate(long millis) {
        return format(millis, DAY);
    }

    public static String millis3Date(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; the text itself when it does not parse.
     */
    public static String getHHmm(String dateTime) {
        Date date = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        return date == null ? dateTime : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" of a "yyyy-MM-dd HH:mm:ss" text; the text itself when it does not parse.
     */
    public static String getyyyMMdd(String dateTime) {
        Date date = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        return date == null ? dateTime : new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    /**
     * 1 when the first "yyyy-MM-dd" date is after the second, -1 when before, 0 when the same day
     * or a date does not parse.
     */
    public static int diffDate2(String date1, String date2) {
        Date d1 = parse(date1, DAY);
        Date d2 = parse(date2, DAY);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * Full years from the birthday to today (0 for a future date).
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        if (born.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static int getAge(String birthday, String pattern) {
        return getAge(parse(birthday, pattern));
    }

    /**
     * Full months from a "yyyy-MM-dd" birthday to today.
     */
    public static int getBabyMonth(String birthday) {
        Date born = parse(birthday, DAY);
        if (born == null) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(born);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return Math.max(months, 0);
    }

    /**
     * The time the given number of months after the start time.
     */
    public static long getDateAddMonths(long startMillis, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMillis);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }
}
