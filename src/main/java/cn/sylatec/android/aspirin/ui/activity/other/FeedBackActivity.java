/*
 * Hosts the feedback library's FeedbackFragment under a toolbar titled for help and feedback,
 * after setting that library's static options. onCreate sets the avatar, turns on debug mode in
 * the development environment, and passes the signed-in user's details and login proof. It then
 * turns on auto reply and the welcome message and adds the fragment once. The resume and pause
 * hooks bracket page-view analytics, and onDestroy releases the bound toolbar.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.feedback.DXYFeedback;
import cn.sylatec.library.feedback.model.FBLoginProofForDoctor;
import cn.sylatec.library.feedback.view.FeedbackFragment;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        DXYFeedback.setSysAvatarResourceId(R.mipmap.app_launcher);
        // Debug mode is switched on only in the development environment.
        if (EnvConstants.isEnvDevelop()) {
            DXYFeedback.setDebug();
        }
        // When signed in, the user's name, nickname, avatar and a proof holding the app uid and
        // sign key are passed on. When signed out, the proof is set to null.
        if (SSOUtil.isLogin(this)) {
            DXYFeedback.setUserName(SSOUtil.getUserName(this));
            DXYFeedback.setNikeName(SSOUtil.getNickName(this));
            DXYFeedback.setAvatarUrl(SSOUtil.getAvatorUrl(this));
            FBLoginProofForDoctor loginProofForDoctor =
                    new FBLoginProofForDoctor();
            loginProofForDoctor.setAppuid(SSOUtil.getAppUid(getApplicationContext()));
            loginProofForDoctor.setAppSignKey(SSOUtil.getSignKey(getApplicationContext()));
            DXYFeedback.setFbLoginProof(loginProofForDoctor);
        } else {
            DXYFeedback.setFbLoginProof(null);
        }
        // 设置自动回复
        DXYFeedback.setIsAutoReply();
        // 设置欢迎语自动回复
        DXYFeedback.setIsWelcome();
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FeedbackFragment aspirinFeedBackFragment = new FeedbackFragment();
            transaction.add(R.id.fragment_content, aspirinFeedBackFragment, "FeedbackFragment");
            transaction.commit();
        }
    }

    /**
     * Fixes the title and hides the toolbar's right side after the base setup.
     */
    @Override
    protected void initToolBar(Toolbar mToolbar) {
        super.initToolBar(mToolbar);
        mToolbarView.setLeftTitle("帮助与反馈");
        mToolbarView.setDisplayRight(false);
    }


    public static Intent getCallingIntent(Context context) {
        // Passes no preset message and isSend set to false.
        return getCallingIntent(context, null, false);
    }

    public static Intent getCallingIntent(Context context, String message, boolean isSend) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("isSend", isSend);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These start calls pair with the end calls in onPause under the same page names; keep
        // both in step.
        UmengAnalyticsUtil.onPageStart("Page_Me_receptionist");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_open_feedback");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_Me_receptionist");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_open_feedback");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound toolbar field after the base teardown.
        ButterKnife.unbind(this);
    }
}
