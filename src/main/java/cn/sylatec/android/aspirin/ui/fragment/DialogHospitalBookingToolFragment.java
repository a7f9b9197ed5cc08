/*
 * Shows a bottom sheet built from a list of ToolBean entries passed as arguments. Entries of type
 * content set the header text from HTML, and entries of type item each become a tappable row.
 * Tapping a row hands its bean to the OnToolItemClickListener registered through
 * setOnToolItemClickListener, while the cancel button dismisses the sheet. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.ToolBean;

import java.util.ArrayList;

/**
 * 医院挂号 Tool
 */
public class DialogHospitalBookingToolFragment extends DialogFragment {

  @Bind(R.id.tv_tool_content) TextView tvToolContent;
  @Bind(R.id.ll_tool_container) LinearLayout llToolContainer;
  @Bind(R.id.tool_cancel) TextView toolCancel;
  private OnToolItemClickListener onToolItemClickListener;
  /**
   * Replaced by the argument list in onViewCreated.
   */
  ArrayList<ToolBean> beanList = new ArrayList<>();

  public static DialogHospitalBookingToolFragment newInstance(ArrayList<ToolBean> toolBeenlist) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("list", toolBeenlist);
    DialogHospitalBookingToolFragment fragment = new DialogHospitalBookingToolFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_hospital_booking_tool, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.windowAnimations = R.style.DialogAnimation; // 添加动画
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    window.setAttributes(lp);
    return dialog;
  }

  /**
   * Compared with ToolBean.getType to sort each entry into header text or a row.
   */
  public static String TYPE_CONTENT = "content";
  public static String TYPE_ITEM = "item";

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    beanList = getArguments().getParcelableArrayList("list");
    for (final ToolBean toolBean : beanList) {
      // Entries of other types are skipped; with several content entries, the last one's text
      // wins.
      if (toolBean.getType().equals(TYPE_CONTENT)) {
        tvToolContent.setText(Html.fromHtml(toolBean.getContent()));
      }
      if (toolBean.getType().equals(TYPE_ITEM)) {
        // Each row is inflated with a null parent and appended to llToolContainer in list order.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_tool_item_1, null);
        TextView itemContent = (TextView) itemView.findViewById(R.id.tv_tool_item_content);
        itemContent.setText(toolBean.getContent());
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Taps before a listener is registered are ignored, and a row tap does not dismiss the
            // sheet.
            if (onToolItemClickListener != null) {
              onToolItemClickListener.onItemClick(toolBean);
            }
          }
        });
        llToolContainer.addView(itemView);
      }
    }
    toolCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });

  }

  @Override public void onStart() {
    super.onStart();
    Dialog d = getDialog();
    // 设置dialog宽度
    if (d != null) {
      // Applied once the dialog exists, so the sheet spans the screen width and wraps its content
      // height.
      d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound fields once the view is gone.
    ButterKnife.unbind(this);
  }

  public void setOnToolItemClickListener(OnToolItemClickListener onToolItemClickListener) {
    // Can be set before or after showing, since rows read the field at tap time.
    this.onToolItemClickListener = onToolItemClickListener;
  }

  public interface OnToolItemClickListener {
    void onItemClick(ToolBean bean);
  }

}
