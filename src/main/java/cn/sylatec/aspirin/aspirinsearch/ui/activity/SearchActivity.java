/*
 * Runs the main search screen: a SearchView on top, a container that shows either the history
 * fragment or the suggestion fragment, and a result_layout holding tabbed result pages in a
 * ViewPager. A submitted query goes through onQueryChanged, either straight to showSearchResult or
 * to the presenter's loadTabs; the KeywordView callback onKeywordSelected also leads to
 * showSearchResult. That method logs the query, reveals the pager and stores a history row. Typing
 * switches to suggestions, and a picked history keyword or tip is resubmitted through the
 * SearchView. The query field keeps the last submitted text for sharing, and analytics events
 * carry the tab name derived from fromSource.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchTabPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchPagerAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.result.SearchHistoryFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.result.SearchTipFragment;
import cn.sylatec.aspirin.aspirinsearch.ui.view.KeywordView;
import cn.sylatec.aspirin.bean.feed.SearchBarHintBean;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.SearchHistory;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.SearchView;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseSupportActivity implements KeywordView, ViewPager.OnPageChangeListener,
        SearchHistoryFragment.OnKeywordClickListener, SearchTipFragment.OnTipSelectedListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private SearchView searchView;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Starts from the "query" extra and is overwritten by each submission, history click and tip
     * click. It is the keyword used when sharing.
     */
    private String query = "";
    /**
     * From the "from_source" extra, defaulting to 0. The value 3 bypasses the presenter and opens
     * tab 2 directly. It is also passed to the pager adapter and the history fragment, and mapped
     * to a tab name for events.
     */
    private int fromSource;
    private SearchTabPresenter presenter;
    private SearchBarHintBean searchBarHint;
    /**
     * Non-null only between its creation and its dismissal; it is reset to null on dismissal so
     * the delayed callbacks and onDestroy skip it.
     */
    private PopupWindow hintPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search);
        getSwipeBackLayout().setEnableGesture(false);
        presenter = new SearchTabPresenter(context, this);
        query = getIntent().getStringExtra("query");
        fromSource = getIntent().getIntExtra("from_source", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (SearchView) findViewById(R.id.search_view);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.fea_aspirinTabLayout);
        viewPager.addOnPageChangeListener(this);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // pagerAdapter stays null until the first result is shown, so tab taps before then
                // log nothing.
                if (pagerAdapter != null) {
                    CharSequence charSequence = pagerAdapter.getPageTitle(i);
                    String name = charSequence != null ? charSequence.toString() : "";
                    SearchUtils.onEvent(context, "event_search_tab_button_click", "name",
                            name, "source", SearchUtils.getTabName(fromSource));
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });


        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
        // app_title becomes the input hint; app_link is used when an empty search is submitted.
        searchBarHint = AppPreferences.getHomeSearchHint(this);
        searchView.setEditHint(searchBarHint.app_title);
        /*
         *  命令式来完成 fragment 的替换
         */

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onCancel() {
                // 退出搜索 埋点
                EventTracker.logSimpleEvent(context, "app_p_search_history", "app_e_search_cancel");
                finish();
            }

            @Override
            public void onClear() {
                // hideProgress puts the history fragment back into the container.
                hideProgress();
            }

            @Override
            public void onBack() {
                // Returns to the first result tab as well as showing history.
                viewPager.setCurrentItem(0);
                hideProgress();
            }

            @Override
            public void onEmptySearch(String text) {
                Map<String, String> para = new HashMap<>();
                para.put("name", text);
                para.put("source", SearchUtils.getTabName(fromSource));
                if (!TextUtils.isEmpty(searchBarHint.app_link)) {
                    // 跳转到 app_link 链接地址
                    NativeJumpManager.openUrl(context, searchBarHint.app_link);
                    para.put("url", searchBarHint.app_link);
                } else {
                    searchView.submitSearch(text);
                }

                SearchUtils.onEvent(context, "event_search_hint_click", para);
            }

            @Override
            public void onSearch(String text) {
                onQueryChanged(text);
            }

            @Override
            public void onTextChanged2(String text) {
                showSuggestions(text);
            }

            @Override
            public void onShare() {
                if (viewPager != null) {
                    // The current tab index chooses the category wording of the share title.
                    int index = viewPager.getCurrentItem();
                    showShareDialog(index, query);
                }
            }
        });

        // A query passed in the intent is submitted through the SearchView at once. Otherwise the
        // screen opens in input mode with the history list and logs an input event.
        if (!TextUtils.isEmpty(query)) {
            searchView.submitSearch(query);
        } else {
            searchView.setDisplaySearchLeft(false);
            searchView.setDisplayRightShareOrCancel(false);
            // Posted to run 100 ms later on the view's message queue instead of inside onCreate.
            searchView.postDelayed(() -> searchView.clearInput(), 100);
            hideProgress();
            SearchUtils.onEvent(context, "event_search_write_click", "source",
                    SearchUtils.getTabName(fromSource));

            // The bubble is built only when this preference check returns true.
            // disableSearchPopupWindow is called as soon as it is scheduled, not when it actually
            // appears.
            if (AppPreferences.isSearchPopupWindowShown(this)) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.search_hint_bubble, null);
                hintPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hintPopup.setFocusable(false);
                hintPopup.setTouchable(true);
                hintPopup.setOutsideTouchable(true);

                rootView.postDelayed(() -> {
                    // Skips showing if the popup was already released or the activity is closing
                    // during the 500 ms delay.
                    if (hintPopup != null && ! isFinishing()) {
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        int width = DensityUtils.dip2px(context, 228);
                        // This centres a 228 dp bubble horizontally. If dip2px gives 684 px, a
                        // 1080 px screen yields (1080 - 684) / 2 = 198 px. The negative offsetY
                        // lifts the bubble upward over the search view.
                        int offsetX = (screenWidth - width) / 2;
                        int offsetY = DensityUtils.dip2px(context, 16);

                        hintPopup.showAsDropDown(searchView, offsetX, -offsetY);
                    }
                }, 500);

                // The 5 s timer counts from scheduling, so the bubble stays visible about 4.5 s
                // after its 500 ms show delay.
                rootView.postDelayed(() -> {
                    if (hintPopup != null && hintPopup.isShowing()) {
                        hintPopup.dismiss();
                        hintPopup = null;
                    }
                }, 5 * 1000);

                AppPreferences.disableSearchPopupWindow(this);
            }
        }
    }

    private void onQueryChanged(String text) {
        this.query = text;
        // Source 3 skips the presenter and shows results on tab index 2.
        if (fromSource == 3) {
            showSearchResult(text, 2);
        } else {
            presenter.loadTabs(text);
        }
    }

    @Override
    public void onKeywordSelected(String keyword, int defaultTab) {
        showSearchResult(keyword, defaultTab);
    }

    private void showSearchResult(String keyword, int defaultTab) {
        // The session id is refreshed before logging, so the "ssid" sent belongs to this query.
        SearchUtils.refreshSessionId();
        Map<String, String> para = new HashMap<>();
        para.put("name", keyword);
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            para.put("ssid", SearchUtils.sessionId);
        }
        SearchUtils.onEvent(this, "event_search_query_count", para);

        findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.container).setVisibility(View.GONE);
        // The first call creates the adapter and keeps up to 4 neighbouring pages alive. Later
        // calls reuse it, switching tab and then passing the new keyword.
        if (viewPager.getAdapter() == null) {
            pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), keyword, fromSource);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(4);
            viewPager.setCurrentItem(defaultTab);
        } else {
            viewPager.setCurrentItem(defaultTab);
            pagerAdapter.setQuery(keyword);
        }

        // save search history
        SearchHistory history = new SearchHistory();
        // A row is inserted on every call, so repeating a keyword adds another row with a newer
        // time.
        history.content = keyword;
        history.time = System.currentTimeMillis();
        AspirinDatabase.getInstance(this)
                .getScanHistoryDao()
                .insert(history);
    }


    /**
     * Builds a new tip fragment on each text change, replacing the previous one.
     * commitAllowingStateLoss avoids an exception if state was already saved, at the cost of the
     * change possibly being lost.
     */
    private void showSuggestions(String content) {
        findViewById(R.id.result_layout).setVisibility(View.GONE);
        findViewById(R.id.container).setVisibility(View.VISIBLE);

        SearchTipFragment fragment = SearchTipFragment.newInstance(content);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Despite its name, this shows the container with a fresh history fragment for fromSource; it
     * does not hide result_layout.
     */
    protected void hideProgress() {
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        SearchHistoryFragment fragment = SearchHistoryFragment.newInstance(fromSource);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    protected void showShareDialog(final int type, String shareKeyword) {
        // The icon address ends with the current time, so it differs on every call.
        String iconUrl = "http://assets.example/app/drugs2/img/108.png?t=" + System.currentTimeMillis();
        // The keyword is URI-encoded into the %1$s slot. The screenshot is taken at the moment the
        // dialog is built.
        String url = String.format(AppEnvironment.getAskUrl() + "ama/index#/search/result?type=0&q=%1$s", Uri.encode(shareKeyword))
                + "&source=Android";

        ShareDialog2 shareDialog = ShareDialog2.newMiniProgram(
                buildShareTitle(type, shareKeyword), url,
                iconUrl,
                getString(R.string.share_article_detail_desc),
                getString(R.string.miniprogram_share_search, shareKeyword),
                ScreenshotCapture.captureWindow(this));

        shareDialog.setShareHandler(new ShareListener(this));
        shareDialog.show(getSupportFragmentManager(), "DialogShareFragment");
    }

    /**
     * Maps the tab index to a category suffix appended directly to the keyword, with no separator.
     * For example, type 2 and keyword "X" give "X相关医院" (related hospitals). Indexes outside 0 to 3
     * fall back to the index 0 wording.
     */
    private String buildShareTitle(int type, String shareKeyword) {
        String categoryName = "";
        switch (type) {
            case 0:
                categoryName = "相关内容推荐";
                break;
            case 1:
                categoryName = "相关医生";
                break;
            case 2:
                categoryName = "相关医院";
                break;
            case 3:
                categoryName = "相关药品";
                break;
            default:
                categoryName = "相关内容推荐";
                break;
        }
        return shareKeyword + categoryName;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Logs the selected page's title for both swipes and programmatic tab changes; nothing is
        // logged before the adapter exists.
        if (pagerAdapter != null) {
            CharSequence charSequence = pagerAdapter.getPageTitle(i);
            SearchUtils.onEvent(this, "event_search_tab_click", "name",
                    charSequence != null ? charSequence.toString() : "", "source",
                    SearchUtils.getTabName(fromSource)
            );
        }
    }

    @Override
    public void onKeywordClick(String question) {
        // A history keyword goes through the SearchView like a typed query, so it updates the
        // input as well.
        query = question;
        searchView.submitSearch(query);
    }

    @Override
    public void onTipSelected(String keyword) {
        query = keyword;
        searchView.submitSearch(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // Dismissing here keeps the window from outliving the activity. Nulling it makes the
        // pending 5 s callback skip.
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
            hintPopup = null;
        }
    }
}
