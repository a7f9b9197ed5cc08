/*
 * Keeps the raw FAQ reply in faqJson and the list Faq.parseList makes of it in the activity's
 * hospitals field. FaqSearchErrorListener clears that same field before its own showFaqs call.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.faq.Faq;

import com.android.volley.Response;

import org.json.JSONObject;

/** The questions about the disease arrived: they fill the FAQ section. */
final class FaqSearchResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseMultipleActivity activity;

    FaqSearchResponseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.faqJson = response;
        activity.hospitals = Faq.parseList(response);
        activity.showFaqs();
    }
}
