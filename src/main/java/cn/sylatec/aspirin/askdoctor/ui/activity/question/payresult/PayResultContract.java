/*
 * Declares the two-way contract between the pay-result screen and its presenter. Presenter
 * receives the user's back and doctor clicks. View2 exposes what the presenter can make the screen
 * do: navigate to question detail or order pages, choose the header wording and fill the reply
 * time and recommend list.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.docnetbean.VolunteerCareRecommendBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

import java.util.List;

public interface PayResultContract {

    interface Presenter extends DsfPresenter<View2> {
        void onBackClick();

        void onDoctorClick(VolunteerCareRecommendBean bean);
    }

    interface View2 extends DsfView<Presenter> {

        void openQuestionOrder(int id, LocalDraftBean localDraftBean);

        void showAvgReplyTime(String doctorAvgReplyTime);

        void openDrugQuestionDetail(int questionId);

        void openQuestionDetail(int questionId);

        void showRecommendTitle(String title, String subtitle);

        void showRecommendDoctors(List<VolunteerCareRecommendBean> items);

        void hideProgress();

        void showQuestionButton();
    }
}
