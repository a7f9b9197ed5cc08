/*
 * Routes a CommonItemArray result to exactly one callback method. Data goes to the success method,
 * an error flagged by hasErrV6 goes to the error method, and anything else goes to the empty path,
 * including a null result. The three dispatch methods share that order and differ only in the
 * callback type. One passes the message, one adds the inner error code, and one feeds a
 * DataCallback and shows the given toast text when there is nothing to show.
 */
package cn.sylatec.aspirin.feature.common.glide;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;

public class ArrayResultHelper {

  public static <T> void dispatchResult(CommonItemArray<T> arrayResult,
      MessageCallback<CommonItemArray<T>> callback) {

    if (arrayResult != null) {
      // Data is tested first, so a result that has data and also an error flag still counts as
      // success.
      if (arrayResult.hasData()) {
        callback.onSuccess(arrayResult);
      } else if (arrayResult.hasErrV6()) {
        callback.onError(arrayResult.getErrMsg());
      } else {
        callback.onEmpty();
      }
    } else {
      callback.onEmpty();
    }
  }

  public static <T> void dispatchResultWithCode(CommonItemArray<T> arrayResult,
      ErrorCodeCallback<CommonItemArray<T>> callback) {
    if (arrayResult != null) {
      if (arrayResult.hasData()) {
        callback.onSuccess(arrayResult);
      } else if (arrayResult.hasErrV6()) {
        callback.onError(arrayResult.getErrorInnerCode(), arrayResult.getErrMsg());
      } else {
        callback.onEmpty();
      }
    } else {
      callback.onEmpty();
    }
  }

  public static <T, V extends DataCallback<CommonItemArray<T>>> void dispatchResultWithToast(CommonItemArray<T> arrayResult,
      V callback, String toastMsg) {
    if (arrayResult != null) {
      if (arrayResult.hasData()) {
        callback.onDataLoaded(arrayResult);
      } else if (arrayResult.hasErrV6()) {
        callback.onError(arrayResult.getErrMsg());
      } else {
        callback.showToastMessage(toastMsg);
      }
    } else {
      callback.showToastMessage(toastMsg);
    }
  }

  public interface MessageCallback<T> {

    void onSuccess(T result);

    void onError(String msg);

    void onEmpty();
  }

  public interface ErrorCodeCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String msg);

    void onEmpty();
  }
}
