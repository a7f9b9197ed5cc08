/*
 * Success callback for the drug detail's question request: it keeps the reply, parses it with
 * Faq.parseList and redraws the FAQ section.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.entity.faq.Faq;

import com.android.volley.Response;

import org.json.JSONObject;

/** The questions on the drug's keyword arrived: they fill the FAQ section. */
final class DiseaseSuccessListener implements Response.Listener<JSONObject> {

    private final DrugMultipleActivity activity;

    DiseaseSuccessListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The raw reply is kept beside the parsed list, and both are set before showFaqs runs.
        activity.faqJson = response;
        activity.faqs = Faq.parseList(response);
        activity.showFaqs();
    }
}
