package cn.sylatec.aspirin.jump;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.util.AppUtils;

public class DateRangeChecker {

  /**
   * Calls exactly one of the two callback methods, synchronously, based on isInRange.
   */
  public static void check(Context context, String minVersion, String maxVersion, RangeCallback callback) {
    if (isInRange(context, minVersion, maxVersion)) {
      callback.onInside();
    } else {
      callback.onOutside();
    }
  }

  /**
   * Empty bounds are open. The minimum is inclusive and the maximum exclusive, and both empty
   * gives true. Versions are compared part by part as numbers, so 6.10.0 is after 6.9.0.
   */
  private static boolean isInRange(Context context, String minVersion, String maxVersion) {
    String curVersion = AppUtils.getVersionName(context);
    if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
      return compareVersion(curVersion, minVersion) >= 0 && compareVersion(curVersion, maxVersion) < 0;
    } else if (!TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
      return compareVersion(curVersion, minVersion) >= 0;
    } else if (TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
      return compareVersion(curVersion, maxVersion) < 0;
    }
    // no bounds given
    return true;
  }

  /** Compares two versions part by part as numbers (a part that is no number as text). */
  public static int compareVersion(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String p = i < x.length ? x[i].trim() : "0";
      String q = i < y.length ? y[i].trim() : "0";
      int c;
      try {
        c = Long.valueOf(p).compareTo(Long.valueOf(q));
      } catch (NumberFormatException e) {
        c = p.compareTo(q);
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  public interface RangeCallback {

    void onInside();

    void onOutside();
  }
}
