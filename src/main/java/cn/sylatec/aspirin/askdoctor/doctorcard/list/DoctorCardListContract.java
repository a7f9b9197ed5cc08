/*
 * Declares the view and presenter pair for the doctor card list. The presenter fetches a page of
 * cards for a status string and hands the result back through showCards together with the same
 * load-more flag.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DoctorCardListContract {

    interface View2 extends DsfView<Presenter> {

        void showCards(boolean isLoadMore,
            CommonItemArray<DoctorCardDetailForUserBean> itemArray);
    }

    interface Presenter extends DsfPresenter<View2> {

        void requestCards(boolean isLoadMore, String status, int page);
    }
}
