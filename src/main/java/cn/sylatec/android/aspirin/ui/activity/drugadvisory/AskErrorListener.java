package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed request of a suggested question's answer in DrugAdvisoryActivity: it is said. */
class AskErrorListener implements Response.ErrorListener {

    private final DrugAdvisoryActivity activity;

    AskErrorListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        
        activity.showToast("网络错误，请稍后重试");
    }
}
