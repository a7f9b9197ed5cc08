/*
 * Counts app openings per day in private SharedPreferences and decides when an invite dialog
 * should appear. openCountAddOne first moves the previous day's count into a set of "day,count"
 * strings whenever the date changes, then increments today's count. checkIsNeedShow adds today's
 * entry, sums the counts of the newest three days and returns true once the sum reaches
 * mInviteCount. A stored is-show flag can suppress the dialog, and checkIsClear wipes every record
 * when the app version changes.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InviteUtil {

    /**
     * Created once by getInstance; later calls ignore the context they pass.
     */
    private static InviteUtil mInviteUtil;

    /**
     * Minimum total of openings across the newest three recorded days that makes checkIsNeedShow
     * return true.
     */
    private static int mInviteCount = 7;

    /**
     * When true, checkIsNeedShow returns true without consulting any stored data.
     */
    private static boolean isDebug = false;

    //缓存key
    private static String cacheFileName = "aspirin_invite_cache";
    /**
     * Holds the string set of past days, one "yyyy-MM-dd,count" entry per day.
     */
    private static String INVITE_COUNTS_KEY = "invite_counts_key";
    // 避免跨天重复取， 时间存成key。
    private static String INVITE_DAY_KEY = "invite_day_key";
    /**
     * Defaults to true when absent, so the dialog is allowed until setIsShow(false) is called.
     */
    private static String INVITE_IS_SHOW = "invite_is_show";
    //当前版本
    private static String INVITE_CURRENT_VERSION = "invite_current_version";

    private final SharedPreferences mPreferences;

    public static InviteUtil getInstance(Context mContext) {
        if (mInviteUtil == null) {
            mInviteUtil = new InviteUtil(mContext);
        }

        return mInviteUtil;
    }

    public InviteUtil(Context mContext) {
        mPreferences = mContext.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE);
    }

    /**
     * 打开app计数+1
     */
    public void openCountAddOne() {
        setDayKey();
        setCurrentDayCount();
    }

    /**
     * 检测是否需要清除
     *
     * @param currentVersion 当前版本
     */
    public void checkIsClear(String currentVersion) {
        // The stored version defaults to the empty string, so the first call with a non-empty
        // version also clears everything. clear() erases the version too, which is why it is
        // written back right afterwards.
        if (!getInviteVersion().equals(currentVersion)) {
            clear();
            setInviteVersion(currentVersion);
        }
    }

    private void setInviteVersion(String inviteVersion) {
        Editor editor = mPreferences.edit();
        editor.putString(INVITE_CURRENT_VERSION, inviteVersion);
        editor.commit();
    }

    private String getInviteVersion() {
        return mPreferences.getString(INVITE_CURRENT_VERSION, "");
    }


    /**
     * 设置是否显示弹框
     *
     * @param isShow
     */
    public void setIsShow(boolean isShow) {
        Editor editor = mPreferences.edit();
        editor.putBoolean(INVITE_IS_SHOW, isShow);
        editor.commit();
    }

    private boolean getIsShow() {
        return mPreferences.getBoolean(INVITE_IS_SHOW, true);
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        Editor editor = mPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 获取 日期(天)
     */
    private String getDayKey() {
        return mPreferences.getString(INVITE_DAY_KEY, "");
    }

    /**
     * 设置 日期(天)
     */
    private void setDayKey() {
        // On a date change, the last active day's count is archived into the set before the day
        // key moves to today. On the very first run the stored day is empty, so nothing is
        // archived.
        String currentDaysStr = getDateForDay();
        printLog("setDayKey currentDaysStr=" + currentDaysStr);
        String preDayStr = getDayKey();
        printLog("setDayKey preDayStr=" + preDayStr);
        //只需要取一天的数据，这里取隔天数据
        if (!TextUtils.isEmpty(currentDaysStr) && !TextUtils.isEmpty(preDayStr) && !preDayStr.equals(currentDaysStr)) {
            String preDayCount = getCurrentDayCount(preDayStr);
            printLog("setDayKey preDayCount=" + preDayCount);
            setOpenCountSet(preDayCount, preDayStr);
            Editor editor = mPreferences.edit();
            // Only the most recent active day keeps its own count key; older days survive only as
            // set entries.
            editor.remove(preDayStr);
            editor.commit();
        }

        Editor editor = mPreferences.edit();
        editor.putString(INVITE_DAY_KEY, currentDaysStr);
        editor.commit();
    }

    /**
     * 获取 当天使用的次数
     */
    private String getCurrentDayCount(String str) {
        return mPreferences.getString(str, "");
    }

    /**
     * 设置 当天使用的次数
     */
    private void setCurrentDayCount() {
        Editor editor = mPreferences.edit();

        // The count is read from the day key that setDayKey has just written, so openCountAddOne
        // must call setDayKey first. Otherwise the increment would land on the previous day.
        String currentDayCountStr = getCurrentDayCount(getDayKey());

        int count = 1;
        // An absent count starts at 1. A stored "4" becomes 5.
        if (!currentDayCountStr.equals("")) {
            count = Integer.valueOf(currentDayCountStr);
            count++;
        }
        printLog("setCurrentDayCount count=" + count);
        editor.putString(getDayKey(), "" + count);
        editor.commit();
    }

    /**
     * 获取 日期(天) 使用的次数  SET
     */
    private Set<String> getOpenCountSet() {
        // The stored set is copied, because Android requires the set returned by getStringSet to
        // be left unmodified, and callers here add to it.
        Set<String> countSet = new HashSet<>(mPreferences.getStringSet(INVITE_COUNTS_KEY, new HashSet<>()));
        return countSet;
    }

    /**
     * 记录某天的使用次数
     * Kept as "yyyy-MM-dd,count", so that days with the same count stay apart.
     */
    private void setOpenCountSet(String string, String day) {
        if (!TextUtils.isEmpty(string)) {
            Editor editor = mPreferences.edit();
            Set<String> stringSet = getOpenCountSet();
            stringSet.add(day + "," + string);
            printLog("setOpenCountSet stringSet=" + stringSet.toString());
            editor.putStringSet(INVITE_COUNTS_KEY, stringSet);
            editor.commit();
        }
    }

    /**
     * 检测是否需要弹框
     */
    public boolean checkIsNeedShow() {
        boolean flag = false;
        if (isDebug) {
            return true;
        } else {
            if (getIsShow()) {
                Set<String> stringSet = getOpenCountSet();
                // Today's entry is not archived until the next day begins, so it is added to this
                // local copy only and is never saved.
                stringSet.add(getDayKey() + "," + getCurrentDayCount(getDayKey()));

                printLog("checkIsNeedShow stringSet=" + stringSet.toString());

                if (stringSet != null) {
                    List<String> stringList = new ArrayList<>();
                    int count = 0;
                    stringList.addAll(stringSet);
                    // With fewer than three entries, today's included, the dialog is never shown,
                    // whatever the counts are.
                    if (stringList.size() >= 3) {
                        Collections.sort(stringList, new Comparator<String>() {
                            @Override
                            public int compare(String a, String b) {
                                // Newest day first, so the three most recent days are summed.
                                return b.compareTo(a);
                            }
                        });
                        // Example: today 2 openings, earlier days 3 and 1, gives 6, which is below
                        // 7. One more opening today gives 7 and returns true.
                        for (int i = 0; i < 3; i++) {
                            String str = stringList.get(i);
                            if (!TextUtils.isEmpty(str)) {
                                try {
                                    // The count is the text after the first comma. An empty count,
                                    // such as the entry added before any opening is recorded,
                                    // throws and is skipped, but it still uses up one of the three
                                    // slots.
                                    count = count + Integer.parseInt(str.substring(str.indexOf(',') + 1));
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                            }
                        }
                        if (count >= mInviteCount) {
                            flag = true;
                        }
                    }
                }

            } else {
                printLog("全局为false 禁止弹框");
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 格式化日期(天)
     */
    private String getDateForDay() {
        return millis2Date(System.currentTimeMillis());
    }

    /**
     * Milliseconds to the date
     *
     * @param milliseconds
     * @return date
     */
    private static String millis2Date(long milliseconds) {
        return millis2Date(milliseconds, "yyyy-MM-dd");
    }

    /**
     * Milliseconds to the date
     *
     * @param milliseconds
     * @param pattern
     * @return date
     */
    private static String millis2Date(long milliseconds, String pattern) {
        // The yyyy-MM-dd pattern makes the day strings sort in calendar order, which the
        // descending string sort in checkIsNeedShow relies on.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        return sdf.format(c.getTime());
    }

    private static void printLog(String printLog) {
    }
}
