/*
 * Drives the doctor card payment flow. On takeView it picks one of three start states from the
 * injected beans: a card detail shows its price and card, a user card detail loads its existing
 * order, and neither shows the empty state. pay() creates a card on the server, then an order for
 * it, stores that order and asks the view to launch payment; continuePay and cancelPay reuse the
 * stored order. After an ALI payment succeeds it polls the order every two seconds, at most ten
 * times, before finishing the page.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import android.content.Context;
import android.os.SystemClock;

import javax.inject.Inject;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.asknetbean.DoctorCardCreateResultBean;
import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ThreadPools;
import cn.sylatec.aspirin.util.ToastUtils;

public class PayPresenter extends AskDoctorBasePresenter<DoctorCardPayContract.View2> implements DoctorCardPayContract.Presenter{

    /**
     * PayPresenterMembersInjector sets both beans and either may be null; bindView decides the
     * start state from which one is present.
     */
    @Inject
    DoctorCardDetailBean doctorCardDetail;

    @Inject
    DoctorCardDetailForUserBean doctorCardDetailForUser;

    /**
     * Holds the order currently being paid, set by loadOrder and loadLatestOrder; when it is null,
     * continuePay and cancelPay do nothing and polling finishes at once.
     */
    OrderBean order;

    /**
     * Counts the remaining poll attempts; it is reset to 10 on each ALI success and decremented
     * before every order request.
     */
    private int retryCount = 10;

    public PayPresenter(Context context, AskDoctorApi service) {
        super(context, service);
    }

    @Override
    public void takeView(DoctorCardPayContract.View2 view) {
        bindView(view);
    }

    public void bindView(DoctorCardPayContract.View2 view2) {
        // Calls super.takeView, not takeView, because the override above delegates to this method
        // and would recurse.
        super.takeView(view2);

        if (doctorCardDetail != null) {
            // update is false for the initial price, whereas every later refresh passes true.
            mView.setPayAmount(doctorCardDetail.price, false);
            mView.showDoctorCard(doctorCardDetail);
            mView.hideLoading();
        } else if (doctorCardDetailForUser != null) {
            // Assumes vip_card_base_out is non-null; the view is told to finish for that doctor
            // before the existing order is fetched.
            mView.finishPayPage(doctorCardDetailForUser.vip_card_base_out.doctor_user_id);
            loadOrder(doctorCardDetailForUser.unified_order_id);
        } else {
            mView.showEmpty();
        }
    }

    public void loadOrder(long orderId) {
        service.getOrder(orderId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<OrderBean>() {
                    @Override
                    public void onSuccess(OrderBean c) {
                        onOrderLoaded(c);
                    }

                    @Override
                    public void onFault(int errorCode, String errorMessage, Throwable t) {
                        // The toast shows the server's error message.
                        ToastUtils.showToast(errorMessage);
                        mView.showEmpty();
                    }

                    public void onOrderLoaded(OrderBean c) {
                        order = c;
                        mView.setPayAmount(order.price, true);
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void pay() {
        // Requires doctorCardDetail to be set; a card base id of zero or below shows the empty
        // state instead of creating a card.
        int cardBaseId = doctorCardDetail.getVip_card_base_id();
        if (cardBaseId <= 0) {
            mView.showEmpty();
        } else {
            // The user's existing card id is passed only for a card still waiting for payment: for
            // example, id 57 with isWaitPay true sends 57, while id 0 or a card not waiting sends
            // null.
            Integer integer = doctorCardDetail.current_user_vip_card_user_id > 0 && doctorCardDetail.isWaitPay() ? doctorCardDetail.current_user_vip_card_user_id : null;
            mView.showLoading();
            service.createDoctorCard(cardBaseId, integer)
                    .bindLife(this)
                    .subscribe(new DsmSubscriberErrorCode<DoctorCardCreateResultBean>() {
                        @Override
                        public void onSuccess(DoctorCardCreateResultBean c) {
                            onDoctorCardCreated(c);
                        }

                        @Override
                        public void onFault(int errorCode, String errorMessage, Throwable t) {
                            ToastUtils.showToast(errorMessage);
                            mView.showEmpty();
                        }

                        public void onDoctorCardCreated(DoctorCardCreateResultBean c) {
                            loadLatestOrder(c.id);
                        }
                    });
        }
    }

    @Override
    public void continuePay() {
        // Reuses the order from the last load or create; nothing happens before one exists.
        if (order != null) {
            mView.launchPay(order.id, order.price);
        }
    }

    @Override
    public void cancelPay() {
        if (order != null) {
            service.closeOrder(order.id)
                    .bindLife(this)
                    .subscribe(new DsmSubscriberErrorCode<TinyBean>() {
                        @Override
                        public void onSuccess(TinyBean c) {
                            onOrderCanceled(c);
                        }

                        @Override
                        public void onFault(int errorCode, String errorMessage, Throwable t) {
                            // A failed close only shows the server message and leaves the view
                            // unchanged.
                            ToastUtils.showToast(errorMessage);
                        }

                        public void onOrderCanceled(TinyBean c) {
                            ToastUtils.showToast("取消成功");
                            mView.showContent();

                            if (doctorCardDetail != null) {
                                mView.finishPayPage(doctorCardDetail.doctor_user_id);
                            }
                        }
                    });
        }
    }

    public void loadLatestOrder(int i) {
        if (i <= 0) {
            mView.showEmpty();

            return;
        }

        service.createOrder(i, 12)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<OrderBean>() {
                    @Override
                    public void onSuccess(OrderBean c) {
                        onLatestOrderLoaded(c);
                    }

                    @Override
                    public void onFault(int errorCode, String errorMessage, Throwable t) {
                        ToastUtils.showToast(errorMessage);
                        mView.showEmpty();
                    }

                    public void onLatestOrderLoaded(OrderBean c) {
                        // The new order replaces any earlier one, and payment is launched at once
                        // with its id and price.
                        order = c;
                        mView.launchPay(order.id, order.price);
                    }
                });
    }

    @Override
    public void onPayStyleSelected(EnumPayStyle payStyle) {
        // Only ALI payments with a known order are confirmed by polling; the view is put into its
        // error state with an empty message while polling runs, and retryCount is reset so each
        // payment gets the full ten attempts.
        if (payStyle == EnumPayStyle.ALI && order != null) {
            retryCount = 10;
            mView.showError("");
            pollOrderStatus();
        } else {
            // Any other style, or ALI without an order, is treated as paid at once.
            ToastUtils.showToast("支付成功");
            mView.showContent();

            if (doctorCardDetail != null) {
                mView.finishPayPage(doctorCardDetail.doctor_user_id);
            }
        }
    }

    private void pollOrderStatus() {
        if (order == null) {
            finishPayment();
            return;
        }

        // Decrementing before the request means the tenth request sees 0: starting from 10, the
        // polls see 9, 8, and so on down to 0, so at most ten requests are made.
        retryCount--;

        service.getOrder(order.id)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<OrderBean>() {
                    @Override
                    public void onSuccess(OrderBean c) {
                        onOrderStatusPolled(c);
                    }

                    @Override
                    public void onFault(int errorCode, String errorMessage, Throwable t) {
                        finishPayment();
                        ToastUtils.showToast("如果您发现定单状态更新不及时，请过几分钟后查看您购买的医生卡");
                    }

                    public void onOrderStatusPolled(OrderBean c) {
                        Logger.logError("test", "倒数第", retryCount, "次查询定单状态结果");

                        // 状态为 4 时结束轮询
                        if (c.status == 4) {
                            finishPayment();
                        } else if (retryCount <= 0) {
                            finishPayment();
                            ToastUtils.showToast("如果您发现定单状态更新不及时，请过几分钟后查看您购买的医生卡");
                        } else {
                            // The two-second wait runs on a shared executor thread so the main
                            // thread is not blocked, which is why finishPayment posts back to the
                            // main handler.
                            ThreadPools.getSharedExecutor().execute(() -> {
                                SystemClock.sleep(2000);
                                pollOrderStatus();
                            });
                        }
                    }
                });
    }

    private void finishPayment() {
        // Posted to the main thread because it may be reached from the executor thread used
        // between polls.
        MainHandler.post(context, () -> {
            mView.dismissDialog();
            mView.showContent();

            if (doctorCardDetail != null) {
                mView.finishPayPage(doctorCardDetail.doctor_user_id);
            }
        });
    }
}
