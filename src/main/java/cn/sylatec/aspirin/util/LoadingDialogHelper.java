/*
 * Holds one app-wide, non-cancelable, indeterminate progress dialog behind a lazily created
 * singleton. showLoadingWithMessage builds a dialog only when none is held or the held one was
 * cancelled, and dismissLoading closes it.
 */
package cn.sylatec.aspirin.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class LoadingDialogHelper {
  private static LoadingDialogHelper instance;
  private MaterialDialog dialog;

  public static LoadingDialogHelper getInstance() {
    if (instance == null) {
      synchronized (LoadingDialogHelper.class) {
        if (instance == null) {
          instance = new LoadingDialogHelper();
        }
      }
    }
    return instance;
  }

  private LoadingDialogHelper() {
  }

  public void showLoading(Context context) {
    showLoadingWithMessage(context, "");
  }

  public void showLoadingWithMessage(Context context, String message) {
    //界面退出时，context 对应的 activity 可能已经被结束，显示弹窗可能出错
    try {
      // A show while a dialog is already up does nothing and keeps the first message.
      if (dialog == null || dialog.isCancelled()) {
        dialog = new MaterialDialog.Builder(context).content(message)
            .cancelable(false)
            .progress(true, 0)
            .show();
      }
    } catch (Throwable e) {

    }
  }

  public void dismissLoading() {
    // The reference is released after dismissal, so the next show builds a new dialog.
    if (dialog != null) {
      dialog.cancel();
      dialog.dismiss();
      dialog = null;
    }
  }


}
