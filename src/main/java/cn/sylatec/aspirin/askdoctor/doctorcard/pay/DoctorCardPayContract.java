/*
 * Pairs the doctor card payment presenter and view interfaces: the view forwards the pay, continue
 * and cancel buttons and payment results to the presenter, which drives the view's amount, card
 * display, payment launch and page state.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public interface DoctorCardPayContract {

    interface Presenter extends DsfPresenter<DoctorCardPayContract.View2> {

        void onPayStyleSelected(EnumPayStyle payStyle);

        void pay();

        void continuePay();

        void cancelPay();
    }

    interface View2 extends DsfView<Presenter> {

        void finishPayPage(int doctorId);

        void launchPay(long orderId, int price);

        void setPayAmount(int price, boolean update);

        @Override
        void showContent();

        void showDoctorCard(DoctorCardDetailBean bean);
    }
}
