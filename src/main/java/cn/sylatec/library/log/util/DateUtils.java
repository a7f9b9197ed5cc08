/*
 * Returns the current epoch time in milliseconds as a decimal string.
 */
package cn.sylatec.library.log.util;

import java.util.Calendar;

public class DateUtils {

    private static ThreadLocal<Calendar> calendarThreadLocal = new DefaultCalendarThreadLocal();

    public static String getTimeStamp() {
        Long tsLong = System.currentTimeMillis();
        return tsLong.toString();
    }

    /**
     * Gives each thread its own Calendar, created on that thread's first get with the default time
     * zone and locale.
     */
    public final static class DefaultCalendarThreadLocal extends ThreadLocal<Calendar> {
        @Override
        protected Calendar initialValue() {
            return Calendar.getInstance();
        }
    }
}
