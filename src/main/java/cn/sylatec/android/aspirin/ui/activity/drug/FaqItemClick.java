/*
 * Opens FaqDetailActivity for a tapped question through the drug detail's openActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.activity.faq.FaqDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;

/** A question about the drug tapped: its answer opens (list type 3, drug). */
final class FaqItemClick implements FaqClickListener {

    private final DrugMultipleActivity activity;

    FaqItemClick(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaqClick(Faq faq) {
        Intent intent = new Intent(activity, FaqDetailActivity.class);
        intent.putExtra("diseaseName", faq.name);
        // articleId is sent as text, converted with String.valueOf, so 42 becomes "42".
        intent.putExtra("articleId", String.valueOf(faq.articleId));
        intent.putExtra("title", faq.title);
        // showWhichType is sent as the int 3, not as a string.
        intent.putExtra("showWhichType", 3);
        activity.openActivity(intent);
    }
}
