/*
 * Shows the order's status header: an icon, a title and a CountDownView. The CountDownView either
 * counts down to the payment deadline or shows a static description. bindOrder feeds the order's
 * status, status_str and expired_time to updateStatus, which picks the icon, title and countdown
 * state per status.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.GoodsOrderBean;
import cn.sylatec.aspirin.bean.store.OrderStatus;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.widget.CountDownView;

public class OrderDetailStatusView extends RelativeLayout {

    private ImageView statusIcon;
    private TextView statusNameView;
    private CountDownView countDownView;

    public OrderDetailStatusView(Context context) {
        this(context, null);
    }

    public OrderDetailStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_order_detail_status, this);
        statusIcon = findViewById(R.id.order_status_icon);
        statusNameView = findViewById(R.id.order_status_name);
        countDownView = findViewById(R.id.order_status_desc);
    }

    public void bindOrder(GoodsOrderBean orderBean) {
        if (orderBean != null) {
            // A null order hides the header.
            updateStatus(orderBean.status_out, orderBean.status_str, orderBean.expired_time);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null listener is ignored, so it cannot clear one set earlier.
     */
    public void setOnCountFinishListener(CountDownView.OnCountFinishListener listener) {
        if (listener == null || countDownView == null) {
            return;
        }
        countDownView.setOnCountFinishListener(listener);
    }

    public void updateStatus(OrderStatus status, String statusDesc, long expiredTime) {
        // A null status hides the header without touching its children.
        if (status == null) {
            setVisibility(GONE);
            return;
        }

        // Each case sets icon, title and countdown state; UNKNOWN hides the header, and any
        // unlisted status leaves it unchanged.
        switch (status) {
            case UNKNOWN:
                setVisibility(GONE);
                break;
            case PAY_WAITING:
                statusIcon.setImageResource(R.drawable.ic_clock_details);
                statusNameView.setText("待付款");
                // expiredTime is compared with System.currentTimeMillis(), so it is read as epoch
                // milliseconds. For example, an expiry 900000 ms from now starts a 900000 ms
                // countdown.
                if (expiredTime > 0) {
                    // 待付款，显示倒计时
                    long deadline = expiredTime - System.currentTimeMillis();
                    // A deadline already passed, or an expiredTime of 0 or less, starts no
                    // countdown, yet the countdown view is still made visible below.
                    if (deadline > 0) {
                        countDownView.start(deadline, 0);
                    }
                }
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case CLOSE:
                statusIcon.setImageResource(R.drawable.ic_emoji_sad_details);
                statusNameView.setText("交易关闭");
                // The remaining statuses show the order's status_str as fixed text in the
                // countdown view.
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case PAY_SUCCESS:
                statusIcon.setImageResource(R.drawable.ic_pag_details);
                statusNameView.setText("已付款");
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case SHIP_SUCCESS:
                statusIcon.setImageResource(R.drawable.ic_pag_receipt_details);
                statusNameView.setText("商家已发货");
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case RETURN_WAITING:
                statusIcon.setImageResource(R.drawable.ic_refund_details);
                statusNameView.setText("退款中");
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case RETURN_SUCCESS:
                statusIcon.setImageResource(R.drawable.ic_refund_details);
                statusNameView.setText("退款成功");
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case RETURN_FAIL:
                statusIcon.setImageResource(R.drawable.ic_refund_details);
                statusNameView.setText("退款失败");
                countDownView.showStaticText(statusDesc);
                countDownView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case COMPLETE:
                statusIcon.setImageResource(R.drawable.ic_emoji_success_details);
                statusNameView.setText("交易成功");
                // Completed orders clear the text and hide the countdown view, leaving only the
                // icon and title.
                countDownView.showStaticText("");
                countDownView.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
