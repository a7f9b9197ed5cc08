/*
 * Holds one shared progress dialog for a view. showProgress builds the dialog from a context and
 * shows it, and hideProgress closes it. Because showing only builds a new dialog when none exists
 * or the last one was cancelled, a second showProgress reuses the open dialog rather than stacking
 * another. The generic parameter types the result that onResult receives together with an integer
 * request type.
 */
package cn.sylatec.aspirin.doctor.ui.view;

import android.content.Context;

import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import com.afollestad.materialdialogs.MaterialDialog;

public class DoctorActionView<T> implements ToastView {

  private MaterialDialog loadingDialog;

  @Override public void showToastMessage(String message) {

  }

  private void showLoadingDialog(Context context, String message) {
    if (loadingDialog == null || loadingDialog.isCancelled()) {
      loadingDialog = new MaterialDialog.Builder(context)
          .content(message)
          .progress(true, 0)
          .show();
    }
  }

  public void showProgress(Context context) {
    showLoadingDialog(context, context.getString(R.string.msg_loading));
  }

  public void hideProgress() {
    dismissLoadingDialog();
  }

  private void dismissLoadingDialog() {
    try {
      if (loadingDialog != null && !loadingDialog.isCancelled()) {
        loadingDialog.cancel();
        loadingDialog.dismiss();
      }
    } catch (Exception ignored) {

    }
  }

  public void onResult(T bean, int requestType) {

  }

  public void onError(String msg) {

  }
}
