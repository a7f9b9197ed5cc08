package cn.sylatec.android.aspirin.ui.activity.faq;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed question search leaves the list as it is and says so.
 */
class FaqErrorListener implements Response.ErrorListener {

    private final FaqDetailActivity activity;

    FaqErrorListener(FaqDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("网络出错，请重试！");
    }
}
