/*
 * Shows the user's chosen news channels in a draggable list and the remaining channels in a second
 * list, and writes the chosen ones back to ChannelCache when the page pauses. onCreate fills
 * myChannels from the shared cache, skipping its first three entries. It wires both adapters to
 * one ChannelListener, attaches drag support to the added list and starts a channel request. The
 * request's success and error listeners receive this activity and can reach the package-private
 * refresh and dismiss methods. Each list's height is set by hand to 60.5dp per row.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.util.Analytics;
import cn.sylatec.android.aspirin.common.util.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.decoration.DividerBuilder;
import cn.sylatec.android.aspirin.common.util.drag.ChannelManageCallback;
import cn.sylatec.android.aspirin.common.util.drag.ItemTouchCallback;
import cn.sylatec.android.aspirin.data.ChannelCache;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.ChannelAddedAdapter;
import cn.sylatec.android.aspirin.ui.adapter.ChannelOtherAdapter;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理栏目页
 */
public class ArticleChannelManageActivity extends BaseActivity
    implements ChannelManageCallback {

  private RecyclerView addedRecycler;
  private RecyclerView otherRecycler;
  private RelativeLayout addedEmptyLayout;
  private LinearLayout otherEmptyLayout;
  private TextView emptyHint;
  private ItemTouchHelper touchHelper;
  private Toolbar toolbar;
  private ChannelAddedAdapter addedAdapter;
  private ChannelOtherAdapter otherAdapter;

  private MaterialDialog loadingDialog;

  /**
   * Static and reassigned on every onCreate, so the adapters, the listener and onPause all see the
   * same list instance for this page's lifetime.
   */
  public static List<Map<String, String>> myChannels;
  /**
   * Starts empty and only gets content through refreshOtherChannels after the channel request
   * returns.
   */
  public static List<Map<String, String>> otherChannels;

  /**
   * One listener instance is shared by both adapters so that moving a channel between the lists is
   * handled in one place.
   */
  private ChannelListener channelListener = new ChannelListenerImpl(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_manage_channels);

    myChannels = new ArrayList<>();
    otherChannels = new ArrayList<>();
    // A cache with three or fewer entries, or a null cache, leaves the added list empty and hides
    // its section below.
    if (ChannelCache.channels != null && ChannelCache.channels.size() > 3) {
      // 大于3，说明有非默认栏目，将非默认栏目放入我的列表
      myChannels.addAll(ChannelCache.channels.subList(3, ChannelCache.channels.size()));
    }
    addedAdapter = new ChannelAddedAdapter(activity, myChannels, this, channelListener);
    otherAdapter = new ChannelOtherAdapter(activity, otherChannels, channelListener);

    addedEmptyLayout = (RelativeLayout) findViewById(R.id.addedEmpty);
    otherEmptyLayout = (LinearLayout) findViewById(R.id.otherEmpty);
    emptyHint = (TextView) findViewById(R.id.emptyHint);
    addedRecycler = (RecyclerView) findViewById(R.id.addedRecycler);
    otherRecycler = (RecyclerView) findViewById(R.id.otherRecycler);

    // The RecyclerView is given a fixed height instead of wrapping its content: for example, 4
    // channels give dip2px(242), and 0 channels give a zero-height list.
    LinearLayout.LayoutParams addedParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfoHelper.dip2px(context,
            60.5f * myChannels.size()));
    addedRecycler.setLayoutParams(addedParams);

    addDivider(otherRecycler);
    addDivider(addedRecycler);

    addedRecycler.setLayoutManager(new LinearLayoutManager(activity));
    addedRecycler.setAdapter(addedAdapter);

    otherRecycler.setLayoutManager(new LinearLayoutManager(activity));
    otherRecycler.setAdapter(otherAdapter);

    // The hint is shown only when there are at least two channels; the section disappears entirely
    // when there are none.
    if (myChannels != null && myChannels.size() > 0) {
      if (myChannels.size() <= 1) {
        //一个栏目，隐藏提示
        emptyHint.setVisibility(View.GONE);
      }
      addedEmptyLayout.setVisibility(View.VISIBLE);
    } else {
      addedEmptyLayout.setVisibility(View.GONE);
    }

    // Only the added list gets touch support, so just the user's own channels can be reordered or
    // swiped.
    ItemTouchCallback callback = new ItemTouchCallback(addedAdapter);
    touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(addedRecycler);

    setupToolbar();
    loadChannels();
  }

  /**
   * Gives both lists the same line colour, thickness and left and right margins.
   */
  private void addDivider(RecyclerView recycler) {
    RecyclerView.ItemDecoration itemDecoration =
        new DividerBuilder(this).color(getResources().getColor(R.color.indicator_line_color))
            .sizeResId(R.dimen.divider_height)
            .marginResId(R.dimen.divider_margin_left, R.dimen.divider_margin_right)
            .build();
    recycler.addItemDecoration(itemDecoration);
  }

  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    toolbar.setTitle("频道管理");
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
    }
  }

  /**
   * The dialog is built and shown before the connectivity check, so the offline branch has to
   * dismiss it again.
   */
  private void loadChannels() {
    loadingDialog = new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
    loadingDialog.show();
    String url = buildChannelUrl();
    if (AppInfoHelper.isNetworkConnected(context)) {
      HttpRequest request = new HttpRequest(0, url,
          new ChannelLoadSuccessListener(this),
          new ChannelLoadErrorListener(this));
      RequestManager.getInstance().add(request);
    } else {
      dismissLoading();
      showToast(getString(R.string.uninet_hint));
    }
  }

  /**
   * Safe to call more than once or before any dialog exists, since it checks for null and for a
   * dialog that is already closed.
   */
  final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Must run after otherChannels changes, because it both rebinds the adapter and recomputes the
   * fixed list height from the adapter's count.
   */
  final void refreshOtherChannels() {
    if (otherChannels != null && otherChannels.size() > 0) {
      otherEmptyLayout.setVisibility(View.VISIBLE);
    } else {
      otherEmptyLayout.setVisibility(View.GONE);
    }
    otherAdapter.setData(otherChannels);

    LinearLayout.LayoutParams otherParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfoHelper.dip2px(context,
            60.5f * otherAdapter.getItemCount()));
    otherRecycler.setLayoutParams(otherParams);
  }

  /**
   * Mirrors the startup visibility logic, but also shows the hint again once the list grows back
   * to two or more items.
   */
  final void refreshAddedChannels() {
    if (myChannels != null && myChannels.size() > 0) {
      if (myChannels.size() <= 1) {
        emptyHint.setVisibility(View.GONE);
      } else {
        emptyHint.setVisibility(View.VISIBLE);
      }
      addedEmptyLayout.setVisibility(View.VISIBLE);
    } else {
      addedEmptyLayout.setVisibility(View.GONE);
    }
    addedAdapter.setData(myChannels);

    LinearLayout.LayoutParams addedParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfoHelper.dip2px(context,
            60.5f * addedAdapter.getItemCount()));
    addedRecycler.setLayoutParams(addedParams);
  }

  /**
   * The common parameters map is extended with a fixed first page of 10 items before the query
   * string is built.
   */
  public String buildChannelUrl() {
    Map<String, String> params = AppInfoHelper.getCommonParams(context);
    params.put("page_index", String.valueOf(1));
    params.put("items_per_page", "10");
    return AppInfoHelper.buildUrl(AppEnvironment.server(getString(R.string.host_service_dynamicnews, "channels")), params);
  }

  /**
   * Rebuilds the cache from scratch: each default name first, with id "0" and added "true", then
   * every adapter item whose "added" value parses as true. A missing "added" value parses as false
   * and drops the item. Putting the defaults ahead of the user's channels keeps the order that
   * onCreate's subList(3) relies on.
   */
  @Override protected void onPause() {
    super.onPause();
    ChannelCache.channels = new ArrayList<>();
    for (String name : ChannelCache.defaultChannelNames) {
      Map<String, String> map = new HashMap<>();
      map.put("id", "0");
      map.put("name", name);
      map.put("added", "true");
      ChannelCache.channels.add(map);
    }
    // Any exception while copying items is swallowed, which leaves the cache holding just the
    // defaults plus whatever was copied before the failure.
    try {
      if (addedAdapter != null && addedAdapter.items.size() > 0) {
        for (Map<String, String> stringStringMap : addedAdapter.items) {
          if (Boolean.valueOf(stringStringMap.get("added"))) {
            ChannelCache.channels.add(stringStringMap);
          }
        }
      }
    } catch (Exception e) {
      // ignored
    }
    Analytics.onPageEnd(this, "app_p_news_channel_manage");
  }

  @Override public void onResume() {
    super.onResume();
    AspirinApplication.pageName = "app_p_news_channel_manage";
    Analytics.onPageStart(this, "app_p_news_channel_manage");
  }
}
