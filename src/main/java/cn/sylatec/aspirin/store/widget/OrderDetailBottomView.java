/*
 * Shows up to two action buttons for an order and routes their taps to an OnBottomClickListener.
 * bindOrder passes the order's status, deletability and shipping number to updateButtons, which
 * picks labels and handlers per status. For example, it offers cancel and pay while payment is
 * awaited, or delete and logistics for finished orders. After shipping it offers logistics and
 * confirm-receipt, and it hides the bar for statuses with no action. Every handler goes through a
 * private method that calls whichever listener is set at tap time.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.bean.store.OrderStatus;
import cn.sylatec.aspirin.store.R;

public class OrderDetailBottomView extends RelativeLayout {

    private OnBottomClickListener bottomClickListener;

    private TextView leftButton;
    private TextView rightButton;
    /**
     * Captured from the inflated layout before any status restyles the right button, so the
     * defaults can be put back later.
     */
    private ColorStateList rightButtonDefaultTextColors;
    private Drawable rightButtonDefaultBackground;

    public OrderDetailBottomView(Context context) {
        this(context, null);
    }

    public OrderDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_order_detail_bottom, this);

        leftButton = findViewById(R.id.button_left);
        rightButton = findViewById(R.id.button_right);
        rightButtonDefaultTextColors = rightButton.getTextColors();
        rightButtonDefaultBackground = rightButton.getBackground();
    }

    public void bindOrder(GoodsOrderBean orderBean) {
        if (orderBean != null) {
            // A null order hides the bar; a non-null one can still be hidden by updateButtons.
            updateButtons(orderBean.status_out, orderBean.can_deleted, orderBean.shipping_no);
        } else {
            setVisibility(GONE);
        }
    }

    public void updateButtons(OrderStatus status, boolean canDeleted, String shippingNo) {
        // A null status hides the bar and leaves both buttons as they were.
        if (status == null) {
            setVisibility(GONE);
            return;
        }

        // Each case sets the text, visibility and click handler of the buttons it shows, because
        // the same two views are reused across statuses. Text colour and background are set only
        // in the pay and confirm-receipt cases, and they persist if the status later changes,
        // except that the completed-order logistics button restores the layout defaults.
        switch (status) {
            // While payment is awaited both buttons show, with the right one styled as the primary
            // action.
            case PAY_WAITING:
                // 取消，支付
                leftButton.setText(R.string.ordercenter_cancel_order);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(v -> onCancelOrder());

                rightButton.setText(R.string.ordercenter_payment);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rightButton.setBackgroundResource(R.drawable.rec_cnr2_28b7a3);
                rightButton.setOnClickListener(v -> onPay());
                setVisibility(View.VISIBLE);
                break;
            case RETURN_SUCCESS:
            case COMPLETE:
            case CLOSE:
                // 如果订单可以被删除
                if (canDeleted) {
                    leftButton.setText(R.string.ordercenter_delete_order);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(v -> onDeleteOrder());
                } else {
                    leftButton.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(shippingNo)) {
                    rightButton.setText(R.string.ordercenter_view_logistics);
                    rightButton.setTextColor(rightButtonDefaultTextColors);
                    ViewCompat.setBackground(rightButton, rightButtonDefaultBackground);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(v -> onViewLogistics());
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);
                break;
            case SHIP_SUCCESS:
                // 待收货
                if (!TextUtils.isEmpty(shippingNo)) {
                    leftButton.setText(R.string.ordercenter_view_logistics);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(v -> onViewLogistics());
                } else {
                    leftButton.setVisibility(View.GONE);
                }
                rightButton.setText(R.string.ordercenter_confirm_receipt);
                rightButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rightButton.setBackgroundResource(R.drawable.rec_cnr2_28b7a3);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(v -> onConfirmReceipt());
                setVisibility(View.VISIBLE);
                break;
            case RETURN_WAITING:
            case RETURN_FAIL:
                // 退款中,退款失败
                leftButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(shippingNo)) {
                    rightButton.setText(R.string.ordercenter_view_logistics);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(v -> onViewLogistics());
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);
                break;
            case UNKNOWN:
            // Paid and unknown statuses hide both buttons and the bar.
            case PAY_SUCCESS:
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(GONE);
                setVisibility(GONE);
                break;
            // Any other status leaves the buttons and visibility unchanged.
            default:
                break;
        }
    }

    /**
     * Each of these relay methods does nothing when no listener is set.
     */
    private void onViewLogistics() {
        if (bottomClickListener != null) {
            bottomClickListener.onViewLogisticsClick();
        }
    }

    private void onConfirmReceipt() {
        if (bottomClickListener != null) {
            bottomClickListener.onConfirmReceiptClick();
        }
    }

    private void onDeleteOrder() {
        if (bottomClickListener != null) {
            bottomClickListener.onDeleteOrderClick();
        }
    }

    private void onPay() {
        if (bottomClickListener != null) {
            bottomClickListener.onPayClick();
        }
    }

    private void onCancelOrder() {
        if (bottomClickListener != null) {
            bottomClickListener.onCancelOrderClick();
        }
    }

    /**
     * Can be replaced at any time; existing click lambdas pick up the new listener on the next tap
     * without rebinding.
     */
    public void setOnBottomClickListener(OnBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public interface OnBottomClickListener {

        void onViewLogisticsClick();

        void onConfirmReceiptClick();

        void onDeleteOrderClick();

        void onPayClick();

        void onCancelOrderClick();

    }

}
