/*
 * Hosts the article reading section. It inflates a layout with a toolbar and a content frame,
 * binds the fields, titles the toolbar and places a fresh ArticleMainFragment into the frame.
 * onResume and onPause bracket the page for Umeng analytics under one page name, and onResume also
 * sets the shared AspirinApplication.STATISTICS_RPG tag. Callers open the screen with the Intent
 * from getCallingIntent.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.ArticleMainFragment;

public class ArticleIndexActivity extends BaseActivity {


    @Bind(R.id.toolbar)Toolbar toolbar;
    @Bind(R.id.content)FrameLayout content;
    @Bind(R.id.activity_article_index)LinearLayout activityArticleIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_index);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set, and must precede initToolBar, which receives the bound toolbar.
        ButterKnife.bind(this);

        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.s_read_article));
        replaceFragment(R.id.content,ArticleMainFragment.newInstance());

    }

    @Override
    public void onResume() {
        super.onResume();
        AspirinApplication.STATISTICS_RPG = "app_p_special";
        UmengAnalyticsUtil.onPageStart("Page_health_special_list");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_health_special_list");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context,ArticleIndexActivity.class);
        return intent;
    }
}
