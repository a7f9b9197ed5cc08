/*
 * Runs a disease search for a keyword and shows the results as a paged list that loads more when
 * scrolled to its end. The keyword comes in the intent: onWindowInitialized picks the toolbar mode
 * and starts the first search. onSearchClick resets the list and asks SearchCommonPresenter for
 * the first page, and the presenter answers through showList, which appends each page. The scroll
 * listener tracks the last visible row; once scrolling stops at or past the adapter's bottom
 * position, onRefresh requests the next page with the stored PageBean or shows the end footer.
 * Tapping a row opens the disease detail screen.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DiseaseDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchDiseaseActivity extends BaseActivity implements SearchCommonView<SearchDiseaseBean> {
    private static final String TAG = SearchDiseaseActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    private SearchDiseaseViewAdapter mSearchDiseaseViewAdapter;
    private SearchCommonPresenter mSearchCommonPresenter;
    private PageBean<SearchDiseaseBean> mPageBean;
    /**
     * Updated by onScrolled on each scroll step and read when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Keyword of the current search, reused by onRefresh for later pages.
     */
    private String text;
    private boolean isShowSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        // Set here and set again in onWindowInitialized from the "search" extra.
        mToolbarView.setType(1);
        mToolbarView.getSearchView().setSearchIcon(R.mipmap.search_bar_illness);
        mLinearLayoutManager = new LinearLayoutManager(this.mContext);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading waits until scrolling comes to rest, so one fling past the bottom calls
                // onRefresh once rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mSearchDiseaseViewAdapter.getBottomPos()) {
                    onRefresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSearchCommonPresenter = new SearchCommonPresenter(this.mContext, TAG, this);
        mPageBean = new PageBean<>();
        // The adapter starts with the list of an empty PageBean; later pages are added through
        // addList.
        mSearchDiseaseViewAdapter = new SearchDiseaseViewAdapter(this.mContext, mPageBean.getPageDatas());
        mRvList.setAdapter(mSearchDiseaseViewAdapter);
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    public static Intent getCallingIntent(Context context, String key) {
        Intent intent = new Intent(context, SearchDiseaseActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * Passing false shows the keyword as a toolbar title instead of the search box.
     */
    public static Intent getCallingIntent(Context context, String key, boolean isShowSearch) {
        Intent intent = new Intent(context, SearchDiseaseActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("search", isShowSearch);
        return intent;
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        text = getIntent().getStringExtra("key");
        // The flag defaults to true, so intents from the one-argument overload keep the search
        // box.
        isShowSearch = getIntent().getBooleanExtra("search", true);
        if (isShowSearch) {
            mToolbarView.setType(1);
        } else {
            mToolbarView.setType(0);
            mToolbarView.setLeftTitle(text);
        }
        // With no key, the screen shows an empty list and waits for the user to search.
        if(!TextUtils.isEmpty(text)){
            onSearchClick(text);
        }
    }

    @Override
    public void onSearchClick(String text) {
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
        mToolbarView.getSearchView().setEditText(text);
        mToolbarView.getSearchView().getEditText().setSelection(text.length());
        this.text = text;
        llLoad.setVisibility(View.VISIBLE);
        // The list is cleared and a fresh PageBean is passed, so each new search starts from the
        // first page instead of continuing the previous search's paging.
        mSearchDiseaseViewAdapter.clear();
        mSearchCommonPresenter.requestDiseasePage(new PageBean<>(), text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SEARCH_2ND_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_2nd_disease");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SEARCH_2ND_DISEASE);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_2nd_disease");
    }

    @Override
    public void showList(PageBean<SearchDiseaseBean> mPageBean) {
        llLoad.setVisibility(View.GONE);
        // The returned PageBean replaces the field, so onRefresh reads its next-page flag and
        // passes it back to fetch the following page.
        this.mPageBean = mPageBean;
        // An empty page only shows a toast; rows already loaded stay in the list.
        if (this.mPageBean.getPageDatas().size() > 0) {
            mSearchDiseaseViewAdapter.addList(this.mPageBean.getPageDatas());
        } else {
            showToastMessage("没有查到数据");
        }
    }

    @Override
    public void showLikeCount(ArrayList<CommonLikeStatusBean> response) {

    }

    @Override
    public void showError(boolean isFirst) {

    }

    private void onRefresh() {
        // The next-page flag of the last page the presenter returned decides between loading more
        // and showing the end footer.
        if (mPageBean.getIsHaveNextPage()) {
            mSearchDiseaseViewAdapter.showFootProgress();
            // Scrolls to the last row so the footer just shown is in view.
            mLinearLayoutManager.scrollToPosition(mSearchDiseaseViewAdapter.getItemCount() - 1);
            mSearchCommonPresenter.requestDiseasePage(mPageBean, text);
        } else {
            mSearchDiseaseViewAdapter.showFootLoadEnd();
            mLinearLayoutManager.scrollToPosition(mSearchDiseaseViewAdapter.getItemCount() - 1);
        }
    }

    class SearchDiseaseViewAdapter extends RecyclerViewCommonAdapter<SearchDiseaseBean> {

        public SearchDiseaseViewAdapter(Context mContext, ArrayList<SearchDiseaseBean> list) {
            super(mContext, list, R.layout.view_search_disease_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            holder.setText(R.id.tv_title, getItem(position).getShowName());
            // The subtitle view is hidden on every row.
            holder.itemView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the row's id and shown name, looked up by the
                    // position captured when the row was bound.
                    launchActivity(DiseaseDetailActivity.getCallingIntent(mContext, getItem(position).getId(), getItem(position).getShowName()));
                }
            });
        }
    }
}
