/*
 * Shows a follow-up prompt whose question depends on the isLike argument: when true it asks for a
 * review in the app market, otherwise it asks for improvement suggestions. onViewCreated picks the
 * text and logs which prompt appeared. onClick handles the refuse and accept buttons and logs an
 * analytics event for each answer. Accepting opens the market page or FeedBackActivity, and either
 * button calls setIsShow(false) on the shared InviteUtil and closes the dialog.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.InviteUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.other.FeedBackActivity;

/**
 * 点赞框
 */
public class DialogEvaluationFragment extends DialogFragment implements
    View.OnClickListener {

    /**
     * Set from the arguments in onViewCreated and read again in onClick to choose the branch.
     */
    private boolean isLike = false;

    TextView contentTextView;
    Button noButton, okButton;


    public static DialogEvaluationFragment newInstance(boolean isLike) {
        Bundle args = new Bundle();
        DialogEvaluationFragment fragment = new DialogEvaluationFragment();
        // The same key is read in onViewCreated, defaulting to false.
        args.putBoolean("islike", isLike);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_evaluation_fragment, null);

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
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y is an offset in pixels up from the bottom edge, here 32.
        lp.y = 32;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isLike = getArguments().getBoolean("islike", false);
        String content;
        if (isLike) {
            content = "那你愿意去应用市场写个好评，支持我们的应用么？";
            // Each prompt logs its own display event, so analytics can tell the two apart.
            UmengAnalyticsUtil.EventAnalytics(getActivity(),
                    "event_reviewpop");
        } else {
            content = "那你愿意给我们提点改进意见或则建议么";
            UmengAnalyticsUtil.EventAnalytics(getActivity(),
                    "event_fdbkpop");
        }
        contentTextView.setText(content);
        noButton.setText("不愿意");
        okButton.setText("当然可以");
    }

    @Override
    public void onClick(View v) {

        // Runs before the id switch, so the InviteUtil flag is cleared on either answer.
        InviteUtil mInviteUtil = InviteUtil.getInstance(getActivity());
        mInviteUtil.setIsShow(false);
        switch (v.getId()) {
            case R.id.dialog_ask_no_btn:
                if (isLike) {
                    UmengAnalyticsUtil.EventAnalytics(getActivity(),
                            "event_reviewfalse");
                } else {
                    UmengAnalyticsUtil.EventAnalytics(getActivity(),
                            "event_fdbkfalse");
                }
                // Declining only logs and closes.
                dismissAllowingStateLoss();
                break;

            case R.id.dialog_ask_ok_btn:
                if (isLike) {
                    try {
                        // The market URI opens the app's listing; when no activity can handle it,
                        // startActivity throws and a toast says no app market is installed.
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        intent.setData(Uri.parse("market://details?id=cn.sylatec.android.aspirin"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "没有安装应用市场", Toast.LENGTH_SHORT)
                                .show();
                    }

                    // The accept event is logged even when the market could not be opened.
                    UmengAnalyticsUtil
                            .EventAnalytics(getActivity(), "event_reviewtrue");
                } else {
                    // Feedback needs a connection: when offline, it shows the check_network toast
                    // instead of opening the screen.
                    if (AppUtils.isOnline(getActivity())) {
                        UmengAnalyticsUtil.EventAnalytics(getActivity(),
                                "event_open_feedback");
                        Intent intent = new Intent(getActivity(),
                                FeedBackActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(),
                                getString(R.string.check_network),
                                Toast.LENGTH_SHORT).show();
                    }

                    // Logged whether or not FeedBackActivity was started.
                    UmengAnalyticsUtil
                            .EventAnalytics(getActivity(), "event_fdbktrue");
                }
                // Dismissing with state loss allowed avoids failure when the host has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
    }
}
