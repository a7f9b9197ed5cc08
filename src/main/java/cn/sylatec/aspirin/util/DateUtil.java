/*
 * Formats and parses dates with SimpleDateFormat in Locale.CHINA, building a new formatter on
 * every call so that no formatter instance is shared. formatRelativeTime labels a timestamp
 * against today by comparing day-of-year, and falls back to getDayGap when the years differ.
 * isDaytime classifies the current hour.
 */
package cn.sylatec.aspirin.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

  public static String formatDate(long date) {
    // The long is taken as epoch milliseconds, since the formatter accepts a Number in place of a
    // Date.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
  }

  public static String formatDateWithPattern(long date, String pattern) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
  }

  public static String getCurrentDate() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
  }

  public static Date parseDate(String stringTime) {
    Date date = null;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    try {
      // A ParseException leaves date null, so unparseable input returns null.
      date = formatter.parse(stringTime);
    } catch (ParseException e) {
    }
    return date;
  }

  /**
   * Turns a "yyyy-MM-dd HH:mm:ss" string into 今天, 昨天, 前天 or a date, then a zero-padded 24-hour
   * time, e.g. "昨天 09:05". Empty or unparseable input gives "".
   */
  public static String formatRelativeTime(String formatTime) {
    String retStr = "";
    if (TextUtils.isEmpty(formatTime)) {
      return retStr;
    }
    try {
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(System.currentTimeMillis());
      // Same-year labels come from the day-of-year difference: today 45 and given 43 gives 前天. A
      // later day in the same year gives a negative difference and falls to the month-and-day
      // label.
      int currentDay = now.get(Calendar.DAY_OF_YEAR);
      int currentYear = now.get(Calendar.YEAR);

      Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(formatTime);
      Calendar specified = Calendar.getInstance();
      specified.setTime(date);
      int specifiedYear = specified.get(Calendar.YEAR);
      int specifiedDay = specified.get(Calendar.DAY_OF_YEAR);
      int month = specified.get(Calendar.MONTH) + 1;
      int day = specified.get(Calendar.DAY_OF_MONTH);
      int hour = specified.get(Calendar.HOUR_OF_DAY);
      int minute = specified.get(Calendar.MINUTE);

      String monthStr = String.valueOf(month);
      String dayStr = String.valueOf(day);
      // Hour and minute are zero-padded, so 9 becomes "09", while month and day are not, giving
      // "3月5日".
      String hourStr = hour < 10 ? "0" + hour : String.valueOf(
          hour);
      String minuteStr = minute < 10 ? "0" + minute
          : String.valueOf(minute);
      if (currentYear == specifiedYear) {
        if (currentDay == specifiedDay) {
          retStr = "今天";
        } else if (currentDay - specifiedDay == 1) {
          retStr = "昨天";
        } else if (currentDay - specifiedDay == 2) {
          retStr = "前天";
        } else {
          retStr = monthStr + "月" + dayStr + "日";
        }
      } else {
        // Across years, only a gap of 1 or 2 gives a relative label. The -1 returned for a later
        // or non-adjacent year, like any other value, gives the full year-month-day label.
        int gap = getDayGap(now, specified);
        switch (gap) {
          case 1:
            retStr = "昨天";
            break;

          case 2:
            retStr = "前天";
            break;

          default:
            retStr = specifiedYear + "年" + monthStr + "月" + dayStr + "日";
            break;
        }
      }
      retStr = retStr + " " + hourStr + ":" + minuteStr;
    } catch (ParseException e) {
    }
    return retStr;
  }

  /**
   * 获取相差天数（仅处理相邻年份，否则返回 -1）
   */
  private static int getDayGap(Calendar cal1, Calendar cal2) {
    int y1 = cal1.get(Calendar.YEAR);
    int y2 = cal2.get(Calendar.YEAR);
    int day1 = cal1.get(Calendar.DAY_OF_YEAR);

    if (y1 - y2 == 1) {
      // Days left after cal2 in its own year plus cal1's day-of-year: cal2 on day 365 of a 365-day
      // year and cal1 on day 1 give 0 + 1 = 1. getActualMaximum makes a leap year count 366.
      int max = cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
      int lastDay = max - cal2.get(Calendar.DAY_OF_YEAR);
      return lastDay + day1;
    }
    return -1;
  }

  public static String formatMinutes(int milliseconds) {
    // The conversion truncates, so 119999 gives "1".
    return String.valueOf(
        TimeUnit.MILLISECONDS.toMinutes(milliseconds));
  }

  public static boolean isDaytime() {
    Date date = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.CHINA);
    String time = dateFormat.format(date);
    int currentH = Integer.parseInt(time);
    // Only hours 6 through 17 count as daytime.
    return !((currentH >= 0 && currentH < 6) || (currentH >= 18 && currentH < 24));
  }
}
