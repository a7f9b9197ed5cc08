/*
 * Bottom tool dialog built from a list of ToolBean entries. newInstance stores the list in the
 * arguments, onCreateView inflates the layout and binds its views, and onViewCreated fills them,
 * putting content entries into the HTML text area and adding one clickable row per item entry. Row
 * clicks go to the OnToolClickListener, and the cancel button dismisses.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.feature.R;

import java.util.ArrayList;

/**
 *工具提示弹窗
 *顶部为提示，内容可以图文混排，中间为工具栏
 */
public class ToolDialog extends BaseDialogFragment {
  /**
   * Matched against each ToolBean.type in onViewCreated; entries of any other type are ignored.
   */
  public static String TYPE_CONTENT = "content";
  public static String TYPE_ITEM = "item";
  TextView cancelButton;
  TextView contentText;
  LinearLayout toolContainer;
  ArrayList<ToolBean> tools = new ArrayList<>();
  private OnToolClickListener listener;

  private void initViews(View root) {
    contentText = root.findViewById(R.id.tv_tool_content);
    toolContainer = root.findViewById(R.id.ll_tool_container);
    cancelButton = root.findViewById(R.id.tool_cancel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initViews must run here, before onViewCreated reads contentText, toolContainer and
    // cancelButton.
    View root = inflater.inflate(R.layout.fea_frg_hospital_booking, null);
    initViews(root);
    return root;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    // The window animates with DialogAnimation and sits at the bottom centre; its width is set
    // later in onStart.
    wlp.windowAnimations = R.style.DialogAnimation;
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    window.setAttributes(wlp);
    return dialog;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle args = getArguments();
    tools = args.getParcelableArrayList("list");
    // If several entries are content, each overwrites the text, so the last one is shown; rows are
    // added in list order.
    for (final ToolBean tool : tools) {
      if (tool.type.equals(TYPE_CONTENT)) {
        contentText.setText(Html.fromHtml(tool.content));
      }
      if (tool.type.equals(TYPE_ITEM)) {
        View toolItem = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_tool_item_1, null);
        TextView toolContentText = toolItem.findViewById(R.id.tv_tool_item_content);
        toolContentText.setText(tool.content);
        // The listener is read at click time, so setListener may be called after the dialog is
        // shown; with none set, a tap does nothing.
        toolItem.setOnClickListener(view1 -> {
          if (listener != null) {
            listener.onToolSelected(tool);
          }
        });

        toolContainer.addView(toolItem);
      }
    }
    cancelButton.setOnClickListener(v  -> dismissAllowingStateLoss());
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (null != dialog) {
      // Widens the window to full screen width once it is started, with the height fitted to the
      // content.
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  public void setListener(OnToolClickListener listener) {
    this.listener = listener;
  }

  public interface OnToolClickListener {
    void onToolSelected(ToolBean tool);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  public static ToolDialog newInstance(ArrayList<ToolBean> tools) {
    Bundle args = new Bundle();
    // Stored under list, the key that onViewCreated reads back.
    args.putParcelableArrayList("list", tools);
    ToolDialog fragment = new ToolDialog();
    fragment.setArguments(args);
    return fragment;
  }
}
