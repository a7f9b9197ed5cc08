/*
 * Loads one video article through loadVideoArticle and shows its first VideoDetailBean on
 * VideoDetailView. The anonymous callback casts the reply to CommonItemArray and forwards it to
 * onResult.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.VideoDetailView;
import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import callback.ResponseCallback;

public class VideoPresenter extends BaseArticlePresenter<VideoDetailView> {

    public VideoPresenter(Context context, VideoDetailView view) {
        super(context, view);
    }

    public void loadVideo(int articleId) {
        ArticleRepository.getInstance().loadVideoArticle(articleId,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((CommonItemArray) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides progress: showVideoDetail is not called and no
                        // error is shown.
                        view.hideProgress();
                    }

                    public void onResult(CommonItemArray<VideoDetailBean> value) {
                        // Empty or null data is handled like a failure, ending with hideProgress
                        // and no detail. With data, only the first item is shown.
                        if (value == null || !value.hasData()) {
                            view.hideProgress();
                            return;
                        }
                        view.showVideoDetail(value.getFirstItem());
                    }
                });
    }

}
