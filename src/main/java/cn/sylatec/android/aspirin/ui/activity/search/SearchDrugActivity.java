/*
 * Shows a paged list of drug search results for a keyword and lets the user open a drug or hand it
 * back to the caller. onWindowInitialized reads the keyword from the intent and calls
 * onSearchClick, which clears the list and asks SearchCommonPresenter for results. The presenter
 * answers through showList, which hides the loading view and appends the rows. When scrolling
 * stops at the bottom, onRefresh requests the next page using the last returned PageBean. A row
 * tap either returns the drug as a result or opens its detail screen, depending on the source
 * extra.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 搜索页：药品
 */
public class SearchDrugActivity extends BaseActivity implements SearchCommonView<SearchDrugBean> {

    private static final String TAG = SearchDrugActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last visible adapter position, refreshed on every scroll so that the idle check can compare
     * it with the adapter's bottom position.
     */
    private int lastVisibleItem;
    private SearchCommonPresenter mSearchCommonPresenter;
    private SearchDrugViewAdapter mSearchDrugViewAdapter;
    /**
     * Starts as an empty PageBean whose list backs the new adapter, then is replaced by each page
     * that showList receives. onRefresh reads its next-page flag and passes it back to fetch the
     * following page.
     */
    private PageBean<SearchDrugBean> mPageBean;
    /**
     * Current keyword, stored by onSearchClick so that later pages requested by onRefresh use the
     * same query.
     */
    private String text;

    /**
     * Mode taken from the "source" extra, 0 when absent, and checked on each row tap.
     */
    private int source;
    /**
     * Taken from the "search" extra, true when absent. false replaces the search field with a
     * plain title showing the keyword.
     */
    private boolean isShowSearch;

    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setType(1);
        mToolbarView.getSearchView().setSearchIcon(R.mipmap.search_bar_drugs);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More rows load only once scrolling has come to rest with the last visible row at
                // or past the adapter's bottom position, so a scroll triggers one check rather
                // than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= mSearchDrugViewAdapter.getBottomPos()) {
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
        // The adapter starts over this PageBean's list; later pages are appended to it with
        // addList.
        mSearchDrugViewAdapter = new SearchDrugViewAdapter(mContext, mPageBean.getPageDatas());
        mRvList.setAdapter(mSearchDrugViewAdapter);

        // Plays the loading drawable as an animated GIF in loadIcon.
        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onWindowInitialized() {
        super.onWindowInitialized();
        // Each getCallingIntent overload sets only some of these extras, so the rest fall back to
        // the defaults given here.
        text = getIntent().getStringExtra("key");
        source = getIntent().getIntExtra("source", 0);
        isShowSearch = getIntent().getBooleanExtra("search", true);
        if (isShowSearch) {
            mToolbarView.setType(1);
        } else {
            mToolbarView.setType(0);
            // Without the search field, the keyword becomes the toolbar title.
            mToolbarView.setLeftTitle(text);
        }
        // A missing or empty keyword leaves the list empty until the user searches; otherwise the
        // search starts at once.
        if (!TextUtils.isEmpty(text)) {
            onSearchClick(text);
        }
    }

