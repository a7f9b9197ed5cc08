/*
 * Checks whether something is paused for a given location and reports the answer to a
 * DoctorActionView that is passed in with each call rather than stored. A progress indicator is
 * shown before the request and hidden on completion or error. A reply or a failure ends in
 * onResult, which falls back to false when the request fails, returns an error or has no data.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorActionView;

import rx.Subscriber;

import java.util.List;

public class DoctorStatusPresenter extends DoctorPresenter {

    public DoctorStatusPresenter(Context context) {
        super(context);
    }

    public void loadTinyCheck(DoctorActionView<Boolean> view, int location) {
        view.showProgress(context);
        DoctorModel.getInstance().getTinyBeansOf(location, new Subscriber<CommonItemArray<TinyBean>>() {

            @Override
            public void onError(Throwable throwable) {
                /* 网络异常 */
                view.hideProgress();
                view.onError(throwable.getMessage());
                // Passing null to handleResult means a network failure still ends in onResult with
                // false, after the error message has been shown.
                handleResult(null);
            }

            @Override
            public void onCompleted() {
                view.hideProgress();
            }

            @Override
            public void onNext(CommonItemArray<TinyBean> result) {
                handleResult(result);
            }

            public void handleResult(CommonItemArray<TinyBean> result) {
                boolean is_paused = false;
                if (result != null) {
                    if (!result.hasErrV6()) {
                        List<TinyBean> beans = result.getItems();
                        if (result.hasData()) {
                            TinyBean tiny = beans.get(0);
                            // The first item's id decides the flag: an id of 5 gives true, and an
                            // id of 0 gives false.
                            is_paused = tiny.id > 0;
                        }
                    } else {
                        view.onError(result.getErrMsg());
                    }
                }
                view.onResult(is_paused,0);
            }
        });
    }

}
