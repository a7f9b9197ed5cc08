/*
 * Lists, creates, updates and looks up family member records through the AskRepository singleton.
 * Each request is paired with an rx Subscriber whose onNext forwards to a local handleResult. The
 * two list loaders test hasData and pass null for anything missing. The add, update, range and
 * single lookups share handleTinyResult, which keeps a null response, a server error and success
 * apart. Transport failures in the TinyBean paths report the generic retry string through onError,
 * while the list paths report null data instead of an error.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;

import rx.Subscriber;

public class FamilyMemberPresenter extends BaseAskPresenter {
  public FamilyMemberPresenter(Context context) {
    super(context);
  }

  /**
   * The page size is fixed at 100, and false is passed as the refresh flag on every outcome, so
   * the view receives the same flag for the first page as for later ones.
   */
  public void loadFamilyMembersPaged(final ListDataView<CommonItemArray<FamilyMemberListBean>> view, int pagerIndex) {
    AskRepository.getInstance().getFamilyMembers(pagerIndex, 100, new Subscriber<CommonItemArray<FamilyMemberListBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.onBooleanResult(false, null);
      }

      @Override
      public void onNext(CommonItemArray<FamilyMemberListBean> familyMemberListBeans) {
        handleResult(familyMemberListBeans);
      }

      public void handleResult(CommonItemArray<FamilyMemberListBean> familyMemberListBeans) {
        if (familyMemberListBeans != null && familyMemberListBeans.hasData()) {
          view.onBooleanResult(false, familyMemberListBeans);
        } else {
          view.onBooleanResult(false, null);
        }
      }
    });
  }

  /**
   * Unlike the TinyBean loaders, failures here arrive through onDataLoaded with null rather than
   * onError, so the callback has to treat null as the failure case.
   */
  public void loadFamilyMembers(final DataCallback<CommonItemArray<FamilyMemberListBean>> callback, int pageIndex) {
    AskRepository.getInstance().getFamilyMembersPage(pageIndex, new Subscriber<CommonItemArray<FamilyMemberListBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onDataLoaded(null);
      }

      @Override
      public void onNext(CommonItemArray<FamilyMemberListBean> familyMemberListBeans) {
        handleResult(familyMemberListBeans);
      }

      public void handleResult(CommonItemArray<FamilyMemberListBean> familyMemberListBeans) {
        if (familyMemberListBeans != null && familyMemberListBeans.hasData()) {
          callback.onDataLoaded(familyMemberListBeans);
        } else {
          callback.onDataLoaded(null);
        }
      }
    });
  }

  /**
   * All profile fields are forwarded in the same order to getTinyBeans, and none is checked here.
   * Both success and server error come back through handleTinyResult.
   */
  public void addFamilyMember(final DataCallback<CommonItemArray<TinyBean>> callback,
                              String memberName, int gender, String birthday, float height,
                              int marriage, String province, String city, int relationship, int huKouType, int relation) {
    AskRepository.getInstance().getTinyBeans(memberName, gender, birthday, height, marriage, province,
            city, relationship, huKouType, relation, new Subscriber<CommonItemArray<TinyBean>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable throwable) {
                callback.onError(context.getString(R.string.msg_error_try));
              }

              @Override
              public void onNext(CommonItemArray<TinyBean> memberResult) {
                handleResult(memberResult);
              }

              public void handleResult(CommonItemArray<TinyBean> memberResult) {
                handleTinyResult(memberResult, callback);
              }
            });
  }

  /**
   * Shared by every TinyBean request in this class. It uses getFirstErrMsg where the other
   * presenters use getErrMsg. Example: a null response gives the retry string, a response with
   * hasErrV6 true gives its first error message, and anything else goes to onDataLoaded even with
   * no items.
   */
  private void handleTinyResult(CommonItemArray<TinyBean> memberResult, DataCallback<CommonItemArray<TinyBean>> callback) {
    if (memberResult != null) {
      if (memberResult.hasErrV6()) {
        callback.onError(memberResult.getFirstErrMsg());
      } else {
        callback.onDataLoaded(memberResult);
      }
    } else {
      callback.onError(context.getString(R.string.msg_error_try));
    }
  }

  /**
   * Same shape as addFamilyMember, with memberId as the leading argument to getTinyBeansByParams.
   */
  public void updateFamilyMember(final DataCallback<CommonItemArray<TinyBean>> callback, int memberId,
                                 String memberName, int gender, String birthday, float height,
                                 int marriage, String province, String city, int relationship, int huKouType, int relation) {
    AskRepository.getInstance().getTinyBeansByParams(memberId, memberName, gender, birthday, height, marriage, province,
            city, relationship, huKouType, relation, new Subscriber<CommonItemArray<TinyBean>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable throwable) {
                callback.onError(context.getString(R.string.msg_error_try));
              }

              @Override
              public void onNext(CommonItemArray<TinyBean> memberResult) {
                handleResult(memberResult);
              }

              public void handleResult(CommonItemArray<TinyBean> memberResult) {
                handleTinyResult(memberResult, callback);
              }
            });
  }

  /**
   * The four int arguments are passed unchanged to getTinyBeansRange; no order between lowLimit
   * and highLimit is checked here.
   */
  public void loadFamilyMemberRange(final DataCallback<CommonItemArray<TinyBean>> callback,
                                    int lowLimit, int highLimit, int stayFirst, int rotateLast) {
    AskRepository.getInstance().getTinyBeansRange(lowLimit, highLimit, stayFirst, rotateLast, new Subscriber<CommonItemArray<TinyBean>>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<TinyBean> familyMemberList) {
        handleResult(familyMemberList);
      }

      public void handleResult(CommonItemArray<TinyBean> familyMemberList) {
        handleTinyResult(familyMemberList, callback);
      }
    });
  }

  /**
   * Looks up by patientId and passes a zero or negative id as is, unlike HealthBagPresenter, which
   * sends such ids as null.
   */
  public void loadFamilyMemberTiny(final DataCallback<CommonItemArray<TinyBean>> callback,
                                   int patientId) {
    AskRepository.getInstance().getTinyBean(patientId, new Subscriber<CommonItemArray<TinyBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<TinyBean> memberResult) {
        handleResult(memberResult);
      }

      public void handleResult(CommonItemArray<TinyBean> memberResult) {
        handleTinyResult(memberResult, callback);
      }
    });
  }
}