    /**
     * Carries only the keyword, so the screen opens with the search field, and a row tap opens the
     * drug detail.
     */
    public static Intent getCallingIntent(Context context, String key) {
        Intent intent = new Intent(context, SearchDrugActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * source 1001 (dose reminder) or 1002 (drug box) makes the tapped drug go back as the result.
     */
    public static Intent getCallingIntent(Context context, String key, int source) {
        Intent intent = new Intent(context, SearchDrugActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("source", source);
        return intent;
    }

    /**
     * Passing false shows the keyword as a title instead of an editable search field.
     */
    public static Intent getCallingIntent(Context context, String key, boolean isShowSearch) {
        Intent intent = new Intent(context, SearchDrugActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("search", isShowSearch);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page start here is matched by an end with the same page name in onPause.
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_sorsearch_more_drugs_list");
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_2rd_drugs");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        UmengAnalyticsUtil.onPageEnd("Page_sorsearch_more_drugs_list");
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_2rd_drugs");
    }

    @Override
    public void onSearchClick(String text) {
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
        // Writes the query back into the search field with the cursor at its end; text must be
        // non-null because its length is read.
        mToolbarView.getSearchView().setEditText(text);
        mToolbarView.getSearchView().getEditText().setSelection(text.length());
        llLoad.setVisibility(View.VISIBLE);
        this.text = text;
        // Clearing first keeps rows from the previous query out of the new results. A new PageBean
        // is passed rather than mPageBean so the request does not continue the old query's paging.
        mSearchDrugViewAdapter.clear();
        mSearchCommonPresenter.requestDrugPage(new PageBean<SearchDrugBean>(), text);
    }

    @Override
    public void showList(PageBean<SearchDrugBean> mPageBean) {
        llLoad.setVisibility(View.GONE);
        // The returned page is kept so onRefresh can ask for the one after it. An empty page
        // appends nothing and shows a no-results toast instead.
        this.mPageBean = mPageBean;
        if (this.mPageBean.getPageDatas().size() > 0) {
            mSearchDrugViewAdapter.addList(this.mPageBean.getPageDatas());
        } else {
            showToastMessage("没有查到数据");
        }
    }

    @Override
    public void showError(boolean isFirst) {

    }

    @Override
    public void showLikeCount(ArrayList<CommonLikeStatusBean> mList) {

    }

    private void onRefresh() {
        // With another page available, show the footer spinner and request the next page;
        // otherwise show the end-of-list footer. Both branches scroll to the last item so the
        // footer is visible.
        if (mPageBean.getIsHaveNextPage()) {
            mSearchDrugViewAdapter.showFootProgress();
            mLinearLayoutManager.scrollToPosition(mSearchDrugViewAdapter.getItemCount() - 1);
            mSearchCommonPresenter.requestDrugPage(mPageBean, text);
        } else {
            mSearchDrugViewAdapter.showFootLoadEnd();
            mLinearLayoutManager.scrollToPosition(mSearchDrugViewAdapter.getItemCount() - 1);
        }
    }

    /**
     * Binds one search result per row and decides what a tap on it does.
     */
    class SearchDrugViewAdapter extends RecyclerViewCommonAdapter<SearchDrugBean> {

        public SearchDrugViewAdapter(Context context, ArrayList<SearchDrugBean> list) {
            super(context, list, R.layout.view_search_drug_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            TextView title = holder.getView(R.id.tv_title);
            // The common name is parsed as HTML, so any markup in it is rendered rather than shown
            // as text.
            title.setText(Html.fromHtml(getItem(position).getCommonName()));
            TextView subTitle = holder.getView(R.id.tv_sub_title);
            subTitle.setText(getItem(position).getCompany());
            // A yb of 1 shows the social-security tag. Any other value hides it with INVISIBLE,
            // which keeps its layout space.
            if (getItem(position).getYb() == 1) {
                holder.setVisibility(R.id.tv_social_security, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_social_security, View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Sources 1001 and 1002 both finish with the tapped bean as the Parcelable
                    // "data" extra and differ only in result code, 20001 versus 20002. Any other
                    // source, including the default 0, opens the drug screen with the drug's id,
                    // common name and company.
                    if (source == 1001) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Parcelable) getItem(position));
                        setResult(20001, intent);
                        finish();
                    } else if (source == 1002) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Parcelable) getItem(position));
                        setResult(20002, intent);
                        finish();
                    } else {
                        launchActivity(DrugMultipleActivity.getCallingIntent(mContext,
                                getItem(position).getDrugId(), getItem(position).getCommonName(), getItem(position).getCompany()));
                    }
                }
            });
        }
    }
}
