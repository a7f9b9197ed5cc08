/*
 * Loads the user's purchase list into a DataCallback view, and runs a typed doctor lookup that
 * reports to a DoctorActionView with progress display. loadPurchaseList gives the view only data
 * or null, except that a transport failure goes to its onError. loadDoctorComments reports to the
 * action view passed on each call and keeps data, server errors and other failures apart.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.bean.asknetbean.UserPurchaseListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorActionView;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;

import rx.Subscriber;

public class PurchaseAndCommentPresenter
    extends DoctorPresenter<DataCallback<CommonItemArray<UserPurchaseListBean>>> {

  public PurchaseAndCommentPresenter(Context context) {
    super(context);
  }

  public PurchaseAndCommentPresenter(
      Context context, DataCallback<CommonItemArray<UserPurchaseListBean>> view
  ) {
    super(context, view);
  }

  /**
   * This method calls methods on view, and here only the two-argument constructor supplies a view.
   */
  public void loadPurchaseList() {
    DoctorModel.getInstance().getPurchases(new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray<UserPurchaseListBean>) o);
      }

      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        // A transport failure reaches view.onError with the retry text, while server errors and
        // empty results arrive as onDataLoaded(null).
        view.onError(context.getString(R.string.msg_error_try));
      }

      private void handleResult(CommonItemArray<UserPurchaseListBean> arr) {
        ArrayResultHelper.dispatchResult(arr,
            new ArrayResultHelper.MessageCallback<CommonItemArray<UserPurchaseListBean>>() {
              @Override public void onSuccess(CommonItemArray<UserPurchaseListBean> t) {
                view.onDataLoaded(t);
              }

              @Override public void onError(String msg) {
                view.onDataLoaded(null);
              }

              @Override public void onEmpty() {
                view.onDataLoaded(null);
              }
            });
      }
    });
  }

  public void loadDoctorComments(
      final DoctorActionView<CommonItemArray<TinyBean>> actionView, int doctorId, int identity, int courseInSchool
  ) {
    actionView.showProgress(context);
    // Arguments go out in a different order from this method's parameters: courseInSchool is
    // passed before identity.
    DoctorModel.getInstance().getTinyBeansByType(doctorId, courseInSchool, identity,
        new Subscriber() {
          @Override public void onNext(Object o) {
            handleResult((CommonItemArray<TinyBean>) o);
          }

          @Override public void onCompleted() {
            // onCompleted and onError are mutually exclusive terminal events in RxJava, so the
            // progress shown above is hidden once on either path.
            actionView.hideProgress();
          }

          @Override public void onError(Throwable e) {
            actionView.hideProgress();
            actionView.onError(context.getString(R.string.msg_error_try));
          }

          private void handleResult(CommonItemArray<TinyBean> arr) {
            if (arr != null) {
              // hasData is checked before hasErrV6, so a response with data counts as success even
              // if it also carries an error flag.
              if (arr.hasData()) {
                actionView.onResult(arr, 0);
              } else if (arr.hasErrV6()) {
                actionView.onError(arr.getErrMsg());
                int code = arr.getErrorInnerCode();
                // For inner code 400003 the view gets two onError calls: first the server message,
                // then the literal string "400003", which it can match on.
                if (400003 == code) {
                  actionView.onError("400003");
                }
              } else {
                // A response with neither data nor an error flag gives the view a toast only, with
                // no onResult or onError call.
                actionView.showToastMessage(context.getString(R.string.msg_error_try));
              }
            } else {
              actionView.showToastMessage(context.getString(R.string.msg_error_try));
            }
          }
        });
  }

}
