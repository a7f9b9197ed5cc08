/*
 * Gives DataCallback empty default methods so a caller overrides only what it needs, and adds a
 * progress dialog opened by showLoading and closed by hideLoading.
 */
package cn.sylatec.aspirin.feature.ui.base2;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.aspirin.feature.R;

public class RequestCallback<T> implements DataCallback<T> {
  /**
   * Kept between showLoading and hideLoading so the same dialog can be reused or closed; null
   * until the first showLoading.
   */
  private MaterialDialog loadingDialog;

  private void showDialog(Context context, String text) {

    // A new dialog is built only when none exists or isCancelled() returns true; otherwise the existing one
    // is kept.
    if (this.loadingDialog == null || loadingDialog.isCancelled()) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
        .content(text)
        .progress(true, 0);
      loadingDialog = builder.show();
    }

  }

  public void showLoading(Context context) {
    showDialog(context, context.getString(R.string.msg_loading));
  }

  public void hideLoading() {
    dismissDialog();
  }

  private void dismissDialog() {
    // Any exception from cancel or dismiss is swallowed, so hideLoading does not throw; calling it
    // before showLoading does nothing.
    try {
      if (loadingDialog != null && !loadingDialog.isCancelled()) {
        loadingDialog.cancel();
        loadingDialog.dismiss();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onDataLoaded(T bean) {

  }

  @Override
  public void onError(String errorMessage) {

  }

  @Override
  public void showToastMessage(String message) {

  }
}
