/*
 * Loads one page of articles related to a symptom through DiseaseApi and reports the outcome to
 * FeedArticleView2, giving the view either a non-empty result or null.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.FeedArticleView2;

import rx.Subscriber;

public class DiseaseArticlePresenter extends DiseaseBasePresenter<FeedArticleView2> {

  public DiseaseArticlePresenter(Context context, FeedArticleView2 view) {
    super(context, view);
  }

  public void loadRelatedArticles(final boolean refresh, int symptomId, int pageIndex) {
    // symptomId is sent as the tag id. refresh is handed back unchanged so the view can tell which
    // request answered.
    DiseaseApi.getInstance().getRelatedArticles(symptomId, pageIndex, new Subscriber<CommonItemArray<FeedArticleBean>>() {
      @Override
      public void onNext(CommonItemArray<FeedArticleBean> diseaseArticleBeans) {
        handleResult(diseaseArticleBeans);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showArticles(refresh, null);
      }

      // Null data and data without items are both collapsed to null, the same signal onError
      // sends.
      private void handleResult(CommonItemArray<FeedArticleBean> data) {
        if (data != null && data.hasData()) {
          view.showArticles(refresh, data);
        } else {
          view.showArticles(refresh, null);
        }
      }
    });
  }

}
