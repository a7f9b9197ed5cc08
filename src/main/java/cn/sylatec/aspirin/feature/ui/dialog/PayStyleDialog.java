/*
 * Bottom sheet that lists the payment apps found on the device, lets the user pick one, and
 * reports the choice through PayStyleListener. onViewCreated builds one row per installed app,
 * WeChat first and then Alipay, and keeps selectedItem in step with the row tapped. Tapping pay
 * calls onPay with the chosen style and the order id and sets paid. Any dismissal without paid set
 * calls onClose instead, with closedByUser true only when the close icon was used.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.PayStyleItemBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.TextFormat;

import java.util.ArrayList;
import java.util.List;

public class PayStyleDialog extends BaseDialogFragment {
    TextView tvGoPay;
    ImageView ivPayStyleClose;
    TextView tvPayOrderPrice;
    LinearLayout llPayStyleContainer;

    private PayStyleListener listener;
    /**
     * Selector images of the rows, in list order; each carries the same index tag as its row.
     */
    List<ImageView> payStyleViews;
    PayStyleItemBean selectedItem;
    /**
     * Set by the pay button before dismiss, so onDismiss does not also report a close.
     */
    boolean paid;
    /**
     * True only when the close icon was tapped; every other dismissal leaves it false.
     */
    private boolean closedByUser = false;

    public void setListener(PayStyleListener listener) {
        this.listener = listener;
    }

    public void bindViews(View view) {
        tvGoPay = view.findViewById(R.id.tv_go_pay);
        ivPayStyleClose = view.findViewById(R.id.iv_pay_style_close);
        tvPayOrderPrice = view.findViewById(R.id.tv_pay_order_price);
        llPayStyleContainer = view.findViewById(R.id.ll_pay_style_container);
    }

    /**
     * Price and order id are stored as arguments; onViewCreated reads them without a null check,
     * so the dialog has to be built through this method.
     */
    public static PayStyleDialog newInstance(int price, long orderId) {
        Bundle args = new Bundle();
        args.putInt("price", price);
        args.putLong("order_id", orderId);

        PayStyleDialog dialog = new PayStyleDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ask_fragment_pay_style_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Missing keys give 0 for both the price and the order id.
        int price = getArguments().getInt("price", 0);
        long orderId = getArguments().getLong("order_id");

        List<PayStyleItemBean> styles = new ArrayList<>();
        // Records that WeChat was added, so Alipay is pre-checked only when it is the sole option.
        boolean select = false;
        if (AppUtils.isWechatInstalled(getActivity())) {
            select = true;
            PayStyleItemBean payStyleItemBean = new PayStyleItemBean();
            payStyleItemBean.title = getResources().getString(R.string.tip_pay_wechat);
            payStyleItemBean.enumPayStyle = EnumPayStyle.WECHAT;
            payStyleItemBean.isChecked = true;
            payStyleItemBean.iconResourceId = R.drawable.ic_wechat_pay;
            styles.add(payStyleItemBean);
        }
        if (AppUtils.isAlipayInstalled(getActivity())) {
            PayStyleItemBean payStyleItemBean = new PayStyleItemBean();
            payStyleItemBean.title = getResources().getString(R.string.tip_pay_ali);
            payStyleItemBean.enumPayStyle = EnumPayStyle.ALI;
            payStyleItemBean.iconResourceId = R.drawable.ic_alipay;
            // With both apps present, WeChat is checked and Alipay is not; with only Alipay,
            // Alipay is checked. Either way the checked item sits at index 0.
            payStyleItemBean.isChecked = !select;
            styles.add(payStyleItemBean);
        }

        payStyleViews = new ArrayList<>();
        for (int i = 0; i < styles.size(); i++) {
            final PayStyleItemBean item = styles.get(i);
            View styleItemView = LayoutInflater.from(getActivity()).inflate(R.layout.ask_view_pay_style_item, null);
            ImageView ivIcon = styleItemView.findViewById(R.id.pay_style_icon);
            TextView tvName = styleItemView.findViewById(R.id.pay_style_item_title);
            ImageView ivSelector = styleItemView.findViewById(R.id.pay_style_item_selector);
            // A row and its selector share the tag string of index i, for example "1" for the
            // second row, which is how the click handler finds the matching selector and the item.
            styleItemView.setTag("" + i);
            // Selects only the selector whose tag equals the tapped row's tag and parses that tag
            // back to an index; tapping the second row selects selector "1" and sets selectedItem
            // to styles.get(1).
            styleItemView.setOnClickListener((view1) -> {
                for (ImageView imageView : payStyleViews) {
                    if (!imageView.getTag().equals(view1.getTag())) {
                        imageView.setSelected(false);
                        continue;
                    }
                    imageView.setSelected(true);
                }
                selectedItem = styles.get(Integer.parseInt(view1.getTag().toString()));
            });
            if (item.isChecked) {
                ivSelector.setSelected(true);
                // The checked item is always first in styles, so index 0 here is this same item.
                selectedItem = styles.get(0);
            }

            ivIcon.setImageResource(item.iconResourceId);

            ivSelector.setTag("" + i);
            payStyleViews.add(ivSelector);
            tvName.setText(item.title);
            llPayStyleContainer.addView(styleItemView);
        }

        tvPayOrderPrice.setText(TextFormat.formatPrice(price));
        tvGoPay.setOnClickListener((v) -> {
            // A throttled tap is ignored entirely: no onPay, no paid flag and no dismiss.
            if (ClickThrottle.isClickThrottled()) {
                return;
            }
            // With no app installed, selectedItem stays null and onPay is skipped, but paid is
            // still set, so onDismiss reports no close either.
            if (listener != null && selectedItem != null) {
                listener.onPay(selectedItem.enumPayStyle, orderId);
            }
            paid = true;
            dismiss();
        });
        ivPayStyleClose.setOnClickListener((v) -> {
            closedByUser = true;
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full width, with its height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for every dismissal, including the one after paying, so paid decides whether
        // onClose fires.
        if (!paid && listener != null) {
            listener.onClose(closedByUser);
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside do not dismiss, which leaves the close icon and the pay button as the
        // in-sheet ways out.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window animation and bottom-centre gravity set where and how the sheet enters.
        wl.windowAnimations = R.style.DialogAnimation;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(wl);
        return dialog;
    }

    public interface PayStyleListener {
        void onPay(EnumPayStyle enumPayStyle, long orderId);

        void onClose(boolean closedByUser);
    }
}
