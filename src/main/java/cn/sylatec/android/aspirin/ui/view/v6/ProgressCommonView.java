/*
 * CommonView implementation whose callbacks do nothing and which adds a blocking, non-cancelable
 * indeterminate MaterialDialog. onPreLoading shows the dialog with the loading string, and
 * onComplete closes it. Both calls share the single mProcessDialog field, so each onPreLoading
 * should be paired with an onComplete.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 处理进度条展示
 */
public class ProgressCommonView<T> implements CommonView<T> {

    MaterialDialog mProcessDialog;

    @Override
    public void showSuccessData(T t) {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public void showFail(String errorMsg) {

    }

    /**
     * 显示加载
     *
     * @param message 提示信息
     */
    protected void showProgress(Context context, String message) {
        try {
            // A dialog is built only when none exists or the last one reports cancelled, so
            // repeated onPreLoading calls show one dialog; any exception while building is
            // swallowed.
            if (mProcessDialog == null || mProcessDialog.isCancelled()) {
                mProcessDialog = new MaterialDialog.Builder(context)
                        .content(message)
                        .cancelable(false)
                        .progress(true, 0)
                        .show();
            }
        } catch (Exception e) {
        }
    }

    public void onPreLoading(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public void onComplete() {
        cancelProgress();
    }

    /**
     * 取消显示加载
     */
    protected void cancelProgress() {
        try {
            // Closes the dialog only if one exists and isCancelled() reports false, the same check
            // showProgress uses before building another.
            if (mProcessDialog != null && !mProcessDialog.isCancelled()) {
                mProcessDialog.cancel();
                mProcessDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
