/*
 * Shows one drug order: it reads the order id from the launching intent, asks the presenter to
 * load it, and fills the status, address, goods, payment and bottom-action views from each order
 * the presenter hands back. The last shown order is kept in a field, and every bottom action
 * (logistics, pay, confirm receipt, delete, cancel) does nothing until that field is set. Receipt,
 * delete and cancel each go through a two-button dialog before reaching the presenter. Every
 * payment outcome and the status countdown reload the same id. Closing either returns the id to
 * the caller or, when opened after payment, routes to the main screen's order center.
 */
package cn.sylatec.aspirin.store.order;

import cn.sylatec.aspirin.store.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.dsf.activity.DsfPresenterActivity;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.store.widget.CreateOrderAddressView;
import cn.sylatec.aspirin.store.widget.GoodsLayout;
import cn.sylatec.aspirin.store.widget.OrderDetailBottomView;
import cn.sylatec.aspirin.store.widget.OrderDetailStatusView;
import cn.sylatec.aspirin.store.widget.OrderPayView;

public class OrderDetailActivity extends DsfPresenterActivity<OrderDetailContract.OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView {

    private Toolbar toolbar;
    private OrderDetailStatusView statusView;
    private CreateOrderAddressView addressView;
    private GoodsLayout goodsLayout;
    private OrderPayView payView;
    private OrderDetailBottomView bottomView;

