/*
 * Shows paged Q&A search results for a keyword, with a like count that is fetched separately for
 * each item. onWindowInitialized reads the intent and calls onSearchClick; the presenter returns
 * pages through showList, and stopping at the list bottom calls onRefresh for the next page. Each
 * non-empty page is appended both to the adapter and to mList, and that page's ids are sent to
 * requestLikeCount. The answer arrives in showLikeCount, which writes the counts into the mList
 * items and gives the adapter a fresh copy of mList. A new search clears mList and the adapter
 * together.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搜索页：问答
 */
public class SearchFaqActivity extends BaseActivity implements SearchCommonView<SearchFaqBean> {

    private static final String TAG = SearchFaqActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last visible adapter position, updated while scrolling and compared with the adapter's
     * bottom position once scrolling stops.
     */
    private int lastVisibleItem;
    private SearchCommonPresenter mSearchCommonPresenter;
    private SearchFaqViewAdapter mSearchFaqViewAdapter;
    /**
     * Latest page from showList. onRefresh reads its next-page flag and passes it back to fetch
     * the page after it.
     */
    private PageBean<SearchFaqBean> mPageBean;
    /**
     * Current query, reused by onRefresh for every later page.
     */
    private String text;
    /**
     * From the "search" extra, true when absent. false shows the keyword as a title instead of a
     * search field.
     */
    private boolean isShowSearch;

    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;
    /**
     * Every result loaded for the current query, across all pages. showLikeCount writes counts
     * into these objects and hands them to the adapter.
     */
    private List<SearchFaqBean> mList;
    /**
     * Like status keyed by object id. Entries build up across responses and are not cleared on a
     * new search, so a later status for the same id overwrites the earlier one.
     */
    private LinkedHashMap<Integer, CommonLikeStatusBean> tempBeanMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setType(1);
        mToolbarView.getSearchView().setSearchIcon(R.mipmap.search_bar_qa);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests more only when scrolling is idle and the last visible row has reached
                // the adapter's bottom position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mSearchFaqViewAdapter.getBottomPos()) {
                    onRefresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSearchCommonPresenter = new SearchCommonPresenter(mContext, TAG, this);
        mPageBean = new PageBean<>();
        mSearchFaqViewAdapter = new SearchFaqViewAdapter(mContext, mPageBean.getPageDatas());
        mRvList.setAdapter(mSearchFaqViewAdapter);

        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
        // Both collections must exist before the first showList or showLikeCount call reaches
        // them.
        mList = new ArrayList<>();
        tempBeanMap = new LinkedHashMap<>();
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        text = getIntent().getStringExtra("key");
        // Defaults to true, so an intent carrying only the keyword keeps the search field.
        isShowSearch = getIntent().getBooleanExtra("search", true);
        if (isShowSearch) {
            mToolbarView.setType(1);
        } else {
            mToolbarView.setType(0);
            mToolbarView.setLeftTitle(text);
        }
        // The search starts immediately only for a non-empty keyword.
        if (!TextUtils.isEmpty(text)) {
            onSearchClick(text);
        }
    }

    public static Intent getCallingIntent(Context context, String key) {
        Intent intent = new Intent(context, SearchFaqActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * Passing false shows the keyword as the toolbar title instead of an editable search field.
     */
    public static Intent getCallingIntent(Context context, String key, boolean isShowSearch) {
        Intent intent = new Intent(context, SearchFaqActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("search", isShowSearch);
        return intent;
    }

    @Override
    public void onSearchClick(String text) {
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
        mToolbarView.getSearchView().setEditText(text);
        // Puts the cursor after the query, which reads text's length, so text must be non-null.
        mToolbarView.getSearchView().getEditText().setSelection(text.length());
        llLoad.setVisibility(View.VISIBLE);
        this.text = text;
        // Clearing the adapter and mList together keeps rows and like counts from the previous
        // query out of the new one. A new PageBean starts fresh paging.
        mSearchFaqViewAdapter.clear();
        mList.clear();
        mSearchCommonPresenter.requestFaqPage(new PageBean<SearchFaqBean>(), text);
    }

    @Override
    public void showList(PageBean<SearchFaqBean> mPageBean) {
        llLoad.setVisibility(View.GONE);
        this.mPageBean = mPageBean;
        // An empty page shows a no-results toast and sends no like-count request.
        ArrayList<SearchFaqBean> pageDatas = this.mPageBean.getPageDatas();
        if (pageDatas.size() > 0) {
            mList.addAll(pageDatas);
            mSearchFaqViewAdapter.addList(pageDatas);

            List<String> idList = new ArrayList<>();
            for (SearchFaqBean faqBean : pageDatas) {
                // Ids go to the presenter as strings, and only this page's ids are sent, since
                // earlier pages already had their counts requested.
                idList.add(String.valueOf(faqBean.id));
            }
            mSearchCommonPresenter.requestLikeCount(3, idList);
        } else {
            showToastMessage("没有查到数据");
        }
    }

    @Override
    public void showError(boolean isFirst) {

    }

    @Override
    public void showLikeCount(ArrayList<CommonLikeStatusBean> mList) {
        // A null or empty response changes nothing.
        if (mList != null && mList.size() > 0) {
            for (CommonLikeStatusBean statusBean : mList) {
                int id = statusBean.getObj_id();
                tempBeanMap.put(id, statusBean);
            }
            // Walks every loaded item, not just the latest page, so an item whose id is absent
            // from the response keeps its count. For example, with items 5 and 6 and a response
            // holding obj_id 6 with 12 likes, item 6 gets 12 and item 5 is left as it was.
            for (SearchFaqBean faqBean : this.mList) {
                int faqId = faqBean.id;
                if (tempBeanMap.containsKey(faqId)) {
                    CommonLikeStatusBean statusBean = tempBeanMap.get(faqId);
                    faqBean.like_count = statusBean.getLike_count();
                }
            }
            // The cast holds because onCreate creates mList as an ArrayList.
            mSearchFaqViewAdapter.update((ArrayList<SearchFaqBean>) this.mList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_sorsearch_more_faq_list");
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_2rd_faq");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd("Page_sorsearch_more_faq_list");
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_2rd_faq");
    }

    private void onRefresh() {
        // With another page, show the footer spinner and request it; otherwise show the
        // end-of-list footer. Both branches scroll to the last item so the footer comes into view.
        if (mPageBean.getIsHaveNextPage()) {
            mSearchFaqViewAdapter.showFootProgress();
            mLinearLayoutManager.scrollToPosition(mSearchFaqViewAdapter.getItemCount() - 1);
            mSearchCommonPresenter.requestFaqPage(mPageBean, text);
        } else {
            mSearchFaqViewAdapter.showFootLoadEnd();
            mLinearLayoutManager.scrollToPosition(mSearchFaqViewAdapter.getItemCount() - 1);
        }
    }

    class SearchFaqViewAdapter extends RecyclerViewCommonAdapter<SearchFaqBean> {

        public SearchFaqViewAdapter(Context context, ArrayList<SearchFaqBean> list) {
            super(context, list, R.layout.view_search_faq_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            // Each row shows the question title and, when there is one, its like count.
            holder.setText(R.id.tv_title, getItem(position).title);
            TextView countView = holder.getView(R.id.tv_faq_content_like_count);
            int likeCount = getItem(position).like_count;
            // The count is shown only when positive: 3, for example, is formatted through
            // format_like_count and parsed as HTML. Zero or less hides the view with GONE so it
            // takes no space.
            if (likeCount > 0) {
                countView.setVisibility(View.VISIBLE);
                countView.setText(Html.fromHtml(String.format(getString(R.string.format_like_count), likeCount)));
            } else {
                countView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the item's numeric id passed as a string.
                    launchActivity(FaqDetail2Activity.getCallingIntent(mContext, String.valueOf(getItem(position).id)));
                }

            });
        }

        public void update(ArrayList<SearchFaqBean> mList) {
            // Replaces the adapter's list with a copy of the given list, so later changes to the
            // activity's mList reach the adapter only through addList or another update.
            // notifyDataSetChanged redraws every row, because any of their counts may have
            // changed.
            this.mList = new ArrayList<>(mList);
            notifyDataSetChanged();
        }
    }
}
