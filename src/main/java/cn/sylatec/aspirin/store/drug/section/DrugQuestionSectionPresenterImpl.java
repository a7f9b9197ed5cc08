/*
 * Loads section groups from StoreService and reports them to the view. The request is bound to
 * this presenter's life through bindLife, and each of the two callbacks makes one
 * showSectionGroups call.
 */
package cn.sylatec.aspirin.store.drug.section;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionContract.DrugQuestionSectionPresenter;
import cn.sylatec.aspirin.store.drug.section.DrugQuestionSectionContract.DrugQuestionSectionView;

public class DrugQuestionSectionPresenterImpl
    extends StoreBasePresenter<DrugQuestionSectionView>
    implements DrugQuestionSectionPresenter {

    public DrugQuestionSectionPresenterImpl(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void loadSectionGroups(String diseaseName, String content) {
        // The trailing arguments are fixed at 1 and 50, and nothing here requests any further
        // pages.
        service.getSectionGroups(diseaseName, content, 1, 50)
            .bindLife(this)
            .subscribe(new DsmSubscriberErrorCode<CommonItemArray<SectionGroup>>() {
                @Override public void onSuccess(CommonItemArray<SectionGroup> data) {
                    // Empty data is turned into null, so the view gets either a non-empty result
                    // or null, the same as on a fault.
                    if (data != null && data.hasData()) {
                        mView.showSectionGroups(data);
                    } else {
                        mView.showSectionGroups(null);
                    }
                }

                // The error type and message are not passed on. The view only gets null and shows
                // an empty list.
                @Override public void onFault(int errorType, String msg, Throwable reason) {
                    mView.showSectionGroups(null);
                }
            });
    }
}
