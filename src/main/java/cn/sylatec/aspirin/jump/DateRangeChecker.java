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
   * gives true. Versions are compared as strings with String.compareTo.
   */
  private static boolean isInRange(Context context, String minVersion, String maxVersion) {
    String curVersion = AppUtils.getVersionName(context);
    if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
      return curVersion.compareTo(minVersion) >= 0 && curVersion.compareTo(maxVersion) < 0;
    } else if (!TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
      return curVersion.compareTo(minVersion) >= 0;
    } else if (TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
      return curVersion.compareTo(maxVersion) < 0;
    }
    // no bounds given
    return true;
  }

  public interface RangeCallback {

    void onInside();

    void onOutside();
  }
}
