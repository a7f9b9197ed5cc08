/*
 * Volley error callback for the drug detail's question request; it works on faqs, not diseases.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The questions failed to load: the FAQ section hides. */
final class DiseaseErrorListener implements Response.ErrorListener {

    private final DrugMultipleActivity activity;

    DiseaseErrorListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Setting faqs to null first means showFaqs sees no questions, and any earlier list is
        // dropped.
        activity.faqs = null;
        activity.showFaqs();
    }
}
