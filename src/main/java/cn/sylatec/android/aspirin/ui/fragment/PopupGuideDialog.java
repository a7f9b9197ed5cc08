/*
 * Shows a transparent, full-window guide dialog whose content sits at the bottom, raised by a
 * height passed in the "y" argument. A tap on the guide layout calls onGuideClick on the listener,
 * and tearing down the view calls onGuideDestroy. Both calls happen only when a listener is set.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;

public class PopupGuideDialog extends DialogFragment {
    @Bind(R.id.popup_guide)
    LinearLayout mLlGuide;

    private PopupGuideInterface mListener;
    private int tabViewHeight;

    public interface PopupGuideInterface {
        void onGuideClick();

        void onGuideDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. A missing "y" reads as 0, which leaves only the 4dp gap.
        tabViewHeight = getArguments().getInt("y");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_guide, container, false);
        // Binds mLlGuide through the generated binder. The binding is undone in onDestroyView.
        ButterKnife.bind(this, view);
        mLlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGuideClick();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // These window settings run before super.onActivityCreated, which is where DialogFragment
        // sets the dialog's content view. requestWindowFeature has to come before that.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(STYLE_NO_TITLE);// 去除标题布局
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // 设置位置和大小
            WindowManager.LayoutParams wMLP = dialog.getWindow().getAttributes();
            wMLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            // The offset is measured up from the bottom edge: for example, a height of 150 px plus
            // 4dp at density 3 gives 162 px.
            wMLP.y = tabViewHeight + AppUtils.dipToPX(getActivity(), 4);// Y轴的位置
            dialog.getWindow().setAttributes(wMLP);

            // 设置窗口背景透明
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Matching the parent in both directions plus the transparent background makes the
            // window cover the screen, so outside taps land on it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The listener is told before the superclass and ButterKnife tear down the view.
        if (mListener != null) {
            mListener.onGuideDestroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
