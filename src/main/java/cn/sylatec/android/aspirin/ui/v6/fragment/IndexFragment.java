/*
 * Builds the home screen as a stack of sections in one RecyclerView and pages in more articles as
 * the user scrolls. Loading starts in onViewCreated: loadIndexData turns on the refresh spinner,
 * and onRefresh asks FeedPresenter for index data. That result arrives at indexCommonView and is
 * handed to initVLayout, which rebuilds the layout manager, adapters and scroll listener on each
 * call, adding a section only when its data is present. The scroll listener requests further
 * article pages through moreArticleCommonView, and the two share loading, currentPageNumber and
 * mArticleTotalPage to gate those requests. Click listeners route taps to other screens and log
 * analytics events.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.manager.JumpInterceptionManager;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleIndexActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchHistoryAndHotActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SelectDrug1Activity;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.AudioListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.FindDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.ToolBoxActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexArticleAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexAudioAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexBannerAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexFeedDownAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexFeedDownAdapterNew;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexFeedUpAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexPageLoadAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexTabTopAdapter;
import cn.sylatec.android.aspirin.ui.v6.adapter.UltraPagerAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;
import cn.sylatec.library.basesdk.DXYBaseSDK;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the refresh listener in onCreateView, so an early pull calls onRefresh directly;
 * after initVLayout runs, a replacement listener calls loadIndexData instead, which also turns the
 * spinner on.
 */
