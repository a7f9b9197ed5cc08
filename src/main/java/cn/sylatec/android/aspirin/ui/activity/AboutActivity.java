/*
 * Shows the about screen. It has a toolbar, a version line and rows that open a web page, an email
 * composer, another app, a terms screen or a bundled page. All rows share one click listener that
 * dispatches on view id, so a new row needs both a listener in initView and a case in the switch.
 * A hidden test entry needs two gestures in order: a tap on the signature text arms a flag, then a
 * long press on the version text opens TestActivity and disarms it.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.other.TestActivity;
import cn.sylatec.aspirin.AppEnvironment;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;

public class AboutActivity extends BaseSupportActivity {

    private Toolbar toolbar;
    private TextView versionText;
    private RelativeLayout webUrlLayout;
    private LinearLayout emailLayout;
    private LinearLayout weiboLayout;
    private LinearLayout wechatLayout;
    private LinearLayout teamLayout;
    private RelativeLayout disclaimerLayout;
    private RelativeLayout protocolLayout;
    private TextView signText;

    /**
     * Set by a tap on signText and cleared once the test screen opens, so each arming allows one
     * entry. It is a plain field, so recreating the screen resets it to false.
     */
    private boolean testModeEnabled = false;
    private int clickCount = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_about);
        initView();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        versionText = (TextView) findViewById(R.id.tv_about_version);
        webUrlLayout = (RelativeLayout) findViewById(R.id.rl_about_webUrl);
        emailLayout = (LinearLayout) findViewById(R.id.ll_about_email);
        weiboLayout = (LinearLayout) findViewById(R.id.ll_about_weibo);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_about_wechat);
        teamLayout = (LinearLayout) findViewById(R.id.ll_about_team);
        disclaimerLayout = (RelativeLayout) findViewById(R.id.rl_about_disclaimer);
        protocolLayout = (RelativeLayout) findViewById(R.id.rl_about_protocol);
        signText = (TextView) findViewById(R.id.signText);
        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.about_title));

        webUrlLayout.setOnClickListener(onItemClickListener);
        weiboLayout.setOnClickListener(onItemClickListener);
        emailLayout.setOnClickListener(onItemClickListener);
        wechatLayout.setOnClickListener(onItemClickListener);
        teamLayout.setOnClickListener(onItemClickListener);
        disclaimerLayout.setOnClickListener(onItemClickListener);
        signText.setOnClickListener(onItemClickListener);
        protocolLayout.setOnClickListener(onItemClickListener);

        // Both values are passed as format arguments to about_version; for example, a name "3.2.0"
        // and code 120 fill the two placeholders of that string.
        String versionName = AppUtils.getVersionName(context);
        int versionCode = AppUtils.getVersionCode(context);
        // The version text also gets the shared click listener, but the switch has no case for its
        // id, so a tap does nothing.
        versionText.setOnClickListener(onItemClickListener);
        versionText.setText(getString(R.string.about_version, versionName, versionCode));
        // Without an earlier tap on signText the long press does nothing. Returning false leaves
        // the long press unconsumed.
        versionText.setOnLongClickListener(v -> {
            if (testModeEnabled) {
                TestActivity.start(context);
                testModeEnabled = false;
            }
            return false;
        });
    }

    /**
     * Dispatches on the clicked view's id. The three web rows all go through the same ARouter web
     * view route with the address in "web_url", and differ only in how that address is built.
     */
    private View.OnClickListener onItemClickListener = v -> {
        switch (v.getId()) {
            case R.id.rl_about_webUrl:
                String webUrl = getString(R.string.app_site_url);
                ARouter.getInstance().build("/clovedoctor/app/webview").withString("web_url", webUrl).navigation();
                break;
            case R.id.ll_about_email:
                String email = getString(R.string.service_email_url);
                AppUtils.sendEmail(context, email);
                break;
            case R.id.ll_about_wechat:
                AppUtils.openWechat(context, "示例健康助手");
                break;
            case R.id.ll_about_team:
                // The team page address is the environment's ask URL with a resource path
                // appended, so it follows the current build environment.
                String aboutUs = AppEnvironment.getAskUrl() + getString(R.string.app_about_us_url);
                ARouter.getInstance().build("/clovedoctor/app/webview").withString("web_url", aboutUs).navigation();
                break;
            case R.id.rl_about_disclaimer:
                String url = "file:///android_asset/exeception_clause.html";
                ARouter.getInstance().build("/clovedoctor/app/webview").withString("web_url", url).navigation();
                break;
            case R.id.rl_about_protocol:
                SSODXYServiceTermsActivity.start(context);
                break;
            // This only arms test mode; the test screen opens later, from the long press on
            // versionText.
            case R.id.signText:
                testModeEnabled = true;
                break;
            default:
                break;
        }
    };
}
