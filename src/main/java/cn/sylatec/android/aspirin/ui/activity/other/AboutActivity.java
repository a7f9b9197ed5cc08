/*
 * Shows the app's about screen: a version line, plus rows that open the site, the user protocol or
 * a bundled disclaimer page in CommonWebViewActivity, start an email draft, or copy a name and
 * launch another app. One shared click listener dispatches on the view id, so each clickable view
 * needs both a setOnClickListener call in onCreate and a case in the switch. Two fields carry
 * state between gestures: tapping the sign text arms isTest, and a later long press on the version
 * opens TestActivity. Page analytics start in onResume and end in onPause under one key.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.aspirin.AppEnvironment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * About screen with the version, links to the site, email, WeChat, disclaimer and user protocol, a
 * hidden way into TestActivity and a test crash where the debug tools are shown.
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_about_version)
    TextView versionView;
    @Bind(R.id.rl_about_webUrl)
    RelativeLayout webSiteView;
    @Bind(R.id.ll_about_email)
    LinearLayout emailView;
    @Bind(R.id.ll_about_weibo)
    LinearLayout weiboView;
    @Bind(R.id.ll_about_wechat)
    LinearLayout wechatView;
    @Bind(R.id.rl_about_disclaimer)
    RelativeLayout disclaimerView;//免责声明
    @Bind(R.id.rl_about_protocol)
    RelativeLayout protocolView;//协议
    @Bind(R.id.signText)
    TextView mSignText;
    private int times = 0;
    /**
     * Set by any tap on the sign text and cleared once a long press on the version uses it, so
     * each trip to TestActivity needs a fresh tap first.
     */
    private boolean isTest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come before the toolbar setup and listener calls below, because until
        // then every view field is null.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.about_title));
        webSiteView.setOnClickListener(clickListener);
        emailView.setOnClickListener(clickListener);
        weiboView.setOnClickListener(clickListener);
        wechatView.setOnClickListener(clickListener);
        disclaimerView.setOnClickListener(clickListener);
        mSignText.setOnClickListener(clickListener);
        protocolView.setOnClickListener(clickListener);
        String versionName = AppUtils.getAppVersionName(mContext);
        int versionCode = AppUtils.getAppVersion(mContext);
        versionView.setOnClickListener(clickListener);
        versionView.setText(getString(R.string.about_version,versionName,versionCode));
        versionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isTest){
                    TestActivity.start(mContext);
                    isTest = false;
                }
                // Returning false leaves the long press unconsumed, so the version view's click
                // listener can still fire on release; that id has no case in the switch, so the
                // click does nothing.
                return false;
            }
        });
    }

    /**
     * Counts sign text taps for the life of this activity and is never reset, so only the seventh
     * tap reaches the throwing branch; the eighth and later taps fall through.
     */
    private int clickCount = 0;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_about_webUrl://官网
                    String siteUrl = getString(R.string.app_site_url);
                    CommonWebViewActivity.start(mContext,siteUrl);
                    break;
                case R.id.ll_about_email://电子邮件
                    String emailUrl = getString(R.string.service_email_url);
                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailUrl));
                    // The draft is offered only when some installed activity can handle the
                    // intent, since startActivity would otherwise throw; if none can, a toast is
                    // shown instead.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        new MaterialDialog.Builder(mContext).content(R.string.about_send_email_tips).negativeText(R.string.cancel).positiveText(R.string.about_send_email_tips_yes).positiveColorRes(R.color.color_41b2a6).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                // intent is final so the anonymous callback can capture it, and
                                // the draft opens only after the user confirms.
                                startActivity(intent);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        showToastMessage("您手机未安装可用的Email应用,请下载安装，或者使用电脑与我们联系，谢谢您的关注！");
                    }
                    break;
                case R.id.ll_about_wechat:
                    boolean isInstallApp = AppUtils.isInstallApp(mContext, "com.tencent.mm");
                    if (isInstallApp) {
                        // Levels above 11 use android.content.ClipboardManager and lower levels
                        // the android.text one. Either way the text is copied before the dialog
                        // appears, so it stays on the clipboard even if the user cancels.
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            copy.setText("DingXiangYiSheng");
                        } else {
                            android.text.ClipboardManager copy = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            copy.setText("DingXiangYiSheng");
                        }
                        new MaterialDialog.Builder(mContext).content(R.string.about_open_wechat_tips).negativeText(R.string.about_open_thirdApp_tips_no).positiveText(R.string.about_open_wechat_tips_yes).positiveColorRes(R.color.color_41b2a6).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // The component names one launcher activity inside the package
                                // checked above, and NEW_TASK starts it in its own task.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        showToastMessage("您并未安装微信客户端，请下载后再关注");
                    }
                    break;
                case R.id.rl_about_disclaimer://免责声明
                    // Loads a page bundled in the app's assets through the android_asset path
                    // instead of a URL from string resources.
                    String url = "file:///android_asset/exeception_clause.html";
                    CommonWebViewActivity.start(mContext,url);
                    break;
                case R.id.signText:
                    if (!isTest) {
                        isTest = true;
                    }
                    clickCount++;
                    // the seventh tap deliberately throws to test crash handling, only where the
                    // debug tools are shown
                    if (clickCount == 7 && AppEnvironment.shouldShowDebugTools()) {
                        // A null String makes Float.valueOf throw a NullPointerException, which is
                        // not caught here.
                        String aa = null;
                        Float.valueOf(aa);
                    }
                    break;
                case R.id.rl_about_protocol:
                    // Appending the current time in milliseconds as the t parameter means no two
                    // opens request the same address.
                    String urlPro = getString(R.string.user_protocol_url) + "?t=" + System.currentTimeMillis();
                    CommonWebViewActivity.start(mContext,urlPro);
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page key as onPause, so each time the screen is visible it is reported as
        // one start and end pair.
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_about_us");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_about_us");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the binder's unbind, so any callback that ran after
        // this would see null views.
        ButterKnife.unbind(this);
    }
}
