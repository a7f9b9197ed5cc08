/*
 * Opens NewArticleDetailActivity for an article tapped on DiseaseMultipleActivity, handing over
 * its id, title, cover and publish time as extras.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.ui.activity.article.NewArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.ArticleClickListener;

/** An article about the disease tapped: it opens in the article detail. */
final class DetailArticleListener implements ArticleClickListener {

    private final DiseaseMultipleActivity activity;

    DetailArticleListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleClick(Article2 article) {
        Intent intent = new Intent(activity, NewArticleDetailActivity.class);
        // The cover goes under the key "thumb" and publishTime under "time", so the receiving
        // screen reads these keys, not the field names.
        intent.putExtra("id", article.id);
        intent.putExtra("title", article.title);
        intent.putExtra("thumb", article.cover);
        intent.putExtra("time", article.publishTime);
        activity.openActivity(intent);
    }
}
