/*
 * Shows a centered dialog without a title in which the user picks one coupon from a wheel, or
 * picks none, and reports the choice through OnButtonClickListener. newInstance stores the coupon
 * list as a parcelable array in the arguments. onViewCreated reads the list back and builds the
 * wheel labels: a "no coupon" entry at index 0, then one shortened name per coupon. Because of
 * that leading entry, wheel index i maps to coupon i-1. The caller sets the listener with
 * setOnButtonClickListener; without one, both buttons do nothing.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizUserCardCodeDetailBean;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 选择优惠券
 */
public class CouponDialogFragment extends DialogFragment {
    @Bind(R.id.loopView)
    LoopView loopView;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    ArrayList<String> itemList;
    ArrayList<BizUserCardCodeDetailBean> mList;
    OnButtonClickListener mOnButtonClickListener;
    /**
     * The selected wheel index. 0 is the no-coupon entry, which is selected at the start.
     */
    int position = 0;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public static CouponDialogFragment newInstance(ArrayList<BizUserCardCodeDetailBean> list) {
        CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        couponDialogFragment.setArguments(bundle);
        return couponDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_coupon, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets content, so it is called here while the
        // dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mList = getArguments().getParcelableArrayList("data");
        itemList = new ArrayList<>();
        itemList.add(getString(R.string.tip_no_user_coupon));
        for (BizUserCardCodeDetailBean item : mList) {
            String cardName = item.name;
            // Names longer than five characters are cut to five and given an ellipsis. Example:
            // "ABCDEFG" becomes "ABCDE……".
            if (cardName.length() > 5) {
                cardName = cardName.substring(0, 5);
                cardName = cardName + "……";
            }
            itemList.add(cardName);
        }
        loopView.setNotLoop();
        loopView.setItems(itemList);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                position = i;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    // false tells the caller that Cancel was pressed, as opposed to OK with no
                    // coupon selected.
                    mOnButtonClickListener.onNegativeClick(getDialog(), false);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    // Example: wheel index 2 returns mList.get(1), the second coupon.
                    if (position > 0) {
                        mOnButtonClickListener.onPositiveClick(getDialog(), mList.get(position - 1));
                    } else {
                            /*不使用优惠券*/
                        mOnButtonClickListener.onNegativeClick(getDialog(), true);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * onNegativeClick receives isOkPressed true when OK was pressed with no coupon selected, and
     * false for Cancel.
     */
    public interface OnButtonClickListener {
        void onPositiveClick(Dialog dialog, BizUserCardCodeDetailBean cardDetail);

        void onNegativeClick(Dialog dialog, boolean isOkPressed);
    }
}
