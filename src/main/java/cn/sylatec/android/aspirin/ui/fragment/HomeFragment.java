/*
 * Builds the home screen: a header fragment, a tabbed ViewPager of feed sections, a search entry
 * and a message icon with a red dot. onActivityCreated creates the HomePresenter and calls
 * loadHomeConfig, which first fetches feature-control info when only the default is stored and
 * then, on both success and fault, asks for the biz index. Pull-to-refresh and three EventBus
 * events rerun that same path. showBizIndex caches a non-empty response as JSON in shared prefs
 * and falls back to that cache otherwise. The red dot follows stored preferences and ModeConfig
 * events, which this fragment both receives and posts.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.UserService;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.presenter.feature.HomePresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.contract.BizIndexView;
import cn.sylatec.android.aspirin.ui.adapter.SectionPagerAdapter;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.feed.BizIndexBean;
import cn.sylatec.aspirin.bean.feed.HomeSectionBean;
import cn.sylatec.aspirin.model.EmptyHolderF;
import cn.sylatec.aspirin.model.EmptyHolderG;
import cn.sylatec.aspirin.model.EmptyHolderK;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfBaseFragment;
import cn.sylatec.aspirin.util.GsonUtil;
import cn.sylatec.aspirin.util.SharePrefs;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页的Fragment
 */

