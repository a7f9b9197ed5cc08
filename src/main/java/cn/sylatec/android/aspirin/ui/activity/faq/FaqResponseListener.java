package cn.sylatec.android.aspirin.ui.activity.faq;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.android.aspirin.entity.faq.Faq;

/**
 * The question search reply of the FAQ detail screen: its questions replace the list.
 */
class FaqResponseListener implements Response.Listener<JSONObject> {

    private final FaqDetailActivity activity;

    FaqResponseListener(FaqDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.showFaqList(Faq.parseList(response));
    }
}
