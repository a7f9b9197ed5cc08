package cn.sylatec.android.aspirin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the family-health screens.
 */
public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A "yyyy-MM-dd" date as milliseconds, 0 when it does not parse.
     */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /**
     * Full years from the birthday to today.
     */
    public static int getAge(String birthday, String pattern) {
        return cn.sylatec.android.aspirin.common.utils.DateUtil.getAge(birthday, pattern);
    }
}
