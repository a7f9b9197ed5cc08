/*
 * Presents a bottom-anchored action sheet for a comment with reply, like, share, copy, delete and
 * cancel entries, plus one row per URL passed in the arguments. Every action except cancel is
 * forwarded unchanged to the single View.OnClickListener set through setOnClickListener, which
 * tells them apart by view id. URL rows reach it with the id comment_tool_url_id and the URL as
 * tag. Cancel only dismisses the dialog, and the forwarded actions leave dismissing to the caller.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;

import java.util.ArrayList;

/**
 * 评论工具栏
 */
public class DialogCommentToolFragment extends DialogFragment implements
    View.OnClickListener {

  /**
   * Argument keys read back in onViewCreated.
   */
  private static String KEY_CAN_DEL = "can_del";
  private static String KEY_URL_LIST = "url_list";

  TextView commentToolRe, commentToolLike, commentToolShare, commentToolDel,
      commentToolCancel, commentToolCopy;

  LinearLayout commentUrlLayout;

  View.OnClickListener mOnClickListener;

  /**
   * With no URL list in the arguments, onViewCreated leaves the URL layout untouched.
   */
  public static DialogCommentToolFragment newInstance(boolean isCanDel) {
    Bundle args = new Bundle();
    DialogCommentToolFragment fragment = new DialogCommentToolFragment();

    args.putBoolean(KEY_CAN_DEL, isCanDel);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 创建实例化的方法为了接受create时传进来的url_list
   * 
   * @param urlList
   */
  public static DialogCommentToolFragment newInstance(boolean isCanDel,
      ArrayList<String> urlList) {
    Bundle args = new Bundle();
    DialogCommentToolFragment fragment = new DialogCommentToolFragment();

    args.putBoolean(KEY_CAN_DEL, isCanDel);
    args.putStringArrayList(KEY_URL_LIST, urlList);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent; the sheet's width is set on the window in onStart.
    View view = LayoutInflater.from(getActivity()).inflate(
        R.layout.fragment_comment_tool, null);

    commentToolRe = (TextView) view.findViewById(R.id.comment_tool_re);
    commentToolLike = (TextView) view.findViewById(R.id.comment_tool_like);
    commentToolShare = (TextView) view.findViewById(R.id.comment_tool_share);
    commentToolDel = (TextView) view.findViewById(R.id.comment_tool_del);
    commentToolCancel = (TextView) view.findViewById(R.id.comment_tool_cancel);
    commentToolCopy = (TextView) view.findViewById(R.id.comment_tool_copy);
    commentUrlLayout = (LinearLayout) view
        .findViewById(R.id.ll_comment_url_layout);

    // All six entries share this fragment as their listener, and onClick routes them by id.
    commentToolRe.setOnClickListener(this);
    commentToolLike.setOnClickListener(this);
    commentToolShare.setOnClickListener(this);
    commentToolCopy.setOnClickListener(this);
    commentToolDel.setOnClickListener(this);
    commentToolCancel.setOnClickListener(this);

    return view;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Tapping outside cancels, the window uses the DialogAnimation style, and it sits at the
    // bottom, horizontally centred.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.windowAnimations = R.style.DialogAnimation; // 添加动画
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    window.setAttributes(lp);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    final Bundle bundle = getArguments();
    // A missing flag defaults to false, which hides delete.
    boolean isCanDel = bundle.getBoolean(KEY_CAN_DEL, false);

    if (!isCanDel) {
      commentToolDel.setVisibility(View.GONE);
    }
    final ArrayList<String> urlList = bundle.getStringArrayList(KEY_URL_LIST);
    // Existing children of the URL layout are removed first, so only the passed URLs appear.
    if (urlList != null && urlList.size() > 0) {
      commentUrlLayout.removeAllViews();
      for (final String url : urlList) {
        final String tempUrl = url;
        final View itemView = LayoutInflater.from(getActivity()).inflate(
            R.layout.view_common_tool_item_1, null);
        TextView textView = (TextView) itemView
            .findViewById(R.id.tv_tool_item_content);
        // The tip_open string is a format that takes the URL as its argument.
        textView.setText(String.format(getActivity().getString(R.string.tip_open), url));
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // Id and tag are set on click so the shared listener can treat the row like the
              // fixed actions: every URL row gets the same id, and the tag tells which URL it was.
              itemView.setId(R.id.comment_tool_url_id);
              itemView.setTag(tempUrl);
              if (mOnClickListener != null) {
                mOnClickListener.onClick(itemView);
              }
            } catch (Exception e) {
              // Any exception from the listener is logged with the URL and not rethrown.
              Log.e("DialogCommentToolFragment", "url row click failed: " + tempUrl, e);
            }
          }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            AppUtils.copyContent(getActivity(), tempUrl);
            Toast.makeText(getActivity(),
                getResources().getString(R.string.copy_success),
                Toast.LENGTH_SHORT).show();
            // Returning false leaves the long press unconsumed, so lifting the finger may also
            // deliver the row's click after the copy.
            return false;
          }
        });
        commentUrlLayout.addView(itemView);
      }
    }
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    mOnClickListener = onClickListener;
  }

  @Override
  public void onClick(View v) {
    // The five forwarded cases call mOnClickListener directly, so setOnClickListener has to be
    // called before the sheet is shown; other ids do nothing.
    switch (v.getId()) {
    case R.id.comment_tool_re:
      mOnClickListener.onClick(v);
      break;
    case R.id.comment_tool_like:
      mOnClickListener.onClick(v);
      break;
    case R.id.comment_tool_share:
      mOnClickListener.onClick(v);
      break;
    case R.id.comment_tool_copy:
      mOnClickListener.onClick(v);
      break;
    case R.id.comment_tool_del:
      mOnClickListener.onClick(v);
      break;
    case R.id.comment_tool_cancel:
      // Allowing state loss lets cancel dismiss even after the host has saved its state.
      dismissAllowingStateLoss();
      break;
    default:
      break;
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog d = getDialog();
    // 设置dialog宽度
    if (d != null) {
      // Runs once the dialog exists, so the sheet spans the full screen width with a height that
      // wraps its content.
      d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

}
