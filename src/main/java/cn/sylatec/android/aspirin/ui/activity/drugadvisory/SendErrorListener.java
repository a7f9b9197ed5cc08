package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed request of a question in DrugAdvisoryActivity: it is said. */
class SendErrorListener implements Response.ErrorListener {

    private final DrugAdvisoryActivity activity;

    SendErrorListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.sending = false;
        activity.showToast("网络错误，请稍后重试");
    }
}
