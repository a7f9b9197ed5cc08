/*
 * Shows a paged article list of one of three kinds, channel (type 1), special (4) or truth (5),
 * chosen from the fragment arguments. onViewCreated builds the list and requests page 1 through
 * the presenter, which answers through the ArticleChannelView callbacks; these replace the list on
 * page 1 and append on later pages. Scrolling near the end asks for the next page after a short
 * delay, guarded by isContinueLoad, or adds a load-complete footer when the last page reported no
 * next page. Pull-to-refresh restarts from page 1.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ArticleSpecialBean;
import cn.sylatec.android.aspirin.bean.ArticleTruthBean;
import cn.sylatec.android.aspirin.bean.BaseItemEntity;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.ArticleChannelListPresenter;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.SpecialArticleActivity;
import cn.sylatec.android.aspirin.ui.adapter.ArticleChannelListAdapter;
import cn.sylatec.android.aspirin.ui.view.ArticleChannelView;
import cn.sylatec.android.aspirin.ui.widget.PullToRefreshEmptyView;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表（频道 / 专题 / 真相）
 *
 */
public class ArticleChannelListFragment extends BaseArticleFragment implements ArticleChannelView, PullToRefreshEmptyView.OnRefreshListener {

    /**
     * Keys for the arguments Bundle, written by newInstance and read by getExtras.
     */
    private static String TYPE = "type";
    private static String CHANNELID = "channel_id";
    @Bind(R.id.swipeRefreshLayout)
    PullToRefreshEmptyView swipeRefreshLayout;
    @Bind(R.id.rv_article_channel_list)
    RecyclerView rvArticleChannelList;

    /**
     * Sent only with channel requests; special and truth requests do not use it.
     */
    private int mChannelId;
    // 1 频道, 4 专题, 5 真相
    private int mType;
    private LinearLayoutManager mLinearLayoutManager;
    private ArticleChannelListAdapter mArticleChannelListAdapter;
    private ArticleChannelListPresenter mArticleChannelListPresenter;
    /**
     * Passed to the adapter; success callbacks clear it on page 1 and append to it on every page.
     */
    private List<BaseItemEntity> mList = new ArrayList<>();
    /**
     * Last page received; its index and next-page flag drive requestNext and the scroll listener.
     * It is an empty PageBean until the first success callback.
     */
    private PageBean<?> mPageBean = new PageBean<>();

    // 视图是否已初始化
    private boolean isPrepared = false;
    /**
     * Set while a next-page request is pending, so scrolling does not fire a second request;
     * cleared by the success callbacks and by getArticleError.
     */
    private boolean isContinueLoad = false;
    /**
     * Set once the load-complete footer is added, so it is added only once until a successful page
     * clears it.
     */
    private boolean isLoadComplete = false;
    /**
     * Time of the last page-1 request or pre-loading; lazyLoad compares against it to act at most
     * once per 120000 ms (two minutes).
     */
    private long preRequestTime;

