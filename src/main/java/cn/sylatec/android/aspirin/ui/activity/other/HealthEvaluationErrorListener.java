package cn.sylatec.android.aspirin.ui.activity.other;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.sylatec.android.aspirin.R;

/**
 * A failed page closes the waiting dialog, lets the list ask again and says so.
 */
class HealthEvaluationErrorListener implements Response.ErrorListener {

    private final HealthEvaluationActivity activity;

    HealthEvaluationErrorListener(HealthEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.loading = false;
        // A later page that failed is asked for again on the next scroll.
        if (activity.currentPage > activity.startPage) {
            activity.currentPage--;
        }
        activity.showToastMessage(activity.getString(R.string.request_error));
    }
}
