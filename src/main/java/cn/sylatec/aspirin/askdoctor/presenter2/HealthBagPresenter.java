/*
 * Loads pages of health bag entries for a patient from the AskRepository singleton and reports
 * them to a ListDataView along with the caller's refresh flag. A null, itemless or failed response
 * reaches the view as null.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;

import rx.Subscriber;

public class HealthBagPresenter extends BaseAskPresenter {
  public HealthBagPresenter(Context context) {
    super(context);
  }

  public void loadHealthBags(final ListDataView<CommonItemArray<HealthBagBean>> view,
                             final boolean refresh, int patientId, int page) {
    // Ids of zero or less are sent as no id
    Integer id = patientId > 0 ? patientId : null;
    // Example: patientId 0 or -1 sends null to getHealthBag, while 42 sends 42; the Integer type
    // is what lets null through.
    AskRepository.getInstance().getHealthBag(id, page, new Subscriber<CommonItemArray<HealthBagBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.onBooleanResult(refresh, null);
      }

      @Override
      public void onNext(CommonItemArray<HealthBagBean> healthBagBeans) {
        handleResult(healthBagBeans);
      }

      public void handleResult(CommonItemArray<HealthBagBean> healthBagBeans) {
        // hasData is checked only after the null test, so a null response cannot reach that call.
        if (healthBagBeans != null && healthBagBeans.hasData()) {
          view.onBooleanResult(refresh, healthBagBeans);
        } else {
          view.onBooleanResult(refresh, null);
        }
      }
    });
  }
}
