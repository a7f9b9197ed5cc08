/*
 * Defines the pay screen's exchange with its presenter. On success, createDrugOrder answers
 * through onQuestionCreated, createQuestionOrder through onOrderCreated, cancelOrder through
 * onOrderCancelled and loadQuestionDetails through showQuestionInfo. The view redeclares
 * showError, dismissDialog and showToastMessage from DsfView, which the presenter uses for its
 * progress message and failures.
 */
package cn.sylatec.aspirin.store.drug.pay;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.store.DrugQuestionWrapper;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DrugQuestionPayContract {

    interface DrugQuestionPayPresenter extends DsfPresenter<DrugQuestionPayView> {

        void createDrugOrder(DrugQuestionBundle bundle);

        void createQuestionOrder(int questionId);

        void cancelOrder(long orderId);

        void loadQuestionDetails(int questionId);
    }

    interface DrugQuestionPayView extends DsfView<DrugQuestionPayPresenter> {

        void onQuestionCreated(int questionId);

        void onOrderCreated(OrderBean orderBean);

        void showQuestionInfo(DrugQuestionWrapper healthRecord);

        void onOrderCancelled(GoodsOrderBean orderBean);

        @Override
        void showError(String message);

        @Override
        void dismissDialog();

        @Override
        void showToastMessage(String message);
    }
}
