package cn.sylatec.android.aspirin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splits a duration into hours, minutes and seconds, and formats points in time.
 */
public class TimeUtil {

    public static long getHour(long millis) {
        return millis / (60L * 60L * 1000L);
    }

    /**
     * The minutes left over after the whole hours.
     */
    public static long getMinute(long millis) {
        return millis / (60L * 1000L) % 60L;
    }

    /**
     * The seconds left over after the whole minutes.
     */
    public static long getSecond(long millis) {
        return millis / 1000L % 60L;
    }

    public static String millisToStringDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
