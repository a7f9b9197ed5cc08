/*
 * Fetches section groups, disease tags and a doctor list from the AskRepository singleton and
 * hands each result to the view or callback the caller passes in, not to a view held by the
 * presenter. Each request uses an rx Subscriber whose onNext forwards to a local handleResult and
 * whose onError reports the generic retry string or null. The two section group loaders differ
 * only in the repository method they call and route results the same way through
 * ArrayResultHelper. Tags and doctors are checked by hand instead: tags by hasErrV6, doctors by
 * hasData.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.SectionGroupView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;

import rx.Subscriber;

public class DiseasePresenter extends BaseAskPresenter {
  public DiseasePresenter(Context context) {
    super(context);
  }

  /**
   * Passes the fixed arguments 1 and 50, which the caller cannot choose. A transport failure and
   * an empty response both show the same generic retry toast, while a server error shows its own
   * message.
   */
  public void loadSectionGroups(final SectionGroupView view) {
    AskRepository.getInstance().getSectionGroupsPaged(1, 50, new Subscriber<CommonItemArray<SectionGroup>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showToastMessage(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<SectionGroup> sectionGroups) {
        handleResult(sectionGroups);
      }

      public void handleResult(CommonItemArray<SectionGroup> sectionGroups) {
        ArrayResultHelper.dispatchResult(sectionGroups, new ArrayResultHelper.MessageCallback<CommonItemArray<SectionGroup>>() {
          @Override
          public void onSuccess(CommonItemArray<SectionGroup> response) {
            view.showSectionGroups(response);
          }

          @Override
          public void onError(String msg) {
            view.showToastMessage(msg);
          }

          @Override
          public void onEmpty() {
            view.showToastMessage(context.getString(R.string.msg_error_try));
          }
        });
      }
    });
  }

  /**
   * Same routing as loadSectionGroups but calls getSectionGroups instead of getSectionGroupsPaged;
   * both end in showSectionGroups, so the view cannot tell which loader ran.
   */
  public void loadSectionGroupList(final SectionGroupView view) {
    AskRepository.getInstance().getSectionGroups(1 ,50, new Subscriber<CommonItemArray<SectionGroup>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showToastMessage(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<SectionGroup> sectionGroups) {
        handleResult(sectionGroups);
      }

      public void handleResult(CommonItemArray<SectionGroup> sectionGroups) {
        ArrayResultHelper.dispatchResult(sectionGroups, new ArrayResultHelper.MessageCallback<CommonItemArray<SectionGroup>>() {
          @Override
          public void onSuccess(CommonItemArray<SectionGroup> response) {
            view.showSectionGroups(response);
          }

          @Override
          public void onError(String msg) {
            view.showToastMessage(msg);
          }

          @Override
          public void onEmpty() {
            view.showToastMessage(context.getString(R.string.msg_error_try));
          }
        });
      }
    });
  }

  /**
   * Reports through a DataCallback instead of a view; onError receives either the server message
   * or the generic retry text.
   */
  public void loadDiseaseTags(final DataCallback<CommonItemArray<DiseaseTagNameBean>> callback) {
    AskRepository.getInstance().getDiseaseTags(new Subscriber<CommonItemArray<DiseaseTagNameBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<DiseaseTagNameBean> tags) {
        handleResult(tags);
      }

      public void handleResult(CommonItemArray<DiseaseTagNameBean> tags) {
        // A null response is handled like a transport failure. A non-null one with hasErrV6 false
        // is passed to onDataLoaded even if it holds no items, because hasData is not checked
        // here.
        if (tags != null) {
          if (tags.hasErrV6()) {
            callback.onError(tags.getErrMsg());
          } else {
            callback.onDataLoaded(tags);
          }
        } else {
          callback.onError(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  /**
   * Only page and pageSize go to getDoctorListWithLocation; refresh is not sent and is handed back
   * unchanged with the result.
   */
  public void loadDoctorsByDisease(final boolean refresh, final ListDataView<CommonItemArray<DoctorListBean>> view,
                                   int page, int pageSize) {
    AskRepository.getInstance().getDoctorListWithLocation(page, pageSize, new Subscriber<CommonItemArray<DoctorListBean>>() {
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
        // A null response and one where hasData is false both give null, the same value onError
        // sends, so the view receives no difference between an empty list and a failed load.
        if (doctorItems == null || !doctorItems.hasData()) {
          view.onBooleanResult(refresh, null);
        } else {
          view.onBooleanResult(refresh, doctorItems);
        }
      }
    });
  }
}
