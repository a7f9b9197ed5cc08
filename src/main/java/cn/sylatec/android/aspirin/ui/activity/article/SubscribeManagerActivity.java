/*
 * Lists the signed-in user's subscribed tags in four sections by tag type and lets them be removed
 * in an edit mode. onCreate loads the first page of subscriptions. classifyTags then splits them
 * into four TagItem lists, and updateViews redraws each section, switches between the empty view
 * and the scroll view, and closes the dialog. While editing, each TagView reports deletions to its
 * own listener, which removes the item from the matching list and records its id in
 * unsubscribeIds. The done action then sends all recorded ids in one DELETE request. onDestroy
 * cancels pending requests and posts a SubscriptionChangedEvent on the EventBus.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.Tag;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.event.subscription.SubscriptionChangedEvent;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.sso.v2.SsoAccount;
import cn.sylatec.tagview.TagDeleteListener;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.tagview.TagView;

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
 * 订阅管理页
 */
public class SubscribeManagerActivity extends BaseActivity {

  /**
   * Every request here is tagged with this, so onDestroy can cancel all of them together.
   */
  private static final String TAG = SubscribeManagerActivity.class.getSimpleName();

  /**
   * After updateViews, exactly one of emptyView and scrollView is visible, depending on whether
   * any section holds a tag.
   */
  RelativeLayout emptyView;
  ScrollView scrollView;
  /**
   * There is one container per tag type, 1 to 4. updateViews hides a container whenever its list
   * is empty.
   */
  private LinearLayout container1;
  private LinearLayout container2;
  private LinearLayout container3;
  private LinearLayout container4;
  private TagView tagView1;
  private TagView tagView2;
  private TagView tagView3;
  private TagView tagView4;

  private Toolbar toolbar;

  /**
   * Both are looked up in onCreateOptionsMenu and toggled so that only one of edit and done shows
   * at a time.
   */
  MenuItem doneMenuItem;
  MenuItem editMenuItem;
  /**
   * Holds comma-terminated ids waiting to be sent, for example "12,37,". buildUnsubscribeUrl drops
   * the last comma, and the buffer is cleared only after a successful unsubscribe.
   */
  StringBuffer unsubscribeIds;

  List<Tag> subscribedTags;
  /**
   * These stay null until classifyTags runs. updateViews must not be reached before the first
   * load succeeds, and the edit action checks for null.
   */
  List<TagItem> typeOneTags;
  List<TagItem> typeTwoTags;
  List<TagItem> typeThreeTags;
  List<TagItem> typeFourTags;
  private List<TagItem> tagItems;
  private MaterialDialog progressDialog;

