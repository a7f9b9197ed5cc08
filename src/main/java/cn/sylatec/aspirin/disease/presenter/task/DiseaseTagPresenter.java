/*
 * Drives the disease index screen with three independent requests to DiseaseApi: hot tags, hot
 * sections and a section group's index. Each result goes to its own DiseaseIndexView method. Every
 * loader follows the same rule: non-empty data is shown, while null, empty data or an error send
 * null, so the view must handle null for each part. The loaders share no state and can be called
 * in any order.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.DiseaseIndexView;

import rx.Subscriber;

public class DiseaseTagPresenter extends DiseaseBasePresenter<DiseaseIndexView> {

  public DiseaseTagPresenter(Context context, DiseaseIndexView view) {
    super(context, view);
  }

  public void loadHotTags() {
    DiseaseApi.getInstance().getHotTags(new Subscriber<CommonItemArray<DiseaseTagTitleBean>>() {
      @Override
      public void onNext(CommonItemArray<DiseaseTagTitleBean> bean) {
        handleResult(bean);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showTagTitles(null);
      }

      // A null tag list is also what onError sends.
      private void handleResult(CommonItemArray<DiseaseTagTitleBean> data) {
        if (data != null && data.hasData()) {
          view.showTagTitles(data);
        } else {
          view.showTagTitles(null);
        }
      }
    });
  }

  /**
   * uri is sent as the section_group_name query value, not as a path.
   */
  public void loadSectionIndex(String uri) {
    DiseaseApi.getInstance().getSectionIndex(uri, new Subscriber<CommonItemArray<DiseaseIndexBean>>() {
      @Override
      public void onNext(CommonItemArray<DiseaseIndexBean> diseaseIndexBeans) {
        handleResult(diseaseIndexBeans);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showIndex(null);
      }

      // Only this handler feeds showIndex, so a failure here leaves tags and sections untouched.
      private void handleResult(CommonItemArray<DiseaseIndexBean> data) {
        if (data != null && data.hasData()) {
          view.showIndex(data);
        } else {
          view.showIndex(null);
        }
      }
    });
  }

  /**
   * Independent of loadHotTags; the two responses may reach the view in either order.
   */
  public void loadHotSections() {
    DiseaseApi.getInstance().getHotSections(new Subscriber<CommonItemArray<DiseaseSectionBean>>() {
      @Override
      public void onNext(CommonItemArray<DiseaseSectionBean> diseaseSectionBeans) {
        handleResult(diseaseSectionBeans);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showSections(null);
      }

      private void handleResult(CommonItemArray<DiseaseSectionBean> data) {
        if (data != null && data.hasData()) {
          view.showSections(data);
        } else {
          view.showSections(null);
        }
      }
    });
  }

}
