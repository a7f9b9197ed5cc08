/*
 * Holds one audio article as public fields and builds two display strings from them. getDate
 * parses publish_time and labels it relative to the device clock. It returns 今天 for the same day
 * and 昨天 for the previous day in the same year. Other days in the current year get month-day, and
 * other years get year-month-day. getDuration reads only the first multimedia entry and prefixes
 * its duration text with 时长. Both methods return an empty string when their data is missing or
 * unusable.
 */
package cn.sylatec.android.aspirin.bean.v6;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AudioArticleBean {

    public int id;
    public String title;
    public String publish_time;
    public ArrayList<MultimediaInfo> multimedia_info;

    /**
     * A non-static inner class, so each instance is tied to an enclosing AudioArticleBean. It
     * carries only the display text for a duration.
     */
    public class MultimediaInfo {
        public String duration_str;
    }

    public String getDate() {
        String date = "";
        // A null or empty publish_time skips all parsing and returns "".
        if (!TextUtils.isEmpty(publish_time)) {
            try {
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(System.currentTimeMillis());
                int TODAY_DAY_OF_YEAR = today.get(Calendar.DAY_OF_YEAR);
                int TODAY_YEAR = today.get(Calendar.YEAR);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                // A publish_time that does not fit the pattern makes parse throw ParseException.
                // The catch below swallows it, so the method returns "".
                Date dateObj = sdf.parse(publish_time);
                Calendar publishCalendar = Calendar.getInstance();
                publishCalendar.setTime(dateObj);
                int YEAR = publishCalendar.get(Calendar.YEAR);
                int DAY_OF_YEAR = publishCalendar.get(Calendar.DAY_OF_YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get the usual month number 1 to
                // 12.
                int MONTH = publishCalendar.get(Calendar.MONTH) + 1;
                int DAY_OF_MONTH = publishCalendar.get(Calendar.DAY_OF_MONTH);
                String month = "";
                // Month and day are zero-padded to two digits, so month 3 becomes "03" and day 7
                // becomes "07".
                if (MONTH < 10) {
                    month = "0" + MONTH;
                } else {
                    month = String.valueOf(MONTH);
                }
                String day_of_month = "";
                if (DAY_OF_MONTH < 10) {
                    day_of_month = "0" + DAY_OF_MONTH;
                } else {
                    day_of_month = String.valueOf(DAY_OF_MONTH);
                }
                //同一年
                if (TODAY_YEAR == YEAR) {
                    if (TODAY_DAY_OF_YEAR == DAY_OF_YEAR) {//同一天
                        date = "今天";
                    } else if ((TODAY_DAY_OF_YEAR - DAY_OF_YEAR) == 1) {
                        date = "昨天";
                    } else {
                        date = month + "-" + day_of_month;
                    }
                } else {
                    date = YEAR + "-" + month + "-" + day_of_month;
                }
            } catch (ParseException e) {
            }
        }
        return date;
    }

    public String getDuration() {
        // Checks for a null list, an empty list and an empty duration_str before calling get(0),
        // so none of these throws. Entries after the first are ignored.
        if (multimedia_info != null && !multimedia_info.isEmpty() && !TextUtils.isEmpty(multimedia_info.get(0).duration_str)) {
            return "时长" + multimedia_info.get(0).duration_str;
        }
        return "";
    }
}
