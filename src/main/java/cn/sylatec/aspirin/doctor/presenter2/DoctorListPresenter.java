/*
 * Wraps doctor search, department listing, follow submission, followed-doctor loading and
 * volunteer-care loading, each as an RxJava Subscriber that unwraps the response and reports
 * through a caller-supplied callback. The constructor initialises the ServiceApi and
 * SearchRepository singletons with this presenter's context and loader, and the search and list
 * methods then call them. Most handlers follow one rule: a null response gives the generic retry
 * string, a response flagged by hasErrV6 gives its server message, and anything else is passed on
 * as success. loadDoctorSection reports paged results with a total count instead, and
 * loadVolunteerCare hands dispatch to ArrayResultHelper.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.bean.common.CmnItmArrWthObj;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.SelfBean;
import cn.sylatec.aspirin.bean.docnetbean.UserFollowDoctorBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareListBean;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.DoctorListCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw DoctorPresenter, so the view type is unchecked here; each method reports through
 * the callback it is given rather than through a view.
 */
public class DoctorListPresenter extends DoctorPresenter {

  public DoctorListPresenter(Context context) {
    super(context);

    //init
    ServiceApi.getInstance().init(context, loader);
    // Both init calls run during construction, before any request method can be called.
    SearchRepository.getInstance().init(context, loader);
  }

  public void searchDoctors(String kw, int pageIndex, int pageSize, final ResultCallback callback) {
    // The order is reversed here: pageSize is passed before pageIndex, the opposite of this
    // method's own parameters.
    SearchRepository.getInstance().searchDoctors(kw, pageSize, pageIndex, new Subscriber() {
      @Override public void onNext(Object o) {
        // The unchecked cast expects a CmnItmArrWthObj with DoctorFullBean items and a SelfBean
        // object. Any other emitted type throws ClassCastException at this point.
        handleResult((CmnItmArrWthObj<DoctorFullBean, SelfBean>) o);
      }

      @Override public void onCompleted() {

      }

      // A transport failure goes to showRequestError and also reaches callback.onError with the
      // generic retry message.
      @Override public void onError(Throwable e) {
        showRequestError();
        callback.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CmnItmArrWthObj<DoctorFullBean, SelfBean> arr) {
        if (arr != null) {
          if (!arr.hasErrV6()) {
            callback.onSuccess(arr);
          } else {
            callback.onError(arr.getErrMsg());
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  public void loadDoctorSection(boolean refresh, int department, int section, final DoctorListCallback<List<DoctorListBean>> callback) {
    // The department is sent as a string under the key section_group_id, so department 12 becomes
    // "12". The section is passed to searchDoctorMembers separately.
    Map<String, String> map = new HashMap<>();
    map.put("section_group_id", String.valueOf(department));
    SearchRepository.getInstance().searchDoctorMembers(map, section, new Subscriber() {
      @Override
      public void onNext(Object o) {
        handleResult((SearchDoctorItemArray)o);
      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // A transport failure is reported like an empty result, as total 0 with null items. Unlike
        // searchDoctors and loadDoctorList, it does not call showRequestError.
        callback.onPagedResult(refresh, 0, null);
      }

      private void handleResult(SearchDoctorItemArray arr) {
        // Only a non-null result that has data passes on its total record count and items.
        // Anything else becomes 0 and null.
        if (arr != null && arr.hasData()) {
          callback.onPagedResult(refresh, arr.getTotalRecords(), arr.getItems());
        } else {
          callback.onPagedResult(refresh, 0, null);
        }
      }
    });
  }

  public void loadDoctorList(Map<String, String> kw, long page,
      final ResultCallback<CommonItemArray<DoctorListBean>> callback) {
    // The filter map kw and the long page number are forwarded unchanged to
    // ServiceApi.getDoctorsByDept.
    ServiceApi.getInstance().getDoctorsByDept(kw, page, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray<DoctorListBean>) o);
      }

      @Override public void onCompleted() {

      }

      // As in searchDoctors, this callback is told about transport failures.
      @Override public void onError(Throwable e) {
        showRequestError();
        callback.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CommonItemArray<DoctorListBean> arr) {
        if (arr != null) {
          if (!arr.hasErrV6()) {
            callback.onSuccess(arr);
          } else {
            callback.onError(arr.getErrMsg());
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  public void submitFollow(boolean isFollow, int followedId,
      final ResultCallback<CommonItemArray<TinyBean>> callback) {
    // isFollow and followedId go to DoctorModel.getTinyBeans. Its result is unwrapped by the same
    // null, error and success rules used by the other calls.
    DoctorModel.getInstance().getTinyBeans(isFollow, followedId, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray<TinyBean>) o);
      }

      @Override public void onCompleted() {
      }

      // As in the search and list calls, a transport failure here reaches callback.onError with
      // the generic retry message.
      @Override public void onError(Throwable e) {
        // Unlike searchDoctors and loadDoctorList, this handler makes no showRequestError call, so
        // only the callback learns of the failure.
        callback.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CommonItemArray<TinyBean> arr) {
        if (arr != null) {
          if (!arr.hasErrV6()) {
            callback.onSuccess(arr);
          } else {
            callback.onError(arr.getErrMsg());
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  public void loadFollowedDoctors(int userId, final ResultCallback<CommonItemArray<UserFollowDoctorBean>> callback
      , final ForceLoginDialog.ForceLoginListener listener) {
    // listener may be null; it is used only for the login prompt on inner error code 409.
    DoctorModel.getInstance().getFollowedDoctors(userId, new Subscriber() {
      @Override public void onNext(Object t) {
        handleResult((CommonItemArray<UserFollowDoctorBean>) t);
      }

      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        // Transport failures skip the 409 login check, which looks only at server responses.
        callback.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CommonItemArray<UserFollowDoctorBean> arr) {
        if (arr != null) {
          if (!arr.hasErrV6()) {
            callback.onSuccess(arr);
          } else {
            // Inner code 409 also opens a login prompt when a listener is given. The cast requires
            // context to be an AppCompatActivity, or it throws ClassCastException. callback.onError still runs
            // afterwards.
            if (arr.getErrorInnerCode() == 409) {
              if (listener != null) {
                LoginHelper.showLinkLogin((android.support.v7.app.AppCompatActivity) context, arr.getErrMsg(), listener);
              }
            }
            callback.onError(arr.getErrMsg());
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  public void loadVolunteerCare(final DataCallback<CommonItemArray<VolunteerCareListBean>> callback,
      int doctorId, int pageIndex) {
    DoctorModel.getInstance().getVolunteerCares(doctorId, pageIndex, new Subscriber() {
      @Override public void onNext(Object t) {
        handleResult((CommonItemArray<VolunteerCareListBean>) t);
      }

      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        callback.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CommonItemArray<VolunteerCareListBean> arr) {
        // Null, error and empty handling, and any toast, are left to ArrayResultHelper; the
        // generic retry text is passed along for it to use.
        ArrayResultHelper.dispatchResultWithToast(arr, callback,
            context.getString(R.string.msg_error_try));
      }
    });
  }
}
