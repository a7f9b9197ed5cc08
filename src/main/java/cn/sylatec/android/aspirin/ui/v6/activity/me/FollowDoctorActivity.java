/*
 * Shows the doctors the user follows as a paged list of 10 items per page, loaded through
 * DoctorPresenter. Every onResume reloads page 1, and scrolling near the bottom requests the next
 * page. isContinueLoad keeps only one request in flight, and a footer added to the adapter shows
 * loading or the end of the list. showSuccessData and showFail clear the loading flag, while
 * mFollowDoctorListBean, the last non-empty response, supplies the page numbers the scroll
 * listener compares. Tapping a row opens DoctorDetailActivity for that doctor.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorListBean;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.FollowDoctorAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

/**
 * 关注医生的列表
 */
public class FollowDoctorActivity extends BaseActivity implements CommonView<UserFollowDoctorListBean> {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_follow_doctor)
    RecyclerView mListView;

    private DoctorPresenter mPresenter;

    private FollowDoctorAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * 是否正在加载中
     **/
    private boolean isContinueLoad = false;
    /**
     * 是否加载完成
     **/
    private boolean isLoadComplete = false;

    /**
     * Set only from a response with at least one item; while it is null the scroll listener
     * requests nothing and showFail shows the empty state.
     */
    private UserFollowDoctorListBean mFollowDoctorListBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_doctor);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.follow_doctor_title));
        mPresenter = new DoctorPresenter(mContext);

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new FollowDoctorAdapter(mContext);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                // Fires when no page is loading, the user scrolls down, and the last visible
                // position is within two of the item count: with 10 items, position 8 or later
                // qualifies, since 8 >= 10 - 2.
                if (!isContinueLoad && (lastVisibleItem >= (totalItemCount - 2)) && dy > 0) {
                    if (mFollowDoctorListBean != null) {
                        int pageIndex = mFollowDoctorListBean.getData().getPage_index();
                        int totalPages = mFollowDoctorListBean.getData().getTotal_pages();
                        // With page_index 2 of total_pages 3 the next request is page 3; once
                        // page_index reaches total_pages the end footer is added, and
                        // isLoadComplete keeps further scrolls from adding it again.
                        if (pageIndex < totalPages) {
                            //加载更多数据
                            isContinueLoad = true;
                            isLoadComplete = false;
                            // Footer type 1 marks a page in progress; type 2, also used by
                            // showFail, marks the end of the list.
                            mAdapter.addLoadBottomItem(1);
                            loadData(mFollowDoctorListBean.getData().getPage_index() + 1);
                        } else {
                            //只显示一次加载完成
                            if (!isLoadComplete) {
                                isLoadComplete = true;
                                mAdapter.addLoadBottomItem(2);
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart("Page_Me_follow_list");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        // Reloads from page 1 on every resume, including the first one after onCreate, with 10
        // items per page as set in loadData.
        loadData(1);
    }


    /**
     * 加载
     *
     * @param pageIndex 需要查询的页数
     */
    private void loadData(int pageIndex) {
        mPresenter.getFollowedDoctorList(this, pageIndex, 10);
    }


    @Override
    public void showSuccessData(UserFollowDoctorListBean bean) {
        // Both flags reset on every response, so a later scroll may request again or show the end
        // footer again.
        isContinueLoad = false;
        isLoadComplete = false;
        if (bean != null && bean.getData() != null && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
            mFollowDoctorListBean = bean;
            //判断当前是哪一页,刷新数据的时候
            int pageIndex = bean.getData().getPage_index();
            mAdapter.updateData(bean.getData().getItems(), pageIndex);
        } else {
            // An empty response clears the adapter even if earlier pages were loaded, while
            // mFollowDoctorListBean keeps its previous value.
            mAdapter.setEmpty();
        }
    }

    @Override
    public void showFail(String errorMessage) {
        isContinueLoad = false;
        // With nothing loaded yet the list shows as empty; otherwise the loaded rows stay and
        // footer type 2 is appended.
        if (mFollowDoctorListBean == null) {
            mAdapter.setEmpty();
        } else {
            mAdapter.addLoadBottomItem(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records this page's statistics name in the shared application field before the analytics
        // page end, which pairs with onPageStart in onResume.
        AspirinApplication.STATISTICS_RPG = "app_p_Mine_doctorfollowed";
        UmengAnalyticsUtil.onPageEnd("Page_Me_follow_list");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    FollowDoctorAdapter.OnItemClickListener onItemClickListener
            = new FollowDoctorAdapter.OnItemClickListener() {
        @Override
        public void OnClick(UserFollowDoctorListBean.DataBean.ItemsBean item) {
            startActivity(DoctorDetailActivity.getCallingIntent(mContext, item.getId()));
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, FollowDoctorActivity.class);

    }

}