    @Override
    public void onRefresh() {
        // Reloads page 1 one second after the pull gesture; the indicator is dismissed when page 1
        // arrives or when the request fails.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDefaultData();
            }
        }, 1000);
    }



    /**
     * Stores the raw position type and the channel id; getExtras later maps the position type to
     * mType.
     */
    public static ArticleChannelListFragment newInstance(int positionType, int channelId) {
        ArticleChannelListFragment fragment = new ArticleChannelListFragment();
        final Bundle args = new Bundle();
        args.putInt(TYPE, positionType);
        args.putInt(CHANNELID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back to this fragment as its view, and it is created before
        // onViewCreated so the first load there can use it.
        mArticleChannelListPresenter = new ArticleChannelListPresenter(mContext, this, "ArticleChannelListFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_channel_list, null);
        // Must run before the listener is set, because binding is what assigns swipeRefreshLayout.
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mType has to be set first, since the adapter and the item decoration below both depend
        // on it.
        getExtras();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvArticleChannelList.setLayoutManager(mLinearLayoutManager);


        mArticleChannelListAdapter = new ArticleChannelListAdapter(mContext, mType, mList);
        mArticleChannelListAdapter.setOnItemClickListener(onItemClickListener);
        rvArticleChannelList.setAdapter(mArticleChannelListAdapter);

        rvArticleChannelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible item is within the last two positions while
                // scrolling down (dy > 0); with 12 items, reaching position 10 or 11 triggers it.
                // isContinueLoad blocks a second request while one is pending.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                if (!isContinueLoad && lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // Either adds a load-more footer and requests the next page, or adds the
                    // load-complete footer when the last page had no next page.
                    if (mPageBean.getIsHaveNextPage()) {
                        isContinueLoad = true;
                        isLoadComplete = false;
                        mArticleChannelListAdapter.addLoadMoreItem(mType);
                        requestNext();
                    } else {
                        if (!isLoadComplete) {
                            isLoadComplete = true;
                            mArticleChannelListAdapter.addLoadCompleteItem(mType);
                        }
                    }
                }
            }
        });
        setItemDecoration(rvArticleChannelList);
        // Set only once the views exist, so lazyLoad does nothing before this point; page 1 is
        // then requested directly.
        isPrepared = true;
        loadDefaultData();
    }

    /**
     * Maps the argument position type to the list kind: 1 becomes 4 (special), 2 becomes 5
     * (truth), and anything else becomes 1 (channel), including a missing key, which getInt reads
     * as 0.
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        int type = bundle.getInt(TYPE);
        if (type == 1) {
            mType = 4;
        } else if (type == 2) {
            mType = 5;
        } else {
            mType = 1;
        }
        mChannelId = bundle.getInt(CHANNELID);
    }

    /**
     * Does nothing until views are prepared and isVisible is set. Otherwise it shows the refresh
     * indicator only when more than two minutes have passed since the last request, and it
     * restarts that timer.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if ((System.currentTimeMillis() - preRequestTime) > 120000) {
            preRequestTime = System.currentTimeMillis();
            setPreLoading();
        }
    }

    private void setPreLoading() {
        // Posted so the call runs later on the view's queue; the null check covers the view having
        // been unbound by the time it runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true, true);
                }
            }
        });
    }

    /**
     * Only special lists (type 4) get a divider line between items.
     */
    private void setItemDecoration(RecyclerView recyclerView) {
        if (mType == 4) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .color(((getResources().getColor(R.color.color_f9f9f9))))
                    .sizeResId(R.dimen.article_special_item_line)
                    .build());
        }
    }

    private ArticleChannelListAdapter.OnItemClickListener onItemClickListener = new ArticleChannelListAdapter.OnItemClickListener() {
        @Override
        public void OnClick(int type, BaseItemEntity itemEntity) {
            // The click type is one of the list kinds; each case casts the item to that kind's
            // bean, opens its detail screen and logs an analytics event. Any other type is
            // ignored.
            switch (type) {
                case 1:
                    ArticleChannelBean.ItemsEntity articleChannelItem = (ArticleChannelBean.ItemsEntity) itemEntity;
                    mBaseFragmentListener.launchActivity(ArticleDetailActivity.getCallingIntent(mContext, articleChannelItem.getId()));
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Home", "app_e_v5_into_article_detail");
                    break;
                case 4:
                    ArticleSpecialBean.ItemsEntity articleSpecialItem = (ArticleSpecialBean.ItemsEntity) itemEntity;
                    mBaseFragmentListener.launchActivity(SpecialArticleActivity.getCallingIntent(mContext, articleSpecialItem.getId()));
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Home", "app_e_v5_into_special_detail");
                    break;
                case 5:
                    ArticleTruthBean.ItemsEntity articleTruthItem = (ArticleTruthBean.ItemsEntity) itemEntity;
                    mBaseFragmentListener.launchActivity(ArticleDetailActivity.getCallingIntent(mContext, articleTruthItem.getId()));
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Home", "app_e_v5_into_article_detail");
                    break;
            }
        }
    };

    /**
     * Page 1 means a fresh load, so the refresh indicator is dismissed and the old items are
     * dropped before the new page is appended. Later pages are appended to the existing items.
     */
    @Override
    public void getSpecialArticleSuccess(PageBean<ArticleSpecialBean.ItemsEntity> pageBean) {
        if (pageBean.getPageIndex() == 1) {
            dismissRefresh();
            mList.clear();
            mArticleChannelListAdapter.notifyDataSetChanged();
        }
        // The load-more footer added by the scroll listener is removed here for whichever page
        // arrived.
        mArticleChannelListAdapter.removeLoadMoreItem(mType);
        isContinueLoad = false;
        // Clearing this lets the load-complete footer be added again once the new last item is
        // reached.
        isLoadComplete = false;
        // mPageBean changes only on success, so after a failed next-page request the next scroll
        // asks for the same index again.
        mPageBean = pageBean;
        mList.addAll(pageBean.getPageDatas());
        mArticleChannelListAdapter.updateData(mType, mList);
    }

    /**
     * Same flow as getSpecialArticleSuccess, applied to truth items.
     */
    @Override
    public void getTruthArticleSuccess(PageBean<ArticleTruthBean.ItemsEntity> pageBean) {
        if (pageBean.getPageIndex() == 1) {
            dismissRefresh();
            mList.clear();
            mArticleChannelListAdapter.notifyDataSetChanged();
        }
        mArticleChannelListAdapter.removeLoadMoreItem(mType);
        isContinueLoad = false;
        isLoadComplete = false;
        mPageBean = pageBean;
        mList.addAll(pageBean.getPageDatas());
        mArticleChannelListAdapter.updateData(mType, mList);
    }

    /**
     * Same flow as getSpecialArticleSuccess, applied to channel items.
     */
    @Override
    public void getChannelArticleSuccess(PageBean<ArticleChannelBean.ItemsEntity> pageBean) {
        if (pageBean.getPageIndex() == 1) {
            dismissRefresh();
            mList.clear();
            mArticleChannelListAdapter.notifyDataSetChanged();
        }
        mArticleChannelListAdapter.removeLoadMoreItem(mType);
        isContinueLoad = false;
        isLoadComplete = false;
        mPageBean = pageBean;
        mList.addAll(pageBean.getPageDatas());
        mArticleChannelListAdapter.updateData(mType, mList);
    }

    /**
     * On failure the list keeps its items. Only a pending next-page request is cleared, together
     * with its footer, so a later scroll can retry.
     */
    @Override
    public void getArticleError() {
        dismissRefresh();
        if (isContinueLoad) {
            isContinueLoad = false;
            mArticleChannelListAdapter.removeLoadMoreItem(mType);
        }
    }

    private void dismissRefresh() {
        // The null check covers callbacks arriving after onDestroyView has unbound the view.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Always requests page "1" with size 10 and chooses the presenter call by mType; the channel
     * id is sent as a string only for channel lists. Updating preRequestTime keeps lazyLoad from
     * acting for the next two minutes.
     */
    private void loadDefaultData() {
        preRequestTime = System.currentTimeMillis();
        if (mType == 4) {
            mArticleChannelListPresenter.getTopicSpecialList("1", String.valueOf(10));
        } else if (mType == 5) {
            mArticleChannelListPresenter.getTruthList("1", String.valueOf(10));
        } else {
            mArticleChannelListPresenter.getListByChannel("1", String.valueOf(10), mChannelId + "");
        }
    }

    private void requestNext() {
        // Runs 500 ms after the footer is added, and reads the page index when it runs. For
        // example, after page 2 it asks for page "3" with size 10.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mType == 4) {
                    mArticleChannelListPresenter.getTopicSpecialList(String.valueOf(mPageBean.getPageIndex() + 1), String.valueOf(10));
                } else if (mType == 5) {
                    mArticleChannelListPresenter.getTruthList(String.valueOf(mPageBean.getPageIndex() + 1), String.valueOf(10));
                } else {
                    mArticleChannelListPresenter.getListByChannel(String.valueOf(mPageBean.getPageIndex() + 1), String.valueOf(10), mChannelId + "");
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under a page name for each list kind; onPause must end the same
        // name.
        if (mType == 4) {
            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HEALTH_SPECIAL_LIST);
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_health_special_list");
        } else if (mType == 5) {
            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HEALTH_TRUTH_LIST);
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_health_truth_list");
        } else {
            UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HEALTH_OTHER_LIST);
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_health_other_list");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume, using the same mType branches so the names
        // match.
        if (mType == 4) {
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HEALTH_SPECIAL_LIST);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_health_special_list");
        } else if (mType == 5) {
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HEALTH_TRUTH_LIST);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_health_truth_list");
        } else {
            UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HEALTH_OTHER_LIST);
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_health_other_list");
        }
    }

}
