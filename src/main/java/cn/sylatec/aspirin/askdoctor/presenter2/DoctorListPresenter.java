/*
 * Loads doctor lists in two ways. loadDoctorList goes through ServiceApi with caller-supplied
 * query parameters and reports through a ResultCallback. loadDoctorPage goes through AskRepository
 * by doctor type and page and reports to a ListDataView. The constructor initialises the
 * ServiceApi singleton with this presenter's context and loader before any request is made through
 * it. Only loadDoctorList returns its Subscription, so only that request can be unsubscribed by
 * the caller.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;

import rx.Subscriber;
import rx.Subscription;

import java.util.Map;

public class DoctorListPresenter extends BaseAskPresenter {

  public DoctorListPresenter(Context context) {
    super(context);
    // init runs on each construction and receives the loader field inherited from
    // BaseAskPresenter.
    ServiceApi.getInstance().init(context, loader);
  }

  /**
   * Returns the Subscription that getDoctors returns. A null result and a server error both end in
   * callback.onError.
   */
  public Subscription loadDoctorList(Map<String, String> params, int pageIndex,
                          final ResultCallback<CommonItemArray<DoctorListBean>> callback) {
    return ServiceApi.getInstance().getDoctors(params, pageIndex, new Subscriber<CommonItemArray<DoctorListBean>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // A transport failure calls showRequestError and also reaches callback.onError with the
        // generic retry message.
        showRequestError();
        callback.onError(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<DoctorListBean> result) {
        handleResult(result);
      }

      // A null result gives the retry text, and a result with hasErrV6 true gives its getErrMsg.
      // Anything else goes to onSuccess even if it holds no items.
      public void handleResult(CommonItemArray<DoctorListBean> result) {
        if (result != null) {
          if (!result.hasErrV6()) {
            callback.onSuccess(result);
          } else {
            callback.onError(result.getErrMsg());
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  public void loadDoctorPage(final boolean refresh, final ListDataView<CommonItemArray<DoctorListBean>> view, int doctorType, int page) {
    AskRepository.getInstance().getDoctorList(doctorType, page, new Subscriber<CommonItemArray<DoctorListBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.onBooleanResult(refresh, null);
      }

      @Override
      public void onNext(CommonItemArray<DoctorListBean> doctorItems) {
        handleResult(doctorItems);
      }

      public void handleResult(CommonItemArray<DoctorListBean> doctorItems) {
        // Null and itemless responses both reach the view as null, together with the caller's
        // refresh flag.
        if (doctorItems == null || !doctorItems.hasData()) {
          view.onBooleanResult(refresh, null);
        } else {
          view.onBooleanResult(refresh, doctorItems);
        }
      }
    });
  }
}