public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.index_toolbar)
    Toolbar toolbar;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;


    @Bind(R.id.rv_list)
    RecyclerView recyclerView;


    /**
     * Kept as a field so the tab click handler can clear its red dot after the list has been
     * built.
     */
    IndexTabTopAdapter mTabTopAdapter;

    /**
     * Column ids from the last successful index response, turned into strings by
     * openAudioActivity; null until the first success.
     */
    private List<Integer> mAudioIds;


    /**
     * Each helper is appended in the same order its adapter is added to the DelegateAdapter, and
     * the finished list is handed to the layout manager at the end of initVLayout.
     */
    List<LayoutHelper> mHelpers;

    List<BizIndexBean.AskIndexArticleListBean> mArticleList;
    List<BizIndexBean.AskFeedDoctorAudioColumnBean> mAudioList;
    List<BizIndexBean.AskFeedIndexPicBean> mFeedList;


    LinearLayoutHelper mAudioHelper;


    IndexArticleAdapter mArticleAdapter;
    /**
     * Footer under the article list that shows a loading or an all-loaded state; it exists only
     * when the index response had articles.
     */
    IndexPageLoadAdapter mPageLoadAdapter;


    View mView;

    /**
     * Paging state starts as if a second page exists, so the first scroll to the bottom can ask
     * for page 2; onRefresh resets both values, and each page response overwrites them with the
     * server's values.
     */
    int mArticleTotalPage = 2;
    int currentPageNumber = 1;
    VirtualLayoutManager layoutManager;

    /**
     * Version name for which the news red dot may appear; it also forms the stored flag key,
     * giving "news6.4".
     */
    String versionNewsDot = "6.4";

    FeedPresenter feedPresenter;


    /**
     * True while a page request is outstanding so the scroll listener sends no second request;
     * every moreArticleCommonView callback clears it.
     */
    boolean loading = false;

    /**
     * Held so that each rebuild can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener mScrollListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, mView);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the toolbar is set up here; the list is built later, once the index response
        // arrives.
        initToolbar();
        loadIndexData();
    }

    /**
     * Rebuilds the whole list from one index response, creating a new layout manager, view pool
     * and DelegateAdapter on each call, so a refresh replaces every section rather than updating
     * it. Section order: four tabs, the first feed picture, banners, audio columns, the remaining
     * feed pictures, then articles with the paging footer.
     */
    private void initVLayout(BizIndexBean bizIndexBean) {
        mFeedList = bizIndexBean.ask_feed_index_pic;
        mAudioList = bizIndexBean.ask_feed_doctor_audio_column;
        mArticleList = bizIndexBean.ask_index_article_list;


        layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        //设置recycle
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pooled views of item type 0 at eight.
        viewPool.setMaxRecycledViews(0, 8);
        mHelpers = new LinkedList<LayoutHelper>();

        //delegateAdapter 管理
        DelegateAdapter mDelegateAdapter = new DelegateAdapter(layoutManager, false);


        // Four spans hold the four entry tabs; this section is added whatever the response
        // contains.
        GridLayoutHelper tabTopHelper = new GridLayoutHelper(4, 4);
        tabTopHelper.setWeights(new float[]{25});
        tabTopHelper.setIgnoreExtra(false);
        tabTopHelper.setAutoExpand(true);
        mHelpers.add(tabTopHelper);
        mTabTopAdapter = new IndexTabTopAdapter(mContext, tabTopHelper);
        mTabTopAdapter.setOnItemClickListener(tabItemClickListener);
        mDelegateAdapter.addAdapter(mTabTopAdapter);


        // The dot shows only when the installed version name is exactly "6.4" and the stored flag
        // for "news6.4" is true; tapping tab 2 clears both.
        if (DXYBaseSDK.getAppVersionName(mContext).equals(versionNewsDot) &&
                AppConfig.getKeyRedDot(mContext, "news" + versionNewsDot)) {
            mTabTopAdapter.setShowRedDot(true);
        }

        // The first feed picture gets its own section; with three pictures, index 0 goes here and
        // indices 1 and 2 go to the lower section added further down.
        if (mFeedList != null && mFeedList.size() > 0) {
            LinearLayoutHelper feedUpHelper = new LinearLayoutHelper(1);
            feedUpHelper.setDividerHeight(2);
            mHelpers.add(feedUpHelper);
            IndexFeedUpAdapter mFeedUpAdapter = new IndexFeedUpAdapter(mContext, feedUpHelper, mFeedList.get(0));
            mFeedUpAdapter.setOnFeedUpClickListener(feedUpClickListener);
            mDelegateAdapter.addAdapter(mFeedUpAdapter);
        }


        if (bizIndexBean.ask_feed_banner_setting != null && bizIndexBean.ask_feed_banner_setting.size() > 0) {
            LinearLayoutHelper bannerHelper = new LinearLayoutHelper(0);
            mHelpers.add(bannerHelper);
            IndexBannerAdapter indexBannerAdapter = new IndexBannerAdapter(mContext, bannerHelper, bizIndexBean.ask_feed_banner_setting);
            indexBannerAdapter.setOnViewPageItemClickListener(onViewPageItemClickListener);
            mDelegateAdapter.addAdapter(indexBannerAdapter);
        }
        if (mAudioList != null && mAudioList.size() > 0) {
            mAudioHelper = new LinearLayoutHelper(0);
            mAudioHelper.setDividerHeight(DisplayUtil.dip2px(mContext, 12));
            mAudioHelper.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 12));
            mAudioHelper.setBgColor(Color.WHITE);
            mAudioHelper.setMarginBottom(DisplayUtil.dip2px(mContext, 10));
            mHelpers.add(mAudioHelper);
            IndexAudioAdapter mAudioAdapter = new IndexAudioAdapter(mContext, mAudioHelper, mAudioList);
            mAudioAdapter.setOnItemClickListener(audioItemClickListener);
            mAudioAdapter.setOnMoreClickListener(audioMoreClickListener);
            mDelegateAdapter.addAdapter(mAudioAdapter);
        }
        // Requires at least two pictures because index 0 is already shown above; subList returns a
        // view backed by mFeedList.
        if (mFeedList != null && mFeedList.size() > 1) {
            LinearLayoutHelper feedDownHelper = new LinearLayoutHelper(0);
            feedDownHelper.setMarginBottom(DisplayUtil.dip2px(mContext, 10));
            feedDownHelper.setBgColor(getResources().getColor(R.color.color_ffffff));
            mHelpers.add(feedDownHelper);
            IndexFeedDownAdapterNew mFeedDownAdapter = new IndexFeedDownAdapterNew(mContext, feedDownHelper, mFeedList.subList(1, mFeedList.size()));
            mFeedDownAdapter.setOnFeedDownItemClickListener(feedDownClickListener);
            mDelegateAdapter.addAdapter(mFeedDownAdapter);
        }

        // Articles and the paging footer are added together, so mArticleAdapter and
        // mPageLoadAdapter exist whenever mArticleList is non-empty; the scroll listener tests the
        // same condition before touching them.
        if (mArticleList != null && mArticleList.size() > 0) {
            LinearLayoutHelper articleLayoutHelper = new LinearLayoutHelper(0);
            articleLayoutHelper.setDividerHeight(0);
            mHelpers.add(articleLayoutHelper);
            mArticleAdapter = new IndexArticleAdapter(mContext, articleLayoutHelper, mArticleList);
            mArticleAdapter.setOnArticleClickListener(articleClickListener);
            mArticleAdapter.setOnDoctorClickListener(doctorClickListener);
            mDelegateAdapter.addAdapter(mArticleAdapter);


            LinearLayoutHelper pageLoadHelper = new LinearLayoutHelper(1);
            mHelpers.add(pageLoadHelper);
            mPageLoadAdapter = new IndexPageLoadAdapter(mContext, pageLoadHelper);
            mDelegateAdapter.addAdapter(mPageLoadAdapter);
        }

        layoutManager.setLayoutHelpers(mHelpers);
        recyclerView.setAdapter(mDelegateAdapter);


        // Replaces the fragment as refresh listener, so later pulls go through loadIndexData and
        // show the spinner before paging is reset and data reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadIndexData();
            }
        });


        // Without this removal, every rebuild would stack another listener on the same
        // RecyclerView, and each one would send its own page requests.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mArticleList != null && mArticleList.size() > 0) {


                    // On first load, currentPageNumber 1 is below the assumed total of 2, so
                    // paging is allowed; once a response reports pageIndex equal to totalPage,
                    // scrolls fall to the else branch and show the all-loaded footer.
                    if (currentPageNumber < mArticleTotalPage) {
                        //向下滑动
                        if (dy > 0) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                            if (!loading) {
                                // Triggers when the visible items reach within one of the end:
                                // with 6 visible children, first visible position 14 and 21 items,
                                // 6 + 14 = 20 reaches 21 - 1, so a load starts.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 1) {
                                    // Set before the request goes out, so scroll events during the
                                    // request are ignored.
                                    loading = true;
                                    refreshPageLoadingAdapter(true);
                                    loadMoreArticleData();
                                }
                            }
                        }
                    } else {
                        refreshPageLoadCompleteAdapter(true);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
    }


    /**
     * Posting defers the footer change until the current scroll callback has returned; the null
     * check covers calls that arrive after onDestroyView has unbound the view.
     */
    private void refreshPageLoadingAdapter(final boolean isShowLoading) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPageLoadAdapter.setShowLoadingView(isShowLoading);
            }
        });
    }

    /**
     * Called from the scroll listener on each scroll event once currentPageNumber has reached
     * mArticleTotalPage.
     */
    private void refreshPageLoadCompleteAdapter(final boolean isShowLoadComplete) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPageLoadAdapter.setShowLoadCompleteView(isShowLoadComplete);
            }
        });
    }

    /**
     * Turns the spinner on before the request, so it also shows when loading was not started by a
     * pull, as on the first load.
     */
    private void loadIndexData() {
        setOnPreLoading();
        onRefresh();
    }

    /**
     * Asks for the page after the last one received; the result arrives at moreArticleCommonView,
     * which updates currentPageNumber.
     */
    private void loadMoreArticleData() {
        if (feedPresenter == null) {
            feedPresenter = new FeedPresenter(mContext);
        }
        feedPresenter.getBizArticleListData(moreArticleCommonView, currentPageNumber + 1);
    }


    /**
     * Expects the first child of the toolbar returned by getToolbar to be a ToolbarView; the cast
     * fails otherwise.
     */
    private void initToolbar() {
        toolbar = getToolbar(toolbar);
        ToolbarView mToolbarView = (ToolbarView) toolbar.getChildAt(0);
        mToolbarView.setDisplayLeft(false);
        mToolbarView.setType(3);
        mToolbarView.setAnimatorStatus(3);
    }

    @Override
    public void onSearchClick(View view) {
        UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_search_click");
        startActivity(SearchHistoryAndHotActivity.getCallingIntent(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the null checks in cancelRefresh,
        // refreshPageLoadingAdapter and indexCommonView cover responses that arrive after this
        // point.
        ButterKnife.unbind(this);
    }


    /**
     * Resets paging to page 1 of an assumed 2 before reloading, so paging does not continue from
     * pages fetched before the refresh; the presenter is created once and reused for both index
     * and article requests.
     */
    @Override
    public void onRefresh() {
        mArticleTotalPage = 2;
        currentPageNumber = 1;

        if (feedPresenter == null) {
            feedPresenter = new FeedPresenter(mContext);
        }
        feedPresenter.getBizIndexData(indexCommonView);
    }


    /**
     * 取消刷新
     */
    private void cancelRefresh() {
        // Checked both before posting and inside the runnable, because the view can be unbound
        // between the post and the run.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 开始加载提示
     */
    private void setOnPreLoading() {
        // Has no outer null check, so it must run while the view is bound, as it does from
        // onViewCreated and the refresh listener.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    /*refresh common view*/
    final CommonView<CommonItemArray<BizIndexBean>> indexCommonView = new CommonView<CommonItemArray<BizIndexBean>>() {

        // showFail also routes here, so the spinner is stopped on a failure as well as on a
        // message.
        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            cancelRefresh();
        }

        @Override
        public void showFail(String errorMessage) {
            showToastMessage(errorMessage);
        }

        // Uses only the first bean of the response; a null or empty list leaves the current
        // sections as they are, and a null recyclerView means the view is already gone.
        @Override
        public void showSuccessData(CommonItemArray<BizIndexBean> bizIndexBeanCommonItemArray) {
            cancelRefresh();
            ArrayList<BizIndexBean> bizIndexBeanArrayList = bizIndexBeanCommonItemArray.getItems();

            if (recyclerView != null && bizIndexBeanArrayList != null && bizIndexBeanArrayList.size() > 0) {
                BizIndexBean bizIndexBean = bizIndexBeanArrayList.get(0);
                mAudioIds = bizIndexBean.ask_feed_column_special_ids;
                initVLayout(bizIndexBean);
            }
        }
    };


    /**
     * Receives article pages requested by loadMoreArticleData; each callback clears loading and
     * hides the loading footer, so the next bottom scroll can request again.
     */
    final CommonView<CommonItemArray<BizIndexBean.AskIndexArticleListBean>> moreArticleCommonView = new CommonView<CommonItemArray<BizIndexBean.AskIndexArticleListBean>>() {
        @Override
        public void showToastMessage(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            cancelRefresh();
            loading = false;
            refreshPageLoadingAdapter(false);
        }

        @Override
        public void showFail(String errorMessage) {
            showToastMessage(errorMessage);
            loading = false;
            refreshPageLoadingAdapter(false);

        }

        @Override
        public void showSuccessData(CommonItemArray<BizIndexBean.AskIndexArticleListBean> articleBeanCommonItemArray) {
            cancelRefresh();
            // Paging state comes from the response rather than a local increment; pageIndex 2 with
            // totalPage 5 lets the next bottom scroll ask for page 3.
            mArticleTotalPage = articleBeanCommonItemArray.getTotalPage();
            currentPageNumber = articleBeanCommonItemArray.getPageIndex();
            ArrayList<BizIndexBean.AskIndexArticleListBean> articleBeanArrayList = articleBeanCommonItemArray.getItems();
            if (articleBeanArrayList != null && articleBeanArrayList.size() > 0) {
                // New items are appended to the existing adapter; the list is not rebuilt.
                mArticleAdapter.addDatas(articleBeanArrayList);
            }
            loading = false;
            refreshPageLoadingAdapter(false);

        }
    };


    /**
     * tab heard click
     */

    IndexTabTopAdapter.OnItemClickListener tabItemClickListener = new IndexTabTopAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position) {
            // Positions outside 0 to 3 do nothing.
            switch (position) {
                case 0://找医生
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_find_click");
                    startActivity(FindDoctorActivity.getCallingIntent(getActivity()));
                    break;
                case 1://查药品
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_into_drugs");
                    startActivity(SelectDrug1Activity.getCallingIntent(mContext));
                    break;
                case 2://轻松学
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_special_click");
                    startActivity(ArticleIndexActivity.getCallingIntent(getActivity()));
                    // Hides the dot now and stores the cleared flag, so the check in initVLayout
                    // keeps the dot hidden through later rebuilds.
                    mTabTopAdapter.setShowRedDot(false);
                    AppConfig.setKeyRedDot(mContext, "news" + versionNewsDot, false);
                    break;
                case 3://工具箱
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_toolsbox_click");
                    ToolBoxActivity.start(mContext);
                    break;
            }
        }
    };

    /**
     * articlecallback
     */
    IndexArticleAdapter.OnDoctorClickListener doctorClickListener = new IndexArticleAdapter.OnDoctorClickListener() {
        @Override
        public void onClick(BizIndexBean.AskIndexArticleListBean item) {
            // Null items are ignored; otherwise the doctor screen opens for the item's doctor user
            // id.
            if (item != null) {
                mContext.startActivity(DoctorDetailActivity.getCallingIntent(mContext, item.doctor_user_id));
            }
        }
    };


    IndexArticleAdapter.OnArticleClickListener articleClickListener = new IndexArticleAdapter.OnArticleClickListener() {
        @Override
        public void onClick(BizIndexBean.AskIndexArticleListBean item) {
            if (item != null) {
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_article_click");
                JumpInterceptionManager.interception(mContext, item.url, item.min_version, item.max_version);
            }
        }
    };


    /**
     * Handled the same way as the upper feed section: both log event_homepage_window with the
     * item's name under the key "name".
     */
    IndexFeedDownAdapter.OnFeedDownClickListener feedDownClickListener = new IndexFeedDownAdapter.OnFeedDownClickListener() {
        @Override
        public void onClick(BizIndexBean.AskFeedIndexPicBean item) {
            if (item != null) {
                JumpInterceptionManager.interception(mContext, item.href_url, item.min_version, item.max_version);
                EventNameMap("event_homepage_window", "name", item.name);
            }
        }
    };


    IndexFeedUpAdapter.OnFeedUpClickListener feedUpClickListener = new IndexFeedUpAdapter.OnFeedUpClickListener() {
        @Override
        public void onClick(BizIndexBean.AskFeedIndexPicBean item) {
            if (item != null) {
                JumpInterceptionManager.interception(mContext, item.href_url, item.min_version, item.max_version);
                EventNameMap("event_homepage_window", "name", item.name);

            }
        }
    };


    UltraPagerAdapter.OnViewPageItemClickListener<BizIndexBean.AskFeedBannerSettingBean> onViewPageItemClickListener = new UltraPagerAdapter.OnViewPageItemClickListener<BizIndexBean.AskFeedBannerSettingBean>() {
        @Override
        public void onItemClick(BizIndexBean.AskFeedBannerSettingBean item, int position) {
            // Banner taps log their own event, again with the banner name under "name".
            if (item != null) {
                JumpInterceptionManager.interception(mContext, item.href_url, item.min_version, item.max_version);
                EventNameMap("event_homepage_banner", "name", item.name);
            }
        }
    };


    IndexAudioAdapter.OnItemClickListener audioItemClickListener = new IndexAudioAdapter.OnItemClickListener() {
        @Override
        public void onClick(final BizIndexBean.AskFeedDoctorAudioColumnBean item) {
            // The version bounds choose between two branches: onInterception shows the manager's
            // dialog, and onLetGo opens the article detail for the column id.
            JumpInterceptionManager.interception(mContext, item.min_version, item.max_version, new JumpInterceptionManager.Callback() {
                @Override
                public void onInterception() {
                    JumpInterceptionManager.showDialog(mContext);
                }

                @Override
                public void onLetGo() {
                    mContext.startActivity(ArticleDetailActivity.getCallingIntent(mContext, item.column_id));
                }
            });
            // Logged on every tap, whichever callback branch runs.
            EventNameMap("event_homepage_audio_article", "title", item.column_tittle);

        }
    };

    IndexAudioAdapter.OnMoreClickListener audioMoreClickListener = new IndexAudioAdapter.OnMoreClickListener() {
        @Override
        public void onClick() {
            openAudioActivity();
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_homepage_audio");

        }
    };

    /**
     * open audio list
     */
    private void openAudioActivity() {
        // ids stays null when no column ids were received; otherwise each Integer becomes its
        // decimal string, so [3, 17] becomes {"3", "17"}.
        String[] ids = null;
        if (mAudioIds != null && mAudioIds.size() > 0) {
            ids = new String[mAudioIds.size()];
            for (int i = 0; i < mAudioIds.size(); i++) {
                ids[i] = String.valueOf(mAudioIds.get(i));
            }
        }
        AudioListActivity.start(mContext, ids);
    }


    /**
     * Wraps one key and value into a map for an analytics event with parameters;
     * ("event_homepage_banner", "name", item.name) sends {name: item.name}.
     */
    private void EventNameMap(String event, String key, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(key, name);
        UmengAnalyticsUtil.EventAnalytics(mContext, event, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, "Page_Home", so each resume pairs with the
        // following pause.
        UmengAnalyticsUtil.onPageStart("Page_Home");
        UmengAnalyticsUtil.PageResumeAnalytics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_Home");
        UmengAnalyticsUtil.PagePauseAnalytics(getActivity());
    }
}
