package cn.sylatec.aspirin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description：用户邀请引导
 *
 * 弹窗检测，是根据前三天的访问次数达到一定阈值来判断是否需要弹窗
 */

public class InviteManager {

  /**
   * Minimum sum of the three counted day totals before shouldShow returns true.
   */
  private static int dayThreshold = 7;

  /**
   * When true, shouldShow ignores both the switch and the counts.
   */
  private static boolean alwaysShow = false;

  /**
   * Layout: dayKey holds the current yyyy-MM-dd. A key equal to that date holds its open count as
   * a string. countsKey holds a set of finished days' counts, each as "yyyy-MM-dd,count" so that
   * days with the same count stay apart.
   */
  private static String prefsName = "aspirin_invite_cache";
  private static String countsKey = "invite_counts_key";
  private static String dayKey = "invite_day_key";

  private static String isShowKey = "invite_is_show";

  /**
   * 每次版本更新时重置缓存
   */
  private static String versionKey = "invite_current_version";

  private final SharedPreferences preferences;

  private static InviteManager instance;

  /**
   * The first context creates the instance; contexts passed later are ignored.
   */
  public static InviteManager getInstance(Context context) {
    if (instance == null) {
      instance = new InviteManager(context);
    }
    return instance;
  }

  public InviteManager(Context context) {
    this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  /**
   * Records one app open for the current day.
   */
  public void recordOpen() {
    // Order matters: the day must roll over first, because the increment writes under the stored
    // day.
    updateDayKey();
    incrementDayCount();
  }

  /**
   * 版本更新时，需要重置缓存数据
   *
   * @param version 当前版本名
   */
  public void onVersionChanged(String version) {
    // On first run the saved version is "", so any non-empty version clears everything. The
    // version is saved again because clearAll removes it too.
    if (!getSavedVersion().equals(version)) {
      clearAll();
      saveVersion(version);
    }
  }

  /**
   * 保存当前版本名
   */
  private void saveVersion(String version) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(versionKey, version);
    editor.apply();
  }

  /**
   * 获取保存的版本名
   */
  private String getSavedVersion() {
    return preferences.getString(versionKey, "");
  }

  /**
   * 是否允许弹窗的全局开关
   */
  public void setShowEnabled(boolean isEnabled) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(isShowKey, isEnabled);
    editor.apply();
  }

  private boolean isShowEnabled() {
    // Enabled when never set or after clearAll.
    return preferences.getBoolean(isShowKey, true);
  }

  /**
   * clear all data
   */
  public void clearAll() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }

  private String getStoredDay() {
    return preferences.getString(dayKey, "");
  }

  /**
   * when the day changed, move the previous day's count into the count set, then set dayKey to
   * the current day
   */
  private void updateDayKey() {
    String currentDaysStr = getCurrentDay();
    logDebug("setDayKey currentDaysStr=" + currentDaysStr);
    String preDayStr = getStoredDay();
    logDebug("setDayKey preDayStr=" + preDayStr);
    // Rolls over only when a stored day exists and differs from today. On first use only today's
    // date is stored.
    if (!TextUtils.isEmpty(currentDaysStr)
        && !TextUtils.isEmpty(preDayStr)
        && !preDayStr.equals(currentDaysStr)) {
      String preDayCount = getDayCount(preDayStr);
      logDebug("setDayKey preDayCount=" + preDayCount);
      // The day's count goes into the set, tagged with its date.
      addOpenDay(preDayCount, preDayStr);
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove(preDayStr);
      editor.apply();
    }
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(dayKey, currentDaysStr);
    editor.apply();
  }

  /**
   * get count of a specified day
   */
  private String getDayCount(String dayStr) {
    return preferences.getString(dayStr, "");
  }

  /**
   * set count of current as old count +1 (current means the day dayStr saved)
   */
  private void incrementDayCount() {
    SharedPreferences.Editor editor = preferences.edit();
    String oldCount = getDayCount(getStoredDay());
    // Counts are stored as strings; the first open of a day gives "1".
    int currentDayCount = oldCount.equals("") ? 1 : Integer.valueOf(oldCount) + 1;
    logDebug("setCurrentDayCount count=" + currentDayCount);
    editor.putString(getStoredDay(), currentDayCount + "");
    editor.apply();
  }

  /**
   * get count of different days as stringSet
   */
  private Set<String> getOpenDaySet() {
    // copy, the set returned by SharedPreferences must not be modified
    return new HashSet<>(preferences.getStringSet(countsKey, new HashSet<>()));
  }

  /**
   * add dayCount into count stringSet
   */
  private void addOpenDay(String preDayCount, String preDayStr) {
    if (!TextUtils.isEmpty(preDayCount)) {
      SharedPreferences.Editor editor = preferences.edit();
      final Set<String> stringSet = getOpenDaySet();
      stringSet.add(preDayStr + "," + preDayCount);
      logDebug("setOpenCountSet stringSet=" + stringSet.toString());
      editor.putStringSet(countsKey, stringSet);
      editor.apply();
    }
  }

  /**
   * 验证是否需要弹窗
   */
  public boolean shouldShow() {
    boolean isShow;
    if (alwaysShow) {
      isShow = true;
    } else {
      //先判断全局开关
      if (isShowEnabled()) {
        // Today's running count joins the finished counts, tagged with its date. When today has
        // none, an empty count is added: it counts toward the three-entry minimum and adds nothing
        // to the sum.
        final Set<String> stringSet = getOpenDaySet();
        stringSet.add(getStoredDay() + "," + getDayCount(getStoredDay()));
        logDebug("checkIsNeedShow stringSet=" + stringSet.toString());
        //访问天数够3天并且共有7次访问

        List<String> countList = new ArrayList<>(stringSet);
        if (countList.size() >= 3) {
          // Entries are sorted newest day first and the counts of the three most recent days are
          // summed, e.g. 2, 3 and 4 give 9, which meets the threshold of 7.
          Collections.sort(countList, Collections.<String>reverseOrder());
          int total = 0;
          for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(countList.get(i))) {
              try {
                String entry = countList.get(i);
                total += Integer.parseInt(entry.substring(entry.indexOf(',') + 1));
              } catch (NumberFormatException ignored) {

              }
            }
          }
          isShow = total >= dayThreshold;
        } else {
          isShow = false;
        }
      } else {
        logDebug("全局为false 禁止弹框");
        isShow = false;
      }
    }

    return isShow;
  }

  private String getCurrentDay() {
    return formatDay(System.currentTimeMillis());
  }

  /**
   * milliseconds format to day
   */
  private static String formatDay(long milliseconds) {
    return formatTime(milliseconds, "yyyy-MM-dd");
  }

  /**
   * milliseconds format
   */
  private static String formatTime(long milliseconds, String format) {
    // Default locale and time zone, so the day changes at local midnight.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(milliseconds);
    return sdf.format(calendar.getTime());
  }

  /**
   * debug log, disabled
   */
  private static void logDebug(String message) {
  }
}
