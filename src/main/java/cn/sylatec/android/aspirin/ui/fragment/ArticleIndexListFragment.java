/*
 * Shows the recommended article list in a vertical RecyclerView inside a pull-to-refresh view,
 * with item clicks opening the article URL and recording analytics. onViewCreated sets up the
 * list, marks the fragment prepared and fetches data through the presenter. The presenter reports
 * back through getArticleIndexSuccess or getArticleIndexError, and both stop the refresh spinner.
 * lazyLoad, onRefresh and preRequestTime together limit re-fetching: lazyLoad only switches the
 * spinner on when more than two minutes have passed since the last recorded request. Scrolling
 * down near the end of the list may open a non-cancelable ask-is-like dialog.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleIndexBean;
import cn.sylatec.android.aspirin.bean.ArticleIndexItemBean;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.InviteUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.ArticleIndexListPresenter;
import cn.sylatec.android.aspirin.ui.adapter.ArticleIndexListAdapter;
import cn.sylatec.android.aspirin.ui.view.ArticleIndexView;
import cn.sylatec.android.aspirin.ui.widget.PullToRefreshEmptyView;
import cn.sylatec.android.aspirin.ui.widget.RecyclerViewUtil.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArticleIndexListFragment extends BaseArticleFragment implements ArticleIndexView, PullToRefreshEmptyView.OnRefreshListener {

    /**
     * 此fragment的tag
     */
    private static final String TAG = ArticleIndexListFragment.class.getSimpleName();
    @Bind(R.id.rv_article_index_list)
    RecyclerView rvArticleIndexList;
    @Bind(R.id.swipeRefreshLayout)
    PullToRefreshEmptyView swipeRefreshLayout;

    /**
     * Created once in onCreate, so it outlives view recreation; it calls back into this fragment
     * through the ArticleIndexView methods.
     */
    private ArticleIndexListPresenter articleIndexPresenter;

    /**
     * Stays false until onViewCreated has built the list, so lazyLoad does nothing before the
     * views exist.
     */
    private boolean isPrepared = false;

    private ArticleIndexListAdapter mArticleIndexListAdapter;

    /**
     * Replaced as a whole by each successful load; the adapter receives the new list through
     * updateData.
     */
    private List<ArticleIndexBean> mArticleIndexBeanList = new ArrayList<ArticleIndexBean>();

    /**
     * The click type is ignored. Only items with a non-null URL do anything: the app jumps to a
     * bundle built from that URL, then one Umeng event and one Dxy event are logged.
     */
    private ArticleIndexListAdapter.OnItemClickListener onItemClickListener = new ArticleIndexListAdapter.OnItemClickListener() {
        @Override
        public void onClick(int type, ArticleIndexItemBean articleIndexItemBean) {
            if (articleIndexItemBean.getUrl() != null) {
                JumpManager.jump(mContext, JumpManager.getAspirinBundle(articleIndexItemBean.getUrl()));
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_RECOMMEND_LIST_CLICK);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_health_recommend_list", "app_e_v5_recommend_list_click");
            }
        }
    };

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 实例化一个本fragment对象
     *
     * @return
     */
    public static ArticleIndexListFragment newInstance() {
        ArticleIndexListFragment fragment = new ArticleIndexListFragment();
        return fragment;
    }

    /**
     * presnter初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the view and TAG as the presenter's tag.
        articleIndexPresenter = new ArticleIndexListPresenter(mContext, this, TAG);
    }

    /**
     * 创建fragment的view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_index_list, null);
        ButterKnife.bind(this, view);
        // Registering this fragment routes a user pull-down to onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvArticleIndexList.setLayoutManager(mLinearLayoutManager);

        // The adapter starts with the still-empty list and is refilled by getArticleIndexSuccess.
        mArticleIndexListAdapter = new ArticleIndexListAdapter(mContext, mArticleIndexBeanList);

        mArticleIndexListAdapter.setOnItemClickListener(onItemClickListener);

        rvArticleIndexList.setAdapter(mArticleIndexListAdapter);

        rvArticleIndexList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Worked example: with 10 items and item 8 as the last visible one, 8 >= 10 - 2
                // holds, so a downward scroll (dy > 0) asks for the dialog. The check repeats on
                // every scroll event, which is why showAskIsLikeFragment guards against opening a
                // second copy.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                //lastVisibleItem >= totalItemCount - 2 表示已滑到倒数第2个item附近
                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    showAskIsLikeFragment();
                }
            }
        });

        setItemDecoration(rvArticleIndexList);
        // The flag is set before the first load so a later lazyLoad can pass its guard.
        isPrepared = true;
        // The first fetch goes straight to the presenter, without showing the spinner.
        loadDefaultData();

    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // isVisible comes from the superclass; both conditions must hold before anything is
        // reloaded.
        if (!isPrepared || !isVisible) {
            return;
        }
        // 1000 * 60 * 2 = 120000 ms. A call within two minutes of the last recorded request is
        // ignored, and the timestamp is only moved forward when a reload actually starts.
        if (System.currentTimeMillis() - preRequestTime > 1000 * 60 * 2) {
            preRequestTime = System.currentTimeMillis();
            setPreLoading();
        }
    }

    /**
     * 加载默认数据
     */
    private void loadDefaultData() {
        // Stamping the time here means a lazyLoad soon after the first load does not trigger a
        // preload.
        preRequestTime = System.currentTimeMillis();
        articleIndexPresenter.getArticleIndexList();
    }

    /**
     * 获取文章列表成功
     *
     * @param articleIndexItemBeanList
     */
    @Override
    public void getArticleIndexSuccess(List<ArticleIndexBean> articleIndexItemBeanList) {
        dismissRefresh();
        // The field now refers to the presenter's list, not the one the adapter was constructed
        // with.
        mArticleIndexBeanList = articleIndexItemBeanList;
        mArticleIndexListAdapter.updateData(mArticleIndexBeanList);
    }

    /**
     * 获取文章列表失败
     */
    @Override
    public void getArticleIndexError() {
        dismissRefresh();
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {

        // The request is sent 1000 ms after the pull, not at once; the spinner stays on until a
        // presenter callback calls dismissRefresh.
        swipeRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                articleIndexPresenter.getArticleIndexList();
            }
        }, 1000);

    }

    /**
     * 设置recylerview的item分割线
     */
    private void setItemDecoration(RecyclerView recyclerView) {
        // Adds a horizontal divider between items, using the e9e9e9 color and the
        // article_index_item_line dimension.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(getResources().getColor(R.color.color_e9e9e9))
                        .sizeResId(R.dimen.article_index_item_line)
                        .build());
    }

    /**
     * 主动下拉刷新（预加载）
     */
    private void setPreLoading() {
        // Posting defers the call until the view's message queue runs. lazyLoad itself sends no
        // request; it only switches the refresh view on through setRefreshing(true, true).
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                // The post may run after onDestroyView, when ButterKnife.unbind has set this field
                // to null.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true, true);
                }
            }
        });
    }

    /**
     * 消除掉加载
     */
    private void dismissRefresh() {
        // Presenter callbacks can arrive after the view is unbound, so a null view is skipped.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 卸载控件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both bound view fields; later callbacks see them as null.
        ButterKnife.unbind(this);
    }

    /**
     * 计时
     */
    @Override
    public void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HEALTH_RECOMMEND_LIST);
    }

    /**
     * 计时结束
     */
    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HEALTH_RECOMMEND_LIST);
    }

    /**
     * 用于是否显示用户行为确认弹窗
     */
    private DialogAskIslikeFragment dialogAskIslikeFragment;

    /**
     * Time in ms of the last load started by loadDefaultData or lazyLoad; onRefresh does not
     * update it.
     */
    private long preRequestTime;

    /**
     * 按照规则显示用户行为确认弹窗
     */
    private void showAskIsLikeFragment() {
        try {
            InviteUtil mInviteUtil = InviteUtil.getInstance(mContext);
            // InviteUtil decides whether the dialog is due at all. If it is, a new dialog is shown
            // only when none exists yet or the existing one has no dialog.
            if (mInviteUtil.checkIsNeedShow()) {
                if (dialogAskIslikeFragment == null) {
                    dialogAskIslikeFragment = DialogAskIslikeFragment.newInstance();
                    dialogAskIslikeFragment.setCancelable(false);
                    dialogAskIslikeFragment.show(getChildFragmentManager(), "DialogAskIslikeFragment");

                } else if (dialogAskIslikeFragment.getDialog() == null) {
                    dialogAskIslikeFragment = null;
                    dialogAskIslikeFragment = DialogAskIslikeFragment.newInstance();
                    dialogAskIslikeFragment.setCancelable(false);
                    dialogAskIslikeFragment.show(getChildFragmentManager(), "DialogAskIslikeFragment");
                }
            }


        } catch (Exception e) {

        }

    }

}
