/*
 * Bottom-anchored comment input dialog. newInstance stores an optional hint, and onCreateDialog
 * builds a full-width view that enables sending only for 3 to 500 characters and opens the
 * keyboard. Send passes the trimmed text to the listener and dismisses the dialog. A cancel by
 * back press or outside touch calls the listener's onCancel. The listener is a plain field set
 * after construction, so a dialog recreated by the system has none.
 */
package cn.sylatec.aspirin.article.ui.comment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.feature.ui.dialog.BaseDialogFragment;

/**
 * 文章详情 底部评论 editText dialog
 */
public class CommentDialog extends BaseDialogFragment {

    /**
     * Host callbacks. Each dialog reports either onSend or onCancel, because dismissing after send
     * does not trigger a cancel.
     */
    public interface OnCommentListener {

        void onCancel();

        void onSend(String content);
    }

    private OnCommentListener listener;

    private EditText commentEditText;
    private TextView commentTextNum, sendButton;

    public static CommentDialog newInstance(String hint) {
        Bundle args = new Bundle();
        // The hint may be null; onCreateDialog ignores empty values.
        args.putString("hint", hint);
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(),
                R.layout.article_video_detail_bottom_comment_dialog, null);
        commentEditText = (EditText) view.findViewById(R.id.comment_edit_text);
        commentTextNum = (TextView) view.findViewById(R.id.comment_text_num);
        sendButton = (TextView) view.findViewById(R.id.comment_send);
        Bundle args = getArguments();
        if (args != null) {
            String hint = args.getString("hint");
            if (!TextUtils.isEmpty(hint)) {
                commentEditText.setHint(hint);
            }
        }
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts untrimmed length. For example, "ab " is 3 characters and enables send,
                // but it trims to 2, which the activity rejects. The counter appears only past the
                // limit, for example 512 shows "512/500".
                int textNum = s.length();
                sendButton.setEnabled(textNum <= 500 && textNum >= 3);
                if (textNum > 500) {
                    commentTextNum.setVisibility(View.VISIBLE);
                    commentTextNum.setText(textNum + "/500");
                } else {
                    commentTextNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(v -> {
            // Surrounding whitespace is dropped before the text reaches the listener.
            String content = commentEditText.getText().toString().trim();
            if (listener != null) {
                listener.onSend(content);
            }
            // Allows state loss so dismissing after the host has saved its state does not throw.
            dismissAllowingStateLoss();
        });
        Dialog dialog = new Dialog(getContext(), R.style.Theme_Aspirin_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            // Matches the window width to the display width so the dialog spans the screen at the
            // bottom.
            lp.width = p.x;
            window.setAttributes(lp);
            // Opens the soft keyboard as soon as the dialog shows.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits while allowing state loss, so showing after the host has saved its state does
        // not throw, though the transaction may then be lost.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