  /**
   * Passed to each new TagItem in classifyTags and to every addTags call in updateViews.
   */
  private boolean isEditing = false;
  /**
   * Both stay fixed, so only page 1 with up to 20 subscriptions is ever requested.
   */
  private int page = 1;
  private int itemsPerPage = 20;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscribe_manager);
    tagItems = new ArrayList<>();
    unsubscribeIds = new StringBuffer();

    initViews();
    loadSubscriptions();
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("订阅管理");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    emptyView = (RelativeLayout) findViewById(R.id.empty_view);
    scrollView = (ScrollView) findViewById(R.id.scroll_view);
    container1 = (LinearLayout) findViewById(R.id.container_1);
    container2 = (LinearLayout) findViewById(R.id.container_2);
    container3 = (LinearLayout) findViewById(R.id.container_3);
    container4 = (LinearLayout) findViewById(R.id.container_4);
    tagView1 = (TagView) findViewById(R.id.tag_view_1);
    tagView2 = (TagView) findViewById(R.id.tag_view_2);
    tagView3 = (TagView) findViewById(R.id.tag_view_3);
    tagView4 = (TagView) findViewById(R.id.tag_view_4);
    tagView1.setOnTagDeleteListener(deleteListener1);
    tagView2.setOnTagDeleteListener(deleteListener2);
    tagView3.setOnTagDeleteListener(deleteListener3);
    tagView4.setOnTagDeleteListener(deleteListener4);
  }

  /**
   * Removes only when the reported type matches this section. For example, (position 2, type 1)
   * removes typeOneTags[2] and appends its id plus a comma. The position indexes the same list
   * that was passed to addTags.
   */
  private TagDeleteListener deleteListener1 = new TagDeleteListener() {
    @Override
    public void onTagDeleted(int position, int type) {
      if (type == 1) {
        unsubscribeIds.append(typeOneTags.remove(position).id).append(",");
      }
      updateViews();
      container1.setVisibility(View.VISIBLE);
    }
  };
  private TagDeleteListener deleteListener2 = new TagDeleteListener() {
    @Override
    public void onTagDeleted(int position, int type) {
      if (type == 2) {
        unsubscribeIds.append(typeTwoTags.remove(position).id).append(",");
      }
      updateViews();
      container2.setVisibility(View.VISIBLE);
    }
  };
  private TagDeleteListener deleteListener3 = new TagDeleteListener() {
    @Override
    public void onTagDeleted(int position, int type) {
      if (type == 3) {
        unsubscribeIds.append(typeThreeTags.remove(position).id).append(",");
      }
      updateViews();
      container3.setVisibility(View.VISIBLE);
    }
  };
  private TagDeleteListener deleteListener4 = new TagDeleteListener() {
    @Override
    public void onTagDeleted(int position, int type) {
      if (type == 4) {
        unsubscribeIds.append(typeFourTags.remove(position).id).append(",");
      }
      updateViews();
      container4.setVisibility(View.VISIBLE);
    }
  };

  /**
   * 请求已订阅的标签
   */
  private void loadSubscriptions() {
    // When offline, a toast is shown. When logged out, nothing happens and no dialog appears. On a
    // parsed response, classifyTags takes over and closes the dialog through updateViews. Any
    // other outcome closes the dialog directly.
    if (AppUtils.isNetworkAvailable(context)) {
      if (SsoAccount.getInstance(context).isLoggedIn()) {
        progressDialog =
            new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
        progressDialog.show();

        JsonRequest jsonRequest =
            new JsonRequest(Request.Method.GET, buildSubscriptionsUrl(),
                new Response.Listener<JSONObject>() {
                  @Override
                  public void onResponse(JSONObject response) {
                    JSONObject responseJson = AppUtils.parseResponse(response);
                    if (responseJson != null) {
                      JSONArray array = responseJson.optJSONArray("data");
                      List<Tag> tags = Tag.parseList(array);
                      classifyTags(tags);
                    } else {
                      dismissProgress();
                    }
                  }
                }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                dismissProgress();
              }
            });

        RequestManager.addRequest(jsonRequest, TAG);
      }
    } else {
      showToast(getString(R.string.toast_bad_network));
    }
  }

  /**
   * 取消订阅已选中的标签
   */
  private void unsubscribeAll() {
    // Reached only from the done action once at least one id is recorded. On failure,
    // unsubscribeIds keeps its ids, so the next done sends them again along with any new ones.
    if (AppUtils.isNetworkAvailable(context)) {
      if (SsoAccount.getInstance(context).isLoggedIn()) {
        progressDialog =
            new MaterialDialog.Builder(this).content("取消订阅中...").progress(true, 0).build();
        progressDialog.show();

        JsonRequest jsonRequest =
            new JsonRequest(Request.Method.DELETE, buildUnsubscribeUrl(),
                new Response.Listener<JSONObject>() {
                  @Override
                  public void onResponse(JSONObject response) {
                    JSONObject responseJson = AppUtils.parseResponse(response);
                    if (responseJson != null) {
                      // The deleted tags are already removed locally, so only the pending ids
                      // reset. updateViews then redraws the sections and closes the dialog.
                      subscribedTags = new ArrayList<>();
                      unsubscribeIds.delete(0, unsubscribeIds.length());
                      updateViews();
                    } else {
                      dismissProgress();
                    }
                  }
                }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                dismissProgress();
              }
            });

        RequestManager.addRequest(jsonRequest, TAG);
      }
    } else {
      showToast(getString(R.string.toast_bad_network));
    }
  }

  /**
   * 已订阅标签列表的请求地址
   */
  private String buildSubscriptionsUrl() {
    String baseUrl = AppEnvironment.server(getString(R.string.url_get_subrictions));
    Map<String, String> params = AppUtils.getCommonParams(context);
    params.put("page_index", String.valueOf(page));
    params.put("items_per_page", String.valueOf(itemsPerPage));

    return AppUtils.buildUrl(baseUrl, params);
  }

  /**
   * 取消订阅的请求地址
   */
  private String buildUnsubscribeUrl() {
    // Needs at least one recorded id. On an empty buffer, substring(0, -1) throws
    // StringIndexOutOfBoundsException. For "12,37," the ids parameter becomes "12,37".
    String baseUrl = AppEnvironment.server(getString(R.string.url_unsubscribe));
    Map<String, String> params = AppUtils.getCommonParams(context);
    params.put("ids", unsubscribeIds.substring(0,
        unsubscribeIds.length() - 1));

    return AppUtils.buildUrl(baseUrl, params);
  }

  /**
   * 分类已订阅的标签
   *
   * @param tags 标签列表
   */
  private void classifyTags(List<Tag> tags) {
    // Fresh lists on every call, so a reload replaces the previous sections instead of adding to
    // them.
    typeOneTags = new ArrayList<>();
    typeTwoTags = new ArrayList<>();
    typeThreeTags = new ArrayList<>();
    typeFourTags = new ArrayList<>();

    for (Tag tag : tags) {
      TagItem item = new TagItem(tag.name, isEditing);
      // The server id is copied onto the item so that a delete listener can record which
      // subscription to cancel.
      item.id = tag.id;

      // Tags whose type is not 1 to 4 get no section and are dropped.
      if (tag.type == 1) {
        item.type = 1;
        typeOneTags.add(item);
      } else if (tag.type == 2) {
        item.type = 2;
        typeTwoTags.add(item);
      } else if (tag.type == 3) {
        item.type = 3;
        typeThreeTags.add(item);
      } else if (tag.type == 4) {
        item.type = 4;
        typeFourTags.add(item);
      }
    }

    updateViews();
  }

  /**
   * 已订阅的标签对应到前端页面
   */
  final void updateViews() {
    // A non-empty list is redrawn from scratch with removeAllTags followed by addTags. An empty
    // list only hides its container and leaves the TagView's contents as they were.
    if (typeOneTags.size() > 0) {
      tagView1.removeAllTags();
      tagView1.addTags(typeOneTags, isEditing);
      container1.setVisibility(View.VISIBLE);
    } else {
      container1.setVisibility(View.GONE);
    }

    if (typeTwoTags.size() > 0) {
      tagView2.removeAllTags();
      tagView2.addTags(typeTwoTags, isEditing);
      container2.setVisibility(View.VISIBLE);
    } else {
      container2.setVisibility(View.GONE);
    }

    if (typeThreeTags.size() > 0) {
      tagView3.removeAllTags();
      tagView3.addTags(typeThreeTags, isEditing);
      container3.setVisibility(View.VISIBLE);
    } else {
      container3.setVisibility(View.GONE);
    }

    if (typeFourTags.size() > 0) {
      tagView4.removeAllTags();
      tagView4.addTags(typeFourTags, isEditing);
      container4.setVisibility(View.VISIBLE);
    } else {
      container4.setVisibility(View.GONE);
    }

    if (typeOneTags.size() > 0 || typeTwoTags.size() > 0 || typeThreeTags.size() > 0
        || typeFourTags.size() > 0) {
      emptyView.setVisibility(View.GONE);
      scrollView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);
    }

    // Closing the dialog here means the response handlers that end in updateViews need no separate
    // dismissProgress call.
    dismissProgress();
  }

  /**
   * 关闭加载提示框
   */
  final void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_subscribe_manager, menu);
    editMenuItem = menu.findItem(R.id.action_edit);
    doneMenuItem = menu.findItem(R.id.action_edit_done);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Leaving edit mode swaps the menu items back. Recorded ids go to the server; with none
      // recorded, the sections are only redrawn without edit controls.
      case R.id.action_edit_done:
        isEditing = false;
        editMenuItem.setVisible(true);
        doneMenuItem.setVisible(false);
        if (unsubscribeIds.length() > 0) {
          unsubscribeAll();
        } else {
          updateViews();
        }
        break;
      case R.id.action_edit:
        // Entering edit mode needs at least one tag in any section; otherwise a toast is shown and
        // the mode stays as it was.
        if (typeOneTags != null && (typeOneTags.size() > 0 || typeTwoTags.size() > 0
            || typeThreeTags.size() > 0 || typeFourTags.size() > 0)) {
          isEditing = true;
          editMenuItem.setVisible(false);
          doneMenuItem.setVisible(true);

          updateViews();
        } else {
          showToast("暂无已订阅的标签");
        }
        break;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    RequestManager.cancelAll(TAG);

    // Posted on every destroy, whether or not any subscription changed.
    de.greenrobot.event.EventBus.getDefault().post(new SubscriptionChangedEvent());
  }

  @Override public void onPause() {
    super.onPause();

    MobclickAgent.onPageEnd("Page_subscription_manage");
  }

  @Override public void onResume() {
    super.onResume();

    // Starts the analytics page visit that onPause ends.
    MobclickAgent.onPageStart("Page_subscription_manage");
  }

  /**
   * Requests are cancelled by TAG in onDestroy, so responses still arrive while this screen is
   * stopped.
   */
  @Override protected void onStop() {
    super.onStop();
  }
}
