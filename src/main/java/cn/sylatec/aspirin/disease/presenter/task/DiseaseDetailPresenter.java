/*
 * Fetches a symptom's full detail through DiseaseApi.getDetail and pushes it to DiseaseDetailView.
 * The view receives null on an error, on a null payload and on an empty one, so it cannot tell
 * those cases apart.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseDetailBean;
import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.DiseaseDetailView;

import rx.Subscriber;

public class DiseaseDetailPresenter extends DiseaseBasePresenter<DiseaseDetailView> {

    public DiseaseDetailPresenter(Context context, DiseaseDetailView view) {
        super(context, view);
    }

    public void loadDetail(int symptomId) {
        // getDetail returns nothing, so this presenter holds no handle to the request.
        DiseaseApi.getInstance().getDetail(symptomId, new Subscriber<CommonItemArray<DiseaseDetailBean>>() {
            @Override
            public void onNext(CommonItemArray<DiseaseDetailBean> diseaseDetailBeans) {
                handleResult(diseaseDetailBeans);
            }

            // Completion adds nothing; the view is updated only from onNext or onError.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showDiseaseDetail(null);
            }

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
