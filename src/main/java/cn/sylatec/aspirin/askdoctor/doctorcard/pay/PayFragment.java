/*
 * Payment screen for a doctor card: it inflates the layout, binds the bottom pay bar and card
 * view, and routes the bar's three button callbacks to the presenter while logging an analytics
 * event for each. The presenter in turn calls back here to show the card and price, and to open
 * UnifiedPayActivity for an order. A successful payment goes back to the presenter with the chosen
 * pay style, while failure, cancel, error or a closed dialog only refresh the displayed price.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.widget.DoctorCardLayout;
import cn.sylatec.aspirin.widget.PayBottomView;

@AConfig(title = "支付")
public class PayFragment extends DsfPresenterFragment<DoctorCardPayContract.Presenter>
        implements DoctorCardPayContract.View2 {
    PayBottomView payBottomView;

    DoctorCardLayout doctorCardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        return inflater.inflate(R.layout.doctor_card_pay_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here so they exist before onActivityCreated attaches the button
        // listener, which dereferences payBottomView.
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and context used by these callbacks are not declared in this class and
        // come from the superclass; each callback first calls the presenter and then records its
        // event.
        payBottomView.setOnButtonClickListener(new PayBottomView.OnButtonClickListener() {
            @Override
            public void onContinue() {
                presenter.continuePay();
                AskDoctorEvents.onEvent(context, "event_pay_vipcard_continue_pay_click");
            }

            @Override
            public void onCancel() {
                presenter.cancelPay();
                AskDoctorEvents.onEvent(context, "event_pay_vipcard_cancel_pay_click");
            }

            @Override
            public void hideProgress() {
                // The hideProgress callback is the one wired to starting a new payment through
                // pay().
                presenter.pay();
                AskDoctorEvents.onEvent(context, "event_pay_vipcard_pay_click");
            }
        });
    }

    private void bindViews(View view) {
        payBottomView = view.findViewById(R.id.payBottomView);
        payBottomView.setCancelPayLabel();

        doctorCardLayout = view.findViewById(R.id.doctorCardLayout);
    }

    @Override
    public void launchPay(long orderId, int price) {
        // The listener captures price, so any non-success outcome can restore the same amount with
        // update set to true.
        UnifiedPayActivity.startOrderPay(context, orderId, price, new UnifiedPayActivity.PayResultListener() {
            @Override
            public void onPaySuccess(EnumPayStyle payStyle) {
                presenter.onPayStyleSelected(payStyle);
            }

            @Override
            public void onPayFailure(EnumPayStyle payStyle) {
                setPayAmount(price, true);
            }

            @Override
            public void onPayCancel(EnumPayStyle payStyle) {
                setPayAmount(price, true);
            }

            @Override
            public void onPayError() {
                setPayAmount(price, true);
            }

            @Override
            public void onPayDialogClosed() {
                setPayAmount(price, true);
            }
        });
    }

    @Override
    public void setPayAmount(int price, boolean update) {
        payBottomView.setPriceAndMode(price, update);
    }

    @Override
    public void showDoctorCard(DoctorCardDetailBean bean) {
        doctorCardLayout.bindValidPeriod(bean);
    }

    @Override
    public void finishPayPage(int doctorId) {
        showContent();
    }
}
