/*
 * Shows a paged list of articles for one tag passed in through the intent, and can subscribe to or
 * unsubscribe from that tag. onCreate reads tagId, tagName and tagType, builds the toolbar and
 * list, and then sends two requests: one asks for the current subscription id and one asks for the
 * first page. Each page that parses to at least one article is appended to the shared articles
 * list and advances pageIndex. A touch released on the scroll view asks for the next page while no
 * page request is pending. subscribeId, set by the status query or by subscribe, is what
 * unsubscribe sends, and every request shares one progressDialog field that dismissProgress
 * closes.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.Article2;
import cn.sylatec.android.aspirin.ui.adapter.ArticleItemListener;
import cn.sylatec.android.aspirin.ui.adapter.SubscribeArticleAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.sso.v2.SsoAccount;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题文章列表页
 */
public class SubscribeArticleListActivity extends BaseActivity {

  private NestedScrollView scrollView;
  private TextView titleView;
  private LinearLayout errorLayout;
  private LinearLayout contentLayout;
  RecyclerView recyclerView;

  private LinearLayoutManager layoutManager;
  /**
   * The same list instance is handed to the adapter in initView; loadArticles appends to it in
   * place and then calls notifyDataSetChanged.
   */
  List<Article2> articles;
  SubscribeArticleAdapter adapter;

  private MaterialDialog progressDialog;
  private String tagName;

  private Toolbar toolbar;

