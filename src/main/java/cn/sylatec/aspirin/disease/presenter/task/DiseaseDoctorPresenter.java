/*
 * Lists doctors for a section group through SearchRepository instead of DiseaseApi. DoctorListView
 * gets the total record count and the items, or 0 and null when the call fails or returns nothing.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.aspirinsearch.data.SearchRepository;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.DoctorListView;
import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class DiseaseDoctorPresenter extends DiseaseBasePresenter<DoctorListView> {

  public DiseaseDoctorPresenter(Context context, DoctorListView view) {
    super(context, view);
    // Each construction re-runs init on the shared SearchRepository with this context and a new
    // RxRequestManager.
    SearchRepository.getInstance().init(context, new RxRequestManager(context));
  }

  public void loadDoctors(boolean refresh, int sectionGroupId, int pageIndex) {
    Map<String, String> map = new HashMap<>();
    // The id travels as a string filter: for sectionGroupId 12 the map holds
    // section_group_id="12". pageIndex is passed separately.
    map.put("section_group_id", String.valueOf(sectionGroupId));
    SearchRepository.getInstance().searchDoctorMembers(map, pageIndex, new Subscriber<SearchDoctorItemArray>() {
      @Override
      public void onNext(SearchDoctorItemArray searchDoctorItemArray) {
        handleResult(searchDoctorItemArray);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // Failure uses the same 0-and-null pair as an empty result.
        view.showDoctors(refresh, 0, null);
      }

      private void handleResult(SearchDoctorItemArray data) {
        if (data != null && data.hasData()) {
          view.showDoctors(refresh, data.getTotalRecords(), data.getItems());
        } else {
          view.showDoctors(refresh, 0, null);
        }
      }
    });
  }

}
