/*
 * Shows the user's favourite articles by placing a FavoriteArticleFragment in the content area and
 * handing it the launching intent's extras as its arguments. The toolbar gets an up arrow whose
 * clicks go to ArticleFavNavigationListener. Each resume and pause reports the same page key to
 * Analytics as the start and end of the page.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.FavoriteArticleFragment;

/**
 * 收藏的文章
 *
 */
public class ArticleFavActivity extends BaseActivity {

  private FavoriteArticleFragment favoriteFragment;
  private Toolbar toolbar;

  private void initToolbar() {
    toolbar = (Toolbar) findViewById(R.id.tool_bar);
    toolbar.setTitle(getString(R.string.fav_title));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(new ArticleFavNavigationListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_fav);
    initToolbar();
    // Only a fresh start adds the fragment. After recreation the fragment manager restores it, so
    // adding it again would stack a second copy; in that case favoriteFragment stays null.
    if (savedInstanceState == null) {
      favoriteFragment = new FavoriteArticleFragment();
      Bundle bundle = getIntent().getExtras();
      favoriteFragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().add(R.id.content_layout, favoriteFragment)
          .commit();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Analytics.onPageEnd(this, "app_p_my_favorites_column");
  }

  @Override
  public void onResume() {
    super.onResume();
    AspirinApplication.currentPage = "app_p_my_favorites_column";
    Analytics.onPageStart(this, "app_p_my_favorites_column");
  }
}
