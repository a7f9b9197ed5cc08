/*
 * Bottom pay bar that shows a price and either a single pay button or a cancel and continue pair.
 * Button taps are forwarded to an OnButtonClickListener set by the host. setPriceAndMode and
 * setDrugQuestionBundle pick the mode and the horizontal padding of the price area in the same
 * way, from a flag or from the bundle's ids. Both make the bar visible, while a null bundle hides
 * it. Taps do nothing until a listener is set.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.TextFormat;

/**
 * 类描述：自定义一个特殊需求的支付按钮等的view
 */
public class PayBottomView extends RelativeLayout {

    private LinearLayout priceLayout;
    private TextView priceView;
    private TextView payButton;
    private TextView cancelButton;
    private TextView continueButton;
    private TextView cancelTextView;
    private OnButtonClickListener listener;

    public PayBottomView(Context context) {
        this(context, null);
    }

    public PayBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_pay_bottom, this);

        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceView = (TextView) findViewById(R.id.price);
        payButton = (TextView) findViewById(R.id.button_pay);
        cancelButton = (TextView) findViewById(R.id.button_pay_cancel);
        continueButton = (TextView) findViewById(R.id.button_pay_continue);
        // This is looked up with the same id as cancelButton, so both fields refer to one view and
        // setCancelPayLabel relabels the cancel button.
        cancelTextView = (TextView) findViewById(R.id.button_pay_cancel);

        // The single pay button reports through hideProgress, since the interface has no separate
        // pay callback.
        payButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.hideProgress();
            }
        });
        // Each lambda reads the listener field at click time, so a listener set after
        // construction, or replaced later, is the one called.
        cancelButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        continueButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContinue();
            }
        });
    }

    public void setCancelPayLabel() {
        cancelTextView.setText("取消支付");
    }

    /**
     * Continue mode pads the price area by 20dp on each side and pay mode by 34dp. Vertical
     * padding is 15.5dp in both, each converted to pixels for the screen density.
     */
    public void setPriceAndMode(int price, boolean canShowContinued) {
        priceView.setText(TextFormat.formatPrice(price));

        Context context = getContext();
        int verticalPadding = DensityUtils.dp2px(context, 15.5f);
        if (canShowContinued) {
            payButton.setVisibility(GONE);
            cancelButton.setVisibility(VISIBLE);
            continueButton.setVisibility(VISIBLE);
            int horizontalPadding = DensityUtils.dp2px(context, 20f);
            priceLayout.setPadding(horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding);
        } else {
            payButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(GONE);
            continueButton.setVisibility(GONE);
            int horizontalPadding = DensityUtils.dp2px(context, 34f);
            priceLayout.setPadding(horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding);
        }
        setVisibility(VISIBLE);
    }

    public void setDrugQuestionBundle(DrugQuestionBundle drugQuestionBundle) {
        if (drugQuestionBundle != null) {
            Context context = getContext();
            priceView.setText(TextFormat.formatPrice(drugQuestionBundle.price));

            int verticalPadding = DensityUtils.dp2px(context, 15.5f);
            // Continue mode needs both ids to be positive. A bundle with questionId 5 but
            // unified_order_id 0 gets the single pay button.
            if (drugQuestionBundle.questionId > 0 &&
                    drugQuestionBundle.unified_order_id > 0) {
                payButton.setVisibility(GONE);
                cancelButton.setVisibility(VISIBLE);
                continueButton.setVisibility(VISIBLE);
                int horizontalPadding = DensityUtils.dp2px(context, 20f);
                priceLayout.setPadding(horizontalPadding, verticalPadding,
                        horizontalPadding, verticalPadding);
            } else {
                payButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
                continueButton.setVisibility(GONE);
                int horizontalPadding = DensityUtils.dp2px(context, 34f);
                priceLayout.setPadding(horizontalPadding, verticalPadding,
                        horizontalPadding, verticalPadding);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * This applies to all three buttons, visible or not, so the enabled state carries over when
     * the mode switches afterwards.
     */
    public void setButtonEnable(boolean enable) {
        payButton.setEnabled(enable);
        cancelButton.setEnabled(enable);
        continueButton.setEnabled(enable);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three buttons: onCancel and onContinue serve the pair, and hideProgress
     * serves the single pay button.
     */
    public interface OnButtonClickListener {

        void onCancel();

        void hideProgress();

        void onContinue();
    }
}