public class HomeFragment extends DsfBaseFragment
    implements ViewPager.OnPageChangeListener, BizIndexView {

  /**
   * Set by HomeFragment_MembersInjector.injectPresenter; here it is used only to fetch
   * feature-control info.
   */
  @Inject UserService presenter;
  private View searchContainer;
  private TextView searchText;
  private View newsIcon;
  private View redDot;

  private SwipeRefreshLayout refreshLayout;
  private ViewPager viewPager;
  private SlidingTabLayout tabLayout;
  private HomePresenter homePresenter;
  private SectionPagerAdapter pagerAdapter;


  /**
   * Must run before bindListeners and updateRedDot, which use these fields.
   */
  private void bindViews(View view) {
    redDot = view.findViewById(R.id.toolbar_right_red);
    searchContainer = view.findViewById(R.id.toolbar_left_search_view_1);
    searchText = view.findViewById(R.id.toolbar_left_search_view_2);
    newsIcon = view.findViewById(R.id.toolbar_right_news_icon);
    refreshLayout = view.findViewById(R.id.alb_swipe_refresh_layout);
    viewPager = view.findViewById(R.id.alb_view_pager);
    tabLayout = view.findViewById(R.id.alb_sliding_tab_layout);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.app_fragment_home, container, false);
    bindViews(view);
    bindListeners();
    return view;
  }

  private void bindListeners() {
    searchContainer.setOnClickListener(v -> onSearchClick());
    newsIcon.setOnClickListener(v -> onMessageClick());
    // Initial state at view creation: shown if a question is unviewed, hidden otherwise.
    updateRedDot(false);
    refreshLayout.setOnRefreshListener(() -> loadHomeConfig());
  }

  /**
   * With onResume true the dot can only be hidden: a pending unviewed question leaves it as it is,
   * for example still hidden after the message icon was tapped. With false it follows
   * hasNoViewedQuestion both ways.
   */
  private void updateRedDot(boolean onResume) {
    if (AppPreferences.hasNoViewedQuestion(getContext())) {
      if (!onResume) {
        redDot.setVisibility(View.VISIBLE);
      }
    } else {
      redDot.setVisibility(View.GONE);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Re-reads the hint, which showHomeSections may have changed while the fragment was paused.
    searchText.setText(AppPreferences.getHomeSearchHintTitle(getContext()));
    updateRedDot(true);
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Only status 0 events change the dot, by their enabled flag; others, such as the status -1
   * posted by NoticeListFragment, are ignored. EventBus delivers on the poster's thread by
   * default, hence the hop to the UI thread.
   */
  @Subscribe public void onEvent(ModeConfig config) {
    if (getActivity() != null) {//此时Activity有可能释放了
      getActivity().runOnUiThread(() -> {
        if (config.status == 0) {
          if (config.enabled) {
            redDot.setVisibility(View.VISIBLE);
          } else {
            redDot.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  /**
   * The K, F and G events each trigger a full reload of the home config.
   */
  @Subscribe public void onEvent(EmptyHolderK emptyHolder) {
    loadHomeConfig();
  }


  @Subscribe public void onEvent(EmptyHolderF emptyHolderF) {
    loadHomeConfig();
  }

  @Subscribe public void onEvent(EmptyHolderG emptyHolderG) {
    loadHomeConfig();
  }


  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The loading state stays until showBizIndex calls hideLoading.
    showLoading();
    // The isRegistered check avoids EventBus's exception on a second registration when the view is
    // recreated.
    if (!(EventBus.getDefault().isRegistered(this))) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unregistering together with the view keeps events from reaching handlers that touch redDot
    // after the view is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must be created before loadHomeConfig, which uses it on every branch.
    homePresenter = new HomePresenter(getContext());
    searchText.setText(AppPreferences.getHomeSearchHintTitle(getContext()));
    loadHomeConfig();
  }

  private void loadHomeConfig() {
    // When the stored control info is the default bean it is fetched and saved first, and the
    // index load waits for that request to finish, whether it succeeds or fails.
    if (AppPreferences.getFeatureControlInfo(context).isDefaultBean()) {
      presenter.getAskAccountControl()
          .bindLife(this)
          .subscribe(new DsmSubscriberErrorCode<FeatureControlInfoBean>() {
            @Override public void onSuccess(FeatureControlInfoBean bean) {
              AppPreferences.saveFeatureControlInfo(context, bean);
              homePresenter.loadBizIndex(HomeFragment.this);
            }

            @Override public void onFault(int code, String message, Throwable throwable) {
              homePresenter.loadBizIndex(HomeFragment.this);
            }
          });
    } else {
      homePresenter.loadBizIndex(this);
    }
  }


  @Override public void showBizIndex(CommonItemArray<BizIndexBean> itemArray) {
    // Both the loading state and the refresh spinner are cleared before the data is checked, so an
    // empty response also stops them.
    hideLoading();
    refreshLayout.setRefreshing(false);
    if (itemArray != null && itemArray.hasData()) {
      // Only the first item is used as the config.
      cacheConfig(getContext(), itemArray.getFirstItem());
      showHomeSections(itemArray.getFirstItem());
    } else {
      // Falls back to the last cached config; with nothing cached, showHomeSections gets null and
      // leaves the screen as it is.
      showHomeSections(loadCachedConfig(getContext()));
    }
  }

  /**
   * Called by HomeHeadFragment once the head (actions, banners, targets) is laid out; the pull
   * to refresh ends only then.
   */
  public void onHeadLoaded() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  private BizIndexBean loadCachedConfig(Context context) {
    if (context != null) {
      // Written by cacheConfig under the same key; the empty default means nothing has been cached
      // yet.
      String json = (String) SharePrefs.get(context, "home_config", "");
      if (!TextUtils.isEmpty(json)) {
        return GsonUtil.fromJson(json, BizIndexBean.class);
      }
    }
    return null;
  }

  private void cacheConfig(Context context, BizIndexBean bean) {
    if (context != null && bean != null) {
      SharePrefs.save(context, "home_config", GsonUtil.toJson(bean));
    }
  }

  private void showHomeSections(BizIndexBean bean) {
    if (bean != null) {
      // The header is replaced on every load, so a refresh rebuilds it from the new data.
      getChildFragmentManager().beginTransaction()
          .replace(R.id.alb_head_frame_layout, HomeHeadFragment.newInstance(bean, this))
          .commit();
      List<HomeSectionBean> sections = bean.ask_index_feed_section_group_list;
      if (sections != null && !sections.isEmpty()) {
        // The first load creates the adapter and wires the tabs, adding the page-change listener
        // once. Later loads only swap the sections in the existing adapter and refresh the tab
        // strip.
        if (viewPager.getAdapter() == null) {
          // Equal tab spacing only for four or fewer sections; for example, 3 sections give true
          // and 6 give false.
          tabLayout.setTabSpaceEqual(sections.size() <= 4);
          pagerAdapter = new SectionPagerAdapter(getChildFragmentManager(), sections);
          // A limit equal to the section count keeps every page alive once it has been created.
          viewPager.setOffscreenPageLimit(sections.size());
          viewPager.setAdapter(pagerAdapter);
          tabLayout.setViewPager(viewPager);
          viewPager.addOnPageChangeListener(this);
        } else {
          pagerAdapter.setSections(sections);
          tabLayout.notifyDataSetChanged();
        }
      }
      // The hint shown is re-read from preferences right after saving the new placeholder.
      AppPreferences.saveHomeSearchHint(getContext(), bean.ask_index_search_bar_placeholder_url);
      searchText.setText(AppPreferences.getHomeSearchHintTitle(getContext()));
    }
  }

  /*点击搜索*/
  private void onSearchClick() {
    // When throttled, the tap does nothing: no navigation and no events.
    if (!ClickThrottle.isThrottledByType(2)) {//首页搜索入口
      ARouter.getInstance().build("/search/result").withInt("from_source", 1).navigation();
      EventNameHolder.setSearchClickEvent();
      StatEvents.onEvent(getContext(), "event_homepage_search_click");
      EventTracker.logSimpleEvent(getContext(), "app_p_v5_Home", "app_e_click_search");
    }
  }

  /*点击消息*/
  private void onMessageClick() {
    ARouter.getInstance()
        .build("/app/fragment/message")
        .withBoolean("NEED_LOGIN", true)
        .withString("login_tips", "消息")
        .navigation();
    // The dot is hidden here and the read state is broadcast; this fragment also receives the
    // event and hides the dot again through onEvent.
    redDot.setVisibility(View.GONE);
    postMessageRead();
  }

  /**
   * Status 0 with enabled false is the value onEvent(ModeConfig) turns into a hidden dot.
   */
  private void postMessageRead() {
    ModeConfig config = new ModeConfig();
    config.status = 0;
    config.enabled = false;
    EventBus.getDefault().post(config);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // viewPager is null if the view was never created.
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Logs the selected tab's title as the "name" parameter; a page without a title logs nothing.
   */
  @Override public void onPageSelected(int position) {
    if (pagerAdapter != null) {
      CharSequence tabName = pagerAdapter.getPageTitle(position);
      if (tabName != null) {
        StatEvents.onEvent(getContext(), "event_homepage_department_click", "name",
            tabName.toString());
      }
    }
  }

  @Override public void onPageScrollStateChanged(int i) {
  }
}
