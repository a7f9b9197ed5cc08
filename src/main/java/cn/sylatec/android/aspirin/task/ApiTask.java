package cn.sylatec.android.aspirin.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.ApiException;

/**
 * Common run of the v1-v2 background tasks: onBefore on the main thread, the request in the
 * background, then onAfter(success, result, message) on the main thread. With a screen context a
 * loading dialog is shown while the request runs.
 */
abstract class ApiTask<P> extends AsyncTask<P, Void, Object> {

    private final ProgressCallback callback;
    private final Context dialogContext;
    private ProgressDialog dialog;
    private String error;
    private String info;

    ApiTask(ProgressCallback callback, Context dialogContext) {
        this.callback = callback;
        this.dialogContext = dialogContext;
    }

    /** The request and the parse of its answer; a failure is thrown as ApiException. */
    abstract Object load(P[] params) throws ApiException;

    /** The message onAfter gets with a success; none by default. */
    String successInfo(P[] params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (dialogContext instanceof Activity && !((Activity) dialogContext).isFinishing()) {
            dialog = ProgressDialog.show(dialogContext, null, "加载中...", true, true);
        }
        if (callback != null) {
            callback.onBefore();
        }
    }

    @Override
    @SafeVarargs
    protected final Object doInBackground(P... params) {
        try {
            Object result = load(params);
            info = successInfo(params);
            return result;
        } catch (ApiException e) {
            error = e.getMessage();
        } catch (RuntimeException e) {
            error = "数据加载失败";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onAfter(error == null, result, error == null ? info : error);
        }
    }
}
