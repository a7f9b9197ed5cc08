/*
 * Opens FaqDetailActivity for a question tapped on the disease detail, passing the disease name,
 * article id and title.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.activity.faq.FaqDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;

/** A question about the disease tapped: its answer opens (list type 1, disease). */
final class DetailFaqListener implements FaqClickListener {

    private final DiseaseMultipleActivity activity;

    DetailFaqListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaqClick(Faq faq) {
        Intent intent = new Intent(activity, FaqDetailActivity.class);
        intent.putExtra("diseaseName", faq.name);
        // articleId is sent as a String, so the receiver must read it with getStringExtra rather
        // than getIntExtra.
        intent.putExtra("articleId", String.valueOf(faq.articleId));
        intent.putExtra("title", faq.title);
        // This value is a constant, so every question opened from here carries the same type.
        intent.putExtra("showWhichType", 1);
        activity.openActivity(intent);
    }
}
