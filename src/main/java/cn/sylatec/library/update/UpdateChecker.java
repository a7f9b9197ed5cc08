/*
 * Checks for a newer app version and reacts to the answer with a dialog or a toast. Both public
 * entry points go through postUpdateRequest, which requires a non-null context and then sends two
 * requests: the doctor-style GET from fetchUpdateInfo and a form POST to the V2 API. The dialog,
 * the toasts and the progress dialog are all driven by fetchUpdateInfo's callback. The manual flag
 * separates user-started checks, which show progress and always give feedback, from silent checks,
 * which only log when nothing is shown.
 */
package cn.sylatec.library.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import cn.sylatec.library.update.ui.UpdateDialog;
import cn.sylatec.library.update.util.UpdateLog;
import cn.sylatec.library.update.util.UpdateRequests;
import cn.sylatec.library.update.model.DXYDoctorResponse;
import cn.sylatec.library.update.model.DXYUpdateBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateChecker {

    /**
     * 静默检查
     *
     * @param context
     */
    public static void checkUpdate(Context context) {
        // autoCheckEnabled is a static flag that UpdateDialog sets to false when the user picks
        // "later", so silent checks stop for the rest of the process. It is not persisted.
        if (UpdateConfig.autoCheckEnabled) {
            postUpdateRequest(context, false);
        } else {
            UpdateLog.logInfo("稍后提醒");
        }
    }

    /**
     * 手动检查
     *
     * @param context
     */

    public static void checkUpdateManually(Context context) {
        // Manual checks skip the autoCheckEnabled gate. Later they also skip the ignored-version
        // flag in UpdateDialog.
        postUpdateRequest(context, true);
    }

    private static void postUpdateRequest(final Context context, final boolean manual) {
        // With a null context, no request is sent and no UI is shown.
        if (context == null) {
            UpdateLog.logDebug("The arg context is null");
            return;
        }
        fetchUpdateInfo(context, manual);
        UpdateRequests.createCheckApi(context).checkVersion(UpdateRequests.buildCheckParams(context, manual))
            .enqueue(new Callback<DXYUpdateBean>() {
                @Override
                public void onResponse(Call<DXYUpdateBean> call,
                                       Response<DXYUpdateBean> response) {
                }

                @Override
                public void onFailure(Call<DXYUpdateBean> call, Throwable t) {
                }
            });
    }

    /**
     * 获取更新信息
     *
     * @param context
     * @param manual
     */
    private static void fetchUpdateInfo(final Context context, final boolean manual) {
        // A progress dialog is created only for manual checks. It is then copied into a final
        // local so the anonymous callback can capture it.
        ProgressDialog pd = null;
        if (manual) {
            pd = new ProgressDialog(context);
            pd.setMessage(context.getString(R.string.dxy_app_checking));
            pd.show();
        }
        final ProgressDialog progressDialog = pd;
        UpdateRequests.createAskApi(context).checkVersion(UpdateRequests.buildDoctorParams(context))
            .enqueue(new Callback<DXYDoctorResponse>() {
                @Override
                public void onResponse(Call<DXYDoctorResponse> call, Response<DXYDoctorResponse> response) {
                    // The progress dialog is dismissed before the result is handled, on success
                    // and on failure alike. For silent checks it is null and this step does
                    // nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        DXYDoctorResponse dxyDoctorResponse = response.body();
                        // Only the first item of data.items is used. A missing body, missing data
                        // or an empty item list counts as "already latest" for manual checks and
                        // is only logged for silent ones.
                        if (dxyDoctorResponse != null && dxyDoctorResponse.data != null
                            && dxyDoctorResponse.data.items != null && !dxyDoctorResponse.data.items.isEmpty()) {
                            DXYUpdateBean dxyUpdateBean = dxyDoctorResponse.data.items.get(0);
                            if (dxyUpdateBean.have_update) {
                                // Passes isAspirin as true, which UpdateDialog forwards to
                                // DownloadService as the is_aspirin extra.
                                UpdateDialog.showUpdateDialog(context, true, manual, dxyUpdateBean);
                            } else {
                                if (manual) {
                                    Toast.makeText(context,
                                        R.string.dxy_app_has_latest_version, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (manual) {
                                Toast.makeText(context,
                                    R.string.dxy_app_has_latest_version, Toast.LENGTH_SHORT).show();
                            } else {
                                UpdateLog.logDebug("can't get app update json");
                            }
                        }
                    } else {
                        // A non-2xx HTTP response arrives here rather than in onFailure. A user
                        // toast is shown only for manual checks.
                        UpdateLog.logDebug("check update failed, code: " + response.code());
                        if (manual) {
                            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DXYDoctorResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    UpdateLog.logDebug("check update failed: " + t);
                    if (manual) {
                        Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

}
