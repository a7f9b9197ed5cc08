/*
 * Asks for update information in the background and acts on the JSON reply on the main thread. In
 * manual mode a progress dialog covers the request, and a toast reports when the app is already on
 * the latest version. With a listener, the parsed reply goes to that listener; otherwise the task
 * shows UpdateDialog itself when have_update is true.
 */
package cn.sylatec.library.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求升级信息的异步任务
 */
class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private boolean mShowProgressDialog;
    private ProgressDialog dialog;
    /**
     * Static and overwritten by each constructor, so the user name from the last created task is
     * what every reader sees.
     */
    public static String DXY_USER_NAME = "";
    /**
     * Null selects the built-in handling in onPostExecute.
     */
    private UpdateCheckerListener mUpdateCheckerListener = null;

    /**
     * @param context                  上下文
     * @param dxyUserName              用户名
     * @param showProgressDialogAlways 是否总是显示等待对话框
     */
    CheckUpdateTask(Context context, String dxyUserName, boolean showProgressDialogAlways) {
        mContext = context;
        DXY_USER_NAME = dxyUserName;
        mShowProgressDialog = showProgressDialogAlways;
    }

    /**
     * @param context                  上下文
     * @param dxyUserName              用户名
     * @param showProgressDialogAlways 是否总是显示等待对话框
     */
    CheckUpdateTask(Context context, String dxyUserName, boolean showProgressDialogAlways, UpdateCheckerListener updateCheckerListener) {
        mContext = context;
        DXY_USER_NAME = dxyUserName;
        mShowProgressDialog = showProgressDialogAlways;
        mUpdateCheckerListener = updateCheckerListener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is only created in manual mode; in auto mode the field stays null.
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage(mContext.getString(R.string.dxy_app_checking));
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before parsing, so the dialog closes even when the reply is bad.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject updateInfoObj = new JSONObject(result);
                // With a listener, the whole object is handed over without checking have_update,
                // and no dialog or toast is shown.
                if (mUpdateCheckerListener == null) {
                    // A missing key throws JSONException, which is caught below and only logged.
                    boolean haveUpdate = updateInfoObj.getBoolean("have_update");
                    if (haveUpdate) {
                        String content = updateInfoObj.getString("message");
                        String channelUrl = updateInfoObj.getString(
                                "channel_url");
                        String defaultUrl = updateInfoObj.getString(
                                "default_url");
                        UpdateDialog.show(mContext, content, channelUrl, defaultUrl);
                    } else if (mShowProgressDialog) {
                        // Only a manual check reports "already latest"; an auto check stays
                        // silent.
                        Toast.makeText(mContext, R.string.dxy_app_has_latest_version, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    mUpdateCheckerListener.checkComplete(updateInfoObj);
                }
            } catch (JSONException ignored) {
                // Malformed JSON or missing keys are only logged, with no toast even in manual
                // mode.
                Log.e("DXYUpdateChecker", "parse json error");
            }
        } else {
            // For a null or empty reply, manual mode tells the user the check failed. Auto mode
            // only logs.
            if (mShowProgressDialog) {
                Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("DXYUpdateChecker", "can't get app update json");
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs off the main thread; its string result becomes the argument of onPostExecute.
        return HttpUtils.checkUpdate(mContext);
    }
}
