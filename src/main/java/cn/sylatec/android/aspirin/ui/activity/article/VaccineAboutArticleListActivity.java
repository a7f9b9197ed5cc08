/*
 * Displays the articles passed in as a JSON string in the intent extra "articleListJsonObject".
 * getIntentData parses the string into articleItems before initViews runs, and initViews attaches
 * an ArticleListAdapter, with images and a default placeholder image, only when the list is
 * non-empty. Article clicks and share clicks are received but not handled.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.ArticleItem;
import cn.sylatec.android.aspirin.ui.adapter.ArticleActionListener;
import cn.sylatec.android.aspirin.ui.adapter.ArticleListAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 相关科普文章
 */
public class VaccineAboutArticleListActivity extends BaseActivity {

  private Toolbar toolbar;
  private RecyclerView recyclerView;

  private List<ArticleItem> articleItems;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vaccine_about_articles);

    getIntentData();
    initViews();
  }

  /**
   * A missing or empty extra, or a string that fails to parse, leaves articleItems null. The
   * exception is caught and dropped, so the screen shows only the toolbar.
   */
  private void getIntentData() {
    if (getIntent() != null) {
      String jsonData = getIntent().getStringExtra("articleListJsonObject");
      if (!TextUtils.isEmpty(jsonData)) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(jsonData);
          articleItems = ArticleItem.parseList(jsonObject);
        } catch (Exception e) {
        }
      }
    }
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("相关科普文章");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The toolbar's back arrow closes the screen.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    recyclerView = (RecyclerView) findViewById(R.id.recycler_articles);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // With no items, the RecyclerView is left without an adapter and shows nothing.
    if (articleItems != null && articleItems.size() > 0) {
      ArticleListAdapter adapter = new ArticleListAdapter(context, articleItems,
          articleActionListener);
      adapter.resetState();
      adapter.setShowImage(true);
      adapter.setDefaultImage(R.drawable.vaccine_com_default_bg);
      recyclerView.setAdapter(adapter);
    }
  }

  private ArticleActionListener articleActionListener = new ArticleActionListener() {
    @Override
    public void onArticleClick(int position) {
    }

    @Override
    public void onShareClick(int position) {
    }
  };

  @Override
  public void onResume() {
    super.onResume();

    // Starts the analytics page visit that onPause ends under the same name.
    MobclickAgent.onPageStart("Page_com_related_column");
  }

  @Override
  public void onPause() {
    super.onPause();

    MobclickAgent.onPageEnd("Page_com_related_column");
  }
}
