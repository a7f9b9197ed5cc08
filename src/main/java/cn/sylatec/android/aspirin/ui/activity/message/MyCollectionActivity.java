/*
 * Shows the user's saved articles as a paged vertical list, with an empty-state panel. onCreate
 * binds the views, builds the list and asks the presenter for page 1 of size 10. The presenter
 * answers through showCollectionList, which appends that page to the shared list and keeps it as
 * the latest page. Scrolling near the end asks for the next page, and two flags stop duplicate
 * requests and a duplicate end footer. Tapping an item logs an event and opens its article.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CollectionBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.CollectionPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CollectionAdapter;
import cn.sylatec.android.aspirin.ui.view.CollectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements CollectionView {

    /**
     * ButterKnife.bind in onCreate fills these fields, and unbind in onDestroy sets them back to
     * null.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_collection)
    RecyclerView rvCollection;
    @Bind(R.id.ll_empty)
    LinearLayout rlEmpty;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_desc)
    TextView tvEmptyDesc;

    private CollectionAdapter mCollectionAdapter;
    private CollectionPresenter mCollectionPresenter;
    /**
     * Latest page received, null until the first success. Its index drives requestNext, and its
     * next-page flag decides whether scrolling loads more.
     */
    private PageBean<CollectionBean.ItemsEntity> mPageBean;
    /**
     * Holds the items of every page loaded so far. The adapter is built on this list and is
     * refreshed with it after each append.
     */
    private List<CollectionBean.ItemsEntity> pageBeanList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True from the moment a next-page request is sent until showCollectionList handles the
     * answer, so further scrolls send no second request.
     */
    private boolean isContinueLoad = false; // 是否正在继续加载数据
    /**
     * Set once the end footer has been added, so it is added only once until a new page arrives.
     */
    private boolean isLoadComplete = false; // 是否加载完全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Must run before initToolBar and initRecyclerView, because both use the bound views.
        ButterKnife.bind(this);

        // 设置toolbar
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.msg_my_fav));
        mToolbarView.setDisplayRight(false);
        // 设置列表
        initRecyclerView();
        mCollectionPresenter = new CollectionPresenter(mContext, this, "MyCollectionActivity");

        // The first page is requested only after the list and adapter exist, so the answer has a
        // place to go.
        mCollectionPresenter.getCollectionList(mContext, "1", "10");
    }

    private void initRecyclerView() {
        // 创建一个linearlayoutmanager 对象
        mLinearLayoutManager = new LinearLayoutManager(this);
        // 设置RecyclerView 布局方式为竖向布局
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置recyclerView布局管理器为linearlayoutmanager
        rvCollection.setLayoutManager(mLinearLayoutManager);
        mCollectionAdapter = new CollectionAdapter(mContext, pageBeanList, onItemClickListener);
        // 设置recycleview的适配器
        rvCollection.setAdapter(mCollectionAdapter);
        rvCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items the threshold is position 16 (20 − 4). A downward scroll
                // (dy > 0) that shows position 16 or later triggers loading, and upward scrolls
                // never do.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // 判断是否正在继续加载数据，防止重复请求
                if (!isContinueLoad && lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    // 分页数据已经全部加载完毕，就不再执行后面的操作
                    if (mPageBean.getIsHaveNextPage()) {
                        // Set before the request goes out, so scroll events that arrive during
                        // loading skip this branch.
                        isContinueLoad = true;
                        isLoadComplete = false;
                        // This footer stays until showCollectionList removes it, whether the page
                        // succeeds or fails.
                        mCollectionAdapter.addLoadMoreItem();
                        requestNext();
                    } else {
                        if (!isLoadComplete) {
                            isLoadComplete = true;
                            mCollectionAdapter.addLoadCompleteItem();
                        }
                    }
                }
            }
        });
    }

    private CollectionAdapter.OnItemClickListener onItemClickListener = new CollectionAdapter.OnItemClickListener() {

        @Override
        public void onClick(CollectionBean.ItemsEntity item) {
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_MyCollection", "app_e_v5_Msg_MyCollection_Read");
            launchActivity(ArticleDetailActivity.getCallingIntent(mContext, item.getArticle_id()));
        }
    };

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MyCollectionActivity.class);
    }

    @Override
    public void showCollectionList(PageBean<CollectionBean.ItemsEntity> pageBean) {
        // rlEmpty is null after unbind in onDestroy, so an answer that arrives after the activity
        // is destroyed is dropped here.
        if (rlEmpty != null) {
            if (pageBean != null) {
                rlEmpty.setVisibility(View.GONE);
                rvCollection.setVisibility(View.VISIBLE);
                //刷新或开始加载
                //用于去掉加载后界面的底部加载条目
                mCollectionAdapter.removeLoadMoreItem();
                isContinueLoad = false;
                isLoadComplete = false;
                mPageBean = pageBean;
                // Appends rather than replaces, so page 2 follows page 1 in the same list.
                pageBeanList.addAll(pageBean.getPageDatas());
                mCollectionAdapter.updateData(pageBeanList);
            } else {
                // A failed page ends its loading, so the next scroll asks for it again.
                mCollectionAdapter.removeLoadMoreItem();
                isContinueLoad = false;
            }

            // True only while no page has ever arrived, for example when the first request failed.
            // A later failure leaves the loaded list showing.
            if (mPageBean == null) {
                rlEmpty.setVisibility(View.VISIBLE);
                // 请求数据为空
                tvEmptyDesc.setText(R.string.tip_empty_collection);
                rvCollection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载下一页
     */
    private void requestNext() {
        // 请求获取页面数据
        mCollectionPresenter.getCollectionList(mContext, String.valueOf(mPageBean.getPageIndex() + 1), "10");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Umeng信息统计
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_MYCOLLECTION);
        UmengAnalyticsUtil.PageResumeAnalytics(this);

        //信息统计
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_MyCollection");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Umeng信息统计
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_INTO_MYCOLLECTION);
        UmengAnalyticsUtil.PagePauseAnalytics(this);

        //信息统计
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_Msg_MyCollection");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null, which the rlEmpty check in showCollectionList relies on.
        ButterKnife.unbind(this);
    }
}
