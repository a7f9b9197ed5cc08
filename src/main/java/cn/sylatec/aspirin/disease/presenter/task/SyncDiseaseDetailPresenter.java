/*
 * Fetches a symptom's detail through DiseaseApi and shows it on DiseaseDetailView, or shows null
 * on an error or on empty data.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.DiseaseDetailView;

import rx.Subscriber;

public class SyncDiseaseDetailPresenter extends DiseaseBasePresenter<DiseaseDetailView> {

  public SyncDiseaseDetailPresenter(Context context, DiseaseDetailView view) {
    super(context, view);
  }

  /**
   * synchronized locks this presenter only while loadDetail runs, so concurrent callers start
   * their requests one at a time. Callbacks delivered after the method returns run outside the
   * lock.
   */
  public synchronized void loadDetail(int symptomId) {
    DiseaseApi.getInstance().getDetail(symptomId, new Subscriber<CommonItemArray<DiseaseDetailBean>>() {
      @Override
      public void onNext(CommonItemArray<DiseaseDetailBean> diseaseDetailBeans) {
        handleResult(diseaseDetailBeans);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showDiseaseDetail(null);
      }

      // Null and empty results become null, matching onError.
      private void handleResult(CommonItemArray<DiseaseDetailBean> data) {
        if (data != null && data.hasData()) {
          view.showDiseaseDetail(data);
        } else {
          view.showDiseaseDetail(null);
        }
      }
    });
  }

}