  int tagId;
  int tagType;
  /**
   * Grows by the size of each non-empty data array, so after one page of 20 items it goes from 1
   * to 21.
   */
  int startPage = 1;
  private String itemsPerPage = "20";
  /**
   * One-based page number sent as page_index. It is incremented only when a response yields at
   * least one parsed article, so an empty page leaves it unchanged and the next load asks for the
   * same page again.
   */
  int pageIndex = 1;
  /**
   * Set to true just before a page request is queued and cleared in both the response and error
   * handlers. The touch listener checks it so that only one page request is pending at a time.
   */
  boolean isLoading = false;
  /**
   * Stays 0 until the status query or a subscribe response supplies an id. unsubscribe refuses to
   * send anything while it is not greater than 0.
   */
  int subscribeId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscribe_article_list);

    // Must run first: initView uses tagName for the title, and both requests read tagId, tagType
    // and tagName.
    getIntentData();
    initView();
    requestSubscribeStatus();
    loadArticles();
  }

  /**
   * Missing extras leave the ints at 0 and tagName null. With tagType 0, loadArticles only shows
   * the "获取文章失败" toast and sends nothing.
   */
  private void getIntentData() {
    if (getIntent() != null) {
      tagId = getIntent().getIntExtra("tagId", 0);
      tagName = getIntent().getStringExtra("tagName");
      tagType = getIntent().getIntExtra("tagType", 0);
    }
  }

  private void initView() {

    toolbar = (Toolbar) findViewById(R.id.article_list_toolbar);
    toolbar.setTitle("话题");
    toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

    scrollView = (NestedScrollView) findViewById(R.id.article_list_scroll_view);
    titleView = (TextView) findViewById(R.id.article_list_title);
    errorLayout = (LinearLayout) findViewById(R.id.article_list_error_layout);
    contentLayout = (LinearLayout) findViewById(R.id.article_list_content_layoyt);
    recyclerView = (RecyclerView) findViewById(R.id.article_list_recycler);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    // Both layouts share one listener, but only a click on the error layout triggers a retry.
    // Clicks on the content layout fall through with no action.
    errorLayout.setOnClickListener(clickListener);
    contentLayout.setOnClickListener(clickListener);

    if (!TextUtils.isEmpty(tagName)) {
      titleView.setText(tagName);
    } else {
      titleView.setVisibility(View.GONE);
    }

    articles = new ArrayList<>();
    adapter = new SubscribeArticleAdapter(context, articles, articleItemListener);
    recyclerView.setAdapter(adapter);

    // ACTION_UP fires at the end of any tap or drag anywhere in the scroll view, not only at the
    // bottom. Returning false leaves the scroll view to handle the touch as usual.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          if (!isLoading) {
            loadArticles();
          }
        }
        return false;
      }
    });
  }

  /**
   * Retrying repeats both the status query and the page load.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view.getId() == R.id.article_list_error_layout) {
        requestSubscribeStatus();
        loadArticles();
      }
    }
  };

  /**
   * Row clicks are delivered here but not acted on.
   */
  private ArticleItemListener articleItemListener = new ArticleItemListener() {
    @Override
    public void onArticleClick(int position) {
    }
  };

  /**
   * 请求专题订阅状态
   */
  private void requestSubscribeStatus() {
    // When offline, only a toast is shown. When logged out, the error layout replaces the content
    // and no request is sent. When logged in, a GET with tag_id and tag_type is sent, and errors
    // are ignored.
    if (AppUtils.isNetworkAvailable(context)) {
      if (SsoAccount.getInstance(context).isLoggedIn()) {
        Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("tag_id", String.valueOf(tagId));
        params.put("tag_type", String.valueOf(tagType));
        String requestUrl = AppUtils.buildUrl(AppEnvironment.server(getString(R.string.url_subscribe_status)),
            params);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET,
            requestUrl,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                JSONObject responseJson = AppUtils.parseResponse(response);
                if (responseJson != null) {
                  JSONArray dataArray = responseJson.optJSONArray("data");
                  // Only the first element's id is kept. An empty or missing array leaves
                  // subscribeId as it was.
                  if (dataArray != null && dataArray.length() > 0) {
                    JSONObject dataObject = dataArray.optJSONObject(0);
                    subscribeId = dataObject.optInt("id");
                  }
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {

              }
            });
        RequestManager.addRequest(jsonRequest);
      } else {
        showContent(false);
      }
    } else {
      showToast("请检查网络");
    }
  }

  /**
   * 订阅专题
   */
  final void subscribe() {
    // Every call builds a new dialog into the shared field, so dismissProgress closes only the
    // most recent one.
    progressDialog =
        new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
    progressDialog.show();
    String requestUrl = AppEnvironment.server(getString(R.string.url_subscribe));
    JsonRequest subscribeRequest = new JsonRequest(Request.Method.POST, requestUrl,
        new Response.Listener<JSONObject>() {
          @Override public void onResponse(JSONObject response) {
            JSONObject responseJson = AppUtils.parseResponse(response);
            if (responseJson != null) {
              JSONObject dataJson = responseJson.optJSONObject("data");
              if (dataJson != null) {
                // The id is kept so that a later unsubscribe can send it. The success toast is
                // shown even when the data object is absent.
                subscribeId = dataJson.optInt("id");
              }

              Toast.makeText(SubscribeArticleListActivity.this,
                  "订阅成功", Toast.LENGTH_SHORT).show();
            } else {
              showToast("网络异常，请稍后重试");
            }
            dismissProgress();
          }
        },
        new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            dismissProgress();
            showToast("网络异常，订阅失败");
          }
        }) {
      // The form fields are built when the request asks for them, so they carry tagId, tagName and
      // tagType as they are at send time.
      @Override protected Map<String, String> getParams() {
        Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("tag_id", String.valueOf(tagId));
        params.put("tag_name", tagName);
        params.put("tag_type", String.valueOf(tagType));
        return params;
      }
    };
    RequestManager.addRequest(subscribeRequest);
  }

  /**
   * 取消订阅
   */
  final void unsubscribe() {
    if (subscribeId > 0) {
      progressDialog =
          new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
      progressDialog.show();

      Map<String, String> params = AppUtils.getCommonParams(context);
      // The single id goes into the "ids" query parameter of the DELETE URL, not into a body.
      params.put("ids", String.valueOf(subscribeId));
      String requestUrl = AppUtils.buildUrl(AppEnvironment.server(getString(R.string.url_unsubscribe)), params);
      JsonRequest jsonRequest = new JsonRequest(Request.Method.DELETE, requestUrl,
          new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
              JSONObject responseJson = AppUtils.parseResponse(response);
              if (responseJson != null) {
                Toast.makeText(context, "专题已取消订阅", Toast.LENGTH_SHORT)
                    .show();
              } else {
                showToast("服务器出错，稍后重试");
              }
              dismissProgress();
            }
          },
          new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
              dismissProgress();
              showToast("网络异常，稍后再试");
            }
          });
      RequestManager.addRequest(jsonRequest);
    } else {
      showToast("取消订阅失败");
    }
  }

  /**
   * 获取文章列表
   */
  final void loadArticles() {
    if (AppUtils.isNetworkAvailable(context)) {
      // The list query is keyed by tag name ("q") and tag type ("type"); tagId is not sent. Both
      // must be valid, or a toast is shown and isLoading stays false.
      if (tagType > 0 && !TextUtils.isEmpty(tagName)) {
        isLoading = true;
        progressDialog =
            new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
        progressDialog.show();

        Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("ver", AppUtils.getVersionName(context));
        params.put("q", tagName);
        params.put("type", String.valueOf(tagType));
        // For example, the first call sends page_index=1 and items_per_page=20. After a full page,
        // pageIndex is 2 and startPage is 21.
        params.put("page_index", String.valueOf(pageIndex));
        params.put("items_per_page", itemsPerPage);

        String requestUrl =
            AppUtils.buildUrl(AppEnvironment.server(getString(R.string.tag_article_list)), params);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET,
            requestUrl,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                JSONObject responseJson = AppUtils.parseResponse(response);
                if (responseJson != null) {
                  JSONArray dataArray = responseJson.optJSONArray("data");
                  // A missing array, an empty array and an array that parses to nothing all give
                  // the same "暂无更多内容" toast.
                  if (dataArray != null && dataArray.length() > 0) {
                    List<Article2> newArticles = Article2.parseList(dataArray);
                    if (newArticles.size() > 0) {
                      articles.addAll(newArticles);
                      adapter.notifyDataSetChanged();

                      pageIndex++;
                      startPage += dataArray.length();
                    } else {
                      showToast("暂无更多内容");
                    }
                  } else {
                    showToast("暂无更多内容");
                  }
                  // This runs for any parsed response, including an empty page, so it replaces an
                  // error layout set earlier by the logged-out check. A null parse result closes
                  // the dialog but leaves both layouts as they were.
                  showContent(true);
                }
                dismissProgress();
                isLoading = false;
              }
            },
            new Response.ErrorListener() {
              @Override public void onErrorResponse(VolleyError error) {
                isLoading = false;
                dismissProgress();
                // A failed request also switches to the content layout, with a toast instead of
                // the error layout.
                showContent(true);
                showToast("获取文章失败，请稍后重试");
              }
            });

        RequestManager.addRequest(jsonRequest);
      } else {
        showToast("获取文章失败");
      }
    } else {
      showToast("请检查网络");
    }
  }

  /**
   * 关闭加载提示框
   */
  final void dismissProgress() {
    // Does nothing when no dialog has been built yet or the current one is already closed.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * 显示内容界面或异常界面
   */
  private void showContent(boolean isOk) {
    // Exactly one of the two layouts is visible after each call.
    if (isOk) {
      errorLayout.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
    } else {
      errorLayout.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Starts an analytics page visit that onPause ends under the same page name.
    MobclickAgent.onPageStart("Page_health_sub_detail");
  }

  @Override public void onPause() {
    super.onPause();

    MobclickAgent.onPageEnd("Page_health_sub_detail");
  }
}
