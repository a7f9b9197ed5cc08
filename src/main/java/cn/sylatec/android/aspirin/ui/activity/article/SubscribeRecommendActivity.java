/*
 * Shows a fixed set of recommended tags from RecommendTag.getRecommendTags in a three-column grid
 * and subscribes the user to the ones picked. The adapter reports the current selection through
 * tagListener, which replaces selectedTags. The subscribe menu action takes one of two paths. With
 * tags selected, it posts their ids and names, each joined by commas, in one signed POST. With
 * nothing selected, it posts a SubscriptionChangedEvent and closes. A success response saves the
 * joined ids and names through AppUtils and finishes with RESULT_OK.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.RecommendTag;
import cn.sylatec.android.aspirin.ui.adapter.RecommendTagAdapter;
import cn.sylatec.android.aspirin.ui.adapter.RecommendTagListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.event.subscription.SubscriptionChangedEvent;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.sso.v2.SsoAccount;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅推荐页
 */
public class SubscribeRecommendActivity extends BaseActivity {
  private RecyclerView recyclerView;
  RecommendTagAdapter adapter;

  private List<RecommendTag> recommendTags;
  /**
   * Starts as an empty list so that the size check in onOptionsItemSelected works before any tag
   * is clicked. Afterwards it is whatever list the adapter passes to onTagClickChecked.
   */
  List<RecommendTag> selectedTags;
  private MaterialDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscribe_recommend);

    selectedTags = new ArrayList<>();

    initViews();
    // The return value is discarded here; the list the grid shows comes from the call inside
    // initViews.
    loadRecommendTags();
  }

  private void initViews() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.recommend_toolbar);
    toolbar.setTitle(getString(R.string.tab_name_subscribe_recommend));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

    recommendTags = loadRecommendTags();
    adapter = new RecommendTagAdapter(context, recommendTags,
        tagListener);
    recyclerView.setAdapter(adapter);
  }

  private List<RecommendTag> loadRecommendTags() {
    return RecommendTag.getRecommendTags(context);
  }

  private RecommendTagListener tagListener = new RecommendTagListener() {
    @Override
    public void onTagClick() {
    }

    @Override
    public void onTagClickChecked(List<RecommendTag> selectedTags) {
      SubscribeRecommendActivity.this.selectedTags = selectedTags;
    }
  };

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_subsribe_recommend, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_subcribe:
        // Being logged in and online is checked only when at least one tag is selected. An empty
        // selection finishes straight away with no request.
        if (selectedTags.size() > 0) {
          if (AppUtils.isNetworkAvailable(context)) {
            if (SsoAccount.getInstance(context).isLoggedIn()) {
              subscribeSelected();
            } else {
              showToast("登录后才能操作");
            }
          } else {
            showToast("网络异常");
          }
        } else {
          de.greenrobot.event.EventBus.getDefault().post(new SubscriptionChangedEvent());
          finish();
        }
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * 订阅选中
   */
  private void subscribeSelected() {
    progressDialog =
        new MaterialDialog.Builder(this).content("正在订阅途中...").progress(true, 0).build();
    progressDialog.show();

    // For example, tags (3, "a") and (7, "b") give "3,7" and "a,b". The caller has already checked
    // that selectedTags is non-empty, so cutting the trailing comma with length() - 1 always has a
    // character to drop.
    StringBuffer tagIds = new StringBuffer();
    StringBuffer tagNames = new StringBuffer();
    for (RecommendTag tag : selectedTags) {
      tagIds.append(tag.tagId).append(",");
      tagNames.append(tag.tagName).append(",");
    }
    final String tagIdsStr = tagIds.substring(0, tagIds.length() - 1);
    final String tagNamesStr = tagNames.substring(0, tagNames.length() - 1);

    String requestUrl = getSubscribeUrl();
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
        requestUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        JSONObject responseJson = AppUtils.parseJson(response);
        // Success needs code 0 and a non-empty data array. With code 0 and empty data, only the
        // dialog closes and the screen stays open. With any other code, the server's msg is shown
        // as a toast.
        if (responseJson != null && responseJson.optInt("code") == 0) {
          JSONArray array = responseJson.optJSONArray("data");
          if (array != null && array.length() > 0) {
            Toast.makeText(context.getApplicationContext(),
                "订阅成功",
                Toast.LENGTH_SHORT).show();
            AppUtils.saveSubscribedTagIds(context, tagIdsStr);
            AppUtils.saveSubscribedTagNames(context, tagNamesStr);
            // Lets the starting activity tell a completed subscription apart from a back press.
            SubscribeRecommendActivity.this.setResult(RESULT_OK);
            SubscribeRecommendActivity.this.finish();
          }
        } else {
          if (responseJson != null) {
            showToast(responseJson.optString("msg"));
          }
        }

        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }

        showToast("订阅失败");
      }
    }) {
      @Override protected Map<String, String> getParams() {
        Map<String, String> params =
            AppUtils.getSignedParams(context, getString(R.string.url_subscribe));
        params.put("tag_id", tagIdsStr);
        params.put("tag_name", tagNamesStr);
        // All recommended tags are sent as tag_type 1. The nonce is added after the signed common
        // parameters have been built.
        params.put("tag_type", "1");
        params.put("nonce", AppUtils.getNonce(context));
        return params;
      }
    };

    RequestManager.addRequest(stringRequest);
  }

  /**
   * 关闭进度对话框
   */
  final void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private String getSubscribeUrl() {
    // Resolves the string resource against the server base through AppEnvironment.
    return AppEnvironment.server(getString(R.string.url_subscribe_massage));
  }

  @Override public void onPause() {
    super.onPause();

    // Ends the analytics page visit that onResume started.
    MobclickAgent.onPageEnd("Page_subscription_recommend");
  }

  @Override
  public void onResume() {
    super.onResume();

    MobclickAgent.onPageStart("Page_subscription_recommend");
  }
}
