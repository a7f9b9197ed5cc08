/*
 * Shows a small prompt near the bottom of the screen with two buttons. Either answer is logged as
 * an analytics event; then a non-cancelable DialogEvaluationFragment is shown with the answer, and
 * this prompt closes. onCreateView wires the buttons, onCreateDialog places the window, and
 * onViewCreated sets the texts once the views exist.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;

/**
 * 询问用户是否喜欢应用的弹框。回答后交给 DialogEvaluationFragment：喜欢则请求好评，不喜欢则请求反馈。
 * The "show again" flag of InviteUtil is cleared by DialogEvaluationFragment once the second
 * question is answered.
 */
public class DialogAskIslikeFragment extends DialogFragment implements View.OnClickListener {

    TextView contentTextView;
    Button noButton, okButton;

    public static DialogAskIslikeFragment newInstance() {
        return new DialogAskIslikeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view fields are filled here, before onViewCreated writes the texts into them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_fragment, null);
        contentTextView = (TextView) view.findViewById(R.id.dialog_invite_content);
        noButton = (Button) view.findViewById(R.id.dialog_ask_no_btn);
        okButton = (Button) view.findViewById(R.id.dialog_ask_ok_btn);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The prompt is anchored to the bottom centre, and lp.y lifts it 32 pixels off the bottom
        // edge.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.y = 32;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        contentTextView.setText("你喜欢我们的应用么？");
        noButton.setText("不喜欢");
        okButton.setText("喜欢");
        // Logged each time the prompt's view is created.
        UmengAnalyticsUtil.EventAnalytics(getActivity(), "event_likepop");
    }

    @Override
    public void onClick(View v) {
        // Only the ok button counts as liking; any other id is taken as a no.
        boolean isLike = v.getId() == R.id.dialog_ask_ok_btn;
        UmengAnalyticsUtil.EventAnalytics(getActivity(), isLike ? "event_liketrue" : "event_likefalse");
        // The follow-up is shown by the same fragment manager that holds this dialog.
        if (getFragmentManager() != null) {
            DialogEvaluationFragment next = DialogEvaluationFragment.newInstance(isLike);
            next.setCancelable(false);
            next.show(getFragmentManager(), "DialogEvaluationFragment");
        }
        // Dismissing while allowing state loss lets the answer close the prompt even after the
        // host's state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
