package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed request of a history page in DrugAdvisoryActivity: it is said. */
class HistoryErrorListener implements Response.ErrorListener {

    private final DrugAdvisoryActivity activity;

    HistoryErrorListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
        activity.showToast("网络错误，请稍后重试");
    }
}
