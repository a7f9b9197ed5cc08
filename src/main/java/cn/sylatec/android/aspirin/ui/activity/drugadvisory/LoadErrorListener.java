package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The user's drugs could not be loaded: the loading dialog closes and it is said. */
class LoadErrorListener implements Response.ErrorListener {

    private final DrugAdvisoryActivity activity;
    private final MaterialDialog dialog;

    LoadErrorListener(DrugAdvisoryActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        activity.showToast("网络错误，请稍后重试");
    }
}
