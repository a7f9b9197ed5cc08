/*
 * Formats millisecond durations as clock-style text, and epoch times with a pattern the caller
 * supplies.
 */
package cn.sylatec.aspirin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeFormat {
    public static String formatDuration(long durationMs) {
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        int durationSeconds = (int) (durationMs / 1000);
        int seconds = durationSeconds % 60;
        int minutes = (durationSeconds / 60) % 60;
        int hours = durationSeconds / 3600;
        sb.setLength(0);
        // Sub-second parts are truncated and hours do not wrap: 3725000 ms gives "1:02:05" and
        // 65000 ms gives "01:05".
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * A new SimpleDateFormat per call, using the default locale and time zone, so no formatter
     * state is shared between calls.
     */
    public static String formatDate(long time, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(new Date(time));
    }
}
