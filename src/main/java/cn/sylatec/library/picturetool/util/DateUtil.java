/*
 * Formats timestamps as dates and durations as clock strings, and gives a file's last-modified
 * date.
 */
package cn.sylatec.library.picturetool.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtil {

    public static String format(long timestamp, String format) {
        // A new SimpleDateFormat on each call means no formatter is shared between threads; the
        // timestamp is in milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    public static String formatDate(long timestamp) {
        return format(timestamp, "yyyy-MM-dd");
    }

    public static String getFileModifiedDate(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return formatDate(file.lastModified());
        }
        // A path with no file returns this fixed string instead of null.
        return "1970-01-01";
    }
    public static String formatDuration(long durationMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Fractions of a second are dropped. For example, 3,725,000 ms is 3725 s, giving 1 h, 2
        // min and 5 s and the output "1:02:05"; 65,000 ms has no hours and gives "01:05".
        int duration = (int) (durationMs / 1000);
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = duration / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
