package cn.sylatec.android.aspirin.ui.activity.faq;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.faq.Faq;
import cn.sylatec.android.aspirin.ui.adapter.FaqClickListener;

/**
 * A tapped question of the related-FAQ list opens its answer in {@link FaqDetailActivity}, with
 * the list's type (1 disease, 2 vaccine, 3 drug).
 */
class FaqItemClickListener implements FaqClickListener {

    private final AboutFaqListActivity activity;

    FaqItemClickListener(AboutFaqListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaqClick(Faq faq) {
        Intent intent = new Intent(activity, FaqDetailActivity.class);
        intent.putExtra("diseaseName", faq.name);
        intent.putExtra("articleId", String.valueOf(faq.articleId));
        intent.putExtra("title", faq.title);
        intent.putExtra("showWhichType", activity.showWhichType);
        activity.openActivity(intent);
    }
}
