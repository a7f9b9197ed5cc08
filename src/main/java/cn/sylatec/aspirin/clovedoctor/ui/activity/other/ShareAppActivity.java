/*
 * Shows five share targets and, when one is tapped, shares the app's title and site link to the
 * matching platform through ShareManager. One click listener serves all five rows and maps the
 * tapped view's id to a SharePlatform. A successful share is logged under the same analytics page
 * name that onResume and onPause use to time the page.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.SharePlatform;

public class ShareAppActivity extends BaseSupportActivity {

    private Toolbar toolbar;
    private LinearLayout weixinLayout;
    private LinearLayout weixinMomentLayout;
    private LinearLayout sinaWeiboLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout qqLayout;

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        weixinLayout = findViewById(R.id.share_app_weixin);
        weixinMomentLayout = findViewById(R.id.share_app_weixin_moment);
        sinaWeiboLayout = findViewById(R.id.share_app_sina_weibo);
        qzoneLayout = findViewById(R.id.share_app_qzone);
        qqLayout = findViewById(R.id.share_app_qq);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clove_activity_share_app);
        // bindViews must run after setContentView, and the five rows it finds are given click
        // listeners without null checks, so each id must exist in clove_activity_share_app.
        bindViews();
        setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.share_app_title));
        // All rows share one listener, which tells them apart by view id.
        weixinLayout.setOnClickListener(shareClickListener);
        weixinMomentLayout.setOnClickListener(shareClickListener);
        sinaWeiboLayout.setOnClickListener(shareClickListener);
        qzoneLayout.setOnClickListener(shareClickListener);
        qqLayout.setOnClickListener(shareClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(context, "app_p_v5_recommended_to_friends");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(context, "app_p_v5_recommended_to_friends");
    }


    /**
     * As a field initializer it is created when the activity is constructed, so it already exists
     * when onCreate attaches it.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view id outside the five share rows does nothing.
            int id = view.getId();
            if (id == R.id.share_app_weixin) {
                shareApp(SharePlatform.WECHAT);
            } else if (id == R.id.share_app_weixin_moment) {
                shareApp(SharePlatform.WECHATMOMENT);
            } else if (id == R.id.share_app_sina_weibo) {
                shareApp(SharePlatform.SINAWEIBO);
            } else if (id == R.id.share_app_qzone) {
                shareApp(SharePlatform.QZONE);
            } else if (id == R.id.share_app_qq) {
                shareApp(SharePlatform.QQ);
            }
        }
    };


    private void shareApp(SharePlatform platform) {
        String title = getString(R.string.shareApp_title);
        String url = getString(R.string.app_site_url);
        // Each tap builds its own ShareManager with the chosen platform and a listener, then
        // shares the title, a fixed text, the site URL and a fixed image URL.
        new ShareManager(context)
                .setPlatform(platform).setListener(new ShareListener(context) {
            @Override
            public void onShareSuccess(ShareChannel platform) {
                // Calling super keeps ShareListener's own success handling, and the analytics
                // event is logged after it.
                super.onShareSuccess(platform);
                Analytics.onEvent(ShareAppActivity.this.context, "app_p_v5_recommended_to_friends", "app_e_v5_recommended_to_friends_share");
            }
        }).share(title, "@示例应用", url, "http://cdn.example/app/drugs2/img/108.png?t=1450764774000");
    }


}