    /**
     * Order id from the "order_id" extra, 0 when absent; every reload uses this id, not the id
     * inside the shown order.
     */
    private int orderId;
    /**
     * Last non-null order passed to showOrder; it stays null until the first successful load,
     * which keeps all bottom actions inert.
     */
    private GoodsOrderBean order;
    /**
     * Set from the "from_pay" extra; it decides which exit path finish() takes.
     */
    private boolean fromPay;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_order_detail);
        // Views are looked up first because readConfig and initBottomListener use toolbar,
        // addressView and bottomView, and the extras are read before loadOrder so the request
        // carries the real id.
        initViews();
        applyExitAnimation();
        readConfig();
        initBottomListener();
        presenter.loadOrder(orderId);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        statusView = findViewById(R.id.status_view);
        bottomView = findViewById(R.id.bottom_view);
        goodsLayout = findViewById(R.id.goods_view);
        addressView = findViewById(R.id.address_view);
        payView = findViewById(R.id.pay_view);
    }

    private void applyExitAnimation() {
        orderId = getIntent().getIntExtra("order_id", 0);
        fromPay = getIntent().getBooleanExtra("from_pay", false);
    }

    private void readConfig() {
        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.activity_title_order_detail));
        // The address block here only displays the order's delivery info: the edit icon is hidden
        // and the prompt uses the delivery-info string in grey.
        addressView.setDeliveryMode(false);
        addressView.setDividerVisible(true);
        addressView.setEditIconVisible(false);
        addressView.setAddTextVisible(true);
        addressView.setDividerIconVisible(false);
        addressView.setPromptText(getString(R.string.str_deliver_info),
                                  ContextCompat.getColor(context, R.color.color_666666));
    }

    private void initBottomListener() {
        // Each bottom button maps to one helper, and every helper checks order first, so taps
        // before the load completes are ignored.
        bottomView.setOnBottomClickListener(new OrderDetailBottomView.OnBottomClickListener() {
            @Override
            public void onViewLogisticsClick() {
                goToExpress();
            }

            @Override
            public void onPayClick() {
                // 支付
                goToPay();
            }

            @Override
            public void onConfirmReceiptClick() {
                // 确认收货
                confirmReceipt();
            }

            @Override
            public void onDeleteOrderClick() {
                // 确认删除
                confirmDeleteOrder();
            }

            @Override
            public void onCancelOrderClick() {
                // 取消订单
                confirmCloseOrder();
            }
        });
    }

    private void confirmCloseOrder() {
        if (order != null) {
            // Closing sends unified_order_id, while receipt, delete and logistics use order.id;
            // the presenter is called only from the positive button.
            DialogUtils.showDualButtonDialog(this,
                                    getString(R.string.ordercenter_close_order_confirm),
                                    getString(R.string.ordercenter_yes),
                                    getString(R.string.ordercenter_no),
                                    new DialogUtils.DualButtonCallback() {

                                        @Override
                                        public void onPositive() {
                                            presenter.cancelOrder(order.unified_order_id);
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
        }
    }

    private void confirmDeleteOrder() {
        if (order != null) {
            DialogUtils.showDualButtonDialog(this,
                    "确认删除此订单吗？",
                    "确定",
                    "取消",
                    new DialogUtils.DualButtonCallback() {

                        @Override
                        public void onPositive() {
                            presenter.deleteOrder(order.id);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
        }
    }

    @Override
    public void hideProgress() {
        // The presenter calls this after a successful delete; it closes the page through the
        // overridden finish(), so the fromPay routing still applies.
        finish();
    }

    private void confirmReceipt() {
        if (order != null) {
            DialogUtils.showDualButtonDialog(this,
                                             "确认收货吗？",
                                             "确定",
                                             "取消",
                                             new DialogUtils.DualButtonCallback() {

                                                 @Override
                                                 public void onPositive() {
                                                     presenter.confirmReceipt(order.id);
                                                 }

                                                 @Override
                                                 public void onNegative() {
                                                 }
                                             });
        }
    }

    private void goToPay() {
        if (order != null) {
            // Pays with the unified id and total_fee; every outcome, including a closed dialog,
            // reloads the order so the status and buttons follow the server state.
            UnifiedPayActivity.startOrderPay(this, order.unified_order_id, order.total_fee,
                                             new UnifiedPayActivity.PayResultListener() {

                                                 @Override
                                                 public void onPaySuccess(EnumPayStyle payStyle) {
                                                     presenter.loadOrder(orderId);
                                                 }

                                                 @Override
                                                 public void onPayFailure(EnumPayStyle payStyle) {
                                                     presenter.loadOrder(orderId);
                                                 }

                                                 @Override
                                                 public void onPayCancel(EnumPayStyle payStyle) {
                                                     presenter.loadOrder(orderId);
                                                 }

                                                 @Override
                                                 public void onPayError() {
                                                     presenter.loadOrder(orderId);
                                                 }

                                                 @Override
                                                 public void onPayDialogClosed() {
                                                     presenter.loadOrder(orderId);
                                                 }
                                             });
        }
    }

    private void goToExpress() {
        if (order != null) {
            // Opens the logistics route for this order's id, with NEED_LOGIN passed to the target.
            ARouter.getInstance()
                    .build("/store/express/express")
                    .withInt("drug_order_id", order.id)
                    .withBoolean("NEED_LOGIN", true)
                    .navigation();
        }
    }

    @Override
    public void showOrder(GoodsOrderBean order) {
        // A null order, as sent when loading fails, leaves the views and the stored order
        // unchanged.
        if (order != null) {
            this.order = order;
            statusView.bindOrder(order);
            // The listener is set again on each bind; when the status view's countdown ends, the
            // order is reloaded by orderId.
            statusView.setOnCountFinishListener(() -> presenter.loadOrder(orderId));
            // An order without postal info hides the address block instead of showing it empty.
            if (order.postal != null) {
                addressView.setAddressInfo(order.postal);
            } else {
                addressView.setVisibility(View.GONE);
            }
            goodsLayout.bindOrder(order);
            payView.bindOrder(order);
            bottomView.bindOrder(order);
        }
    }

    @Override
    public void finish() {
        // After payment the page hands off to the main screen with a forward to the order center,
        // passing 2 both as switch_type_position and as the bundle's position; CLEAR_TOP closes
        // activities above an existing main screen.
        if (fromPay) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 2);
            ARouter.getInstance()
                    .build("/app/main")
                    .withBoolean("LAUNCH_MAIN_FORWARD", true)
                    .withString("FORWARD_TARGET_PAGE", "/store/order/center")
                    .withInt("switch_type_position", 2)
                    .withBundle("BOUND_FORWARD_TARGET_PARAM", bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(OrderDetailActivity.this);
            super.finish();
        } else {
            // Otherwise the caller gets RESULT_OK with the order id whenever the page closes
            // through finish(), including after a delete.
            Intent intent = new Intent();
            intent.putExtra("order_id", orderId);
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }
}
