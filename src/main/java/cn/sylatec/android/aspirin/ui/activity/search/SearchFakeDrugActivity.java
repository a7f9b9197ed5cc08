/*
 * Searches fake drug records by keyword and lists them page by page. A keyword entered in the
 * toolbar search box starts a first-page request through FakeDrugPresenter, which answers through
 * the SearchCommonView callbacks showList and showError. Scrolling to the end of the list asks for
 * the next page through onRefresh. mPageBean holds the last page received, and isLoading keeps the
 * scroll listener from firing overlapping requests. Tapping a row opens FakeDrugDetailActivity
 * with that record's fields.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.FakeDrugBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.FakeDrugPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.message.FakeDrugDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 搜索假药界面.
 */
public class SearchFakeDrugActivity extends BaseActivity implements SearchCommonView<FakeDrugBean> {

    public static final String TAG = SearchFakeDrugActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_fake_drug_rslt_rv)
    RecyclerView rvFakeDrug;
    @Bind(R.id.ll_not_found)
    LinearLayout mLlNotFound;
    @Bind(R.id.load_icon)
    ImageView loadIcon;
    @Bind(R.id.ll_load)
    LinearLayout llLoad;

    private PageBean<FakeDrugBean> mPageBean;
    private FakeDrugAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private FakeDrugPresenter mFakeDrugPresenter;

    /**
     * Set by the scroll listener before a page request and cleared only in showList and showError.
     */
    private boolean isLoading = false;
    /**
     * The keyword of the current search. onSearchClick compares against it to skip repeating the
     * same search, and onRefresh sends it again with each later page.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_drug_search);
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        // 搜索框样式
        mToolbarView.setType(1);
        // Pressing Enter in the search box searches its trimmed text. The listener returns true
        // for every key event.
        mToolbarView.getSearchView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSearchClick(mToolbarView.getSearchView().getEditText().getText().toString().trim());
                }
                return true;
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        rvFakeDrug.setLayoutManager(mLayoutManager);
        rvFakeDrug.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();

                // Loads more only when no request is running, the user scrolls downward and the
                // last item is visible. For example, with 20 rows, a last visible position of 19
                // is at least 19 and triggers the load.
                if (!isLoading && lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    isLoading = true;
                    onRefresh();
                }
            }
        });

        mFakeDrugPresenter = new FakeDrugPresenter(mContext, this, TAG);
        mPageBean = new PageBean<>();
        // The adapter starts from the empty page's data list, and later pages are appended with
        // addList.
        mAdapter = new FakeDrugAdapter(this, mPageBean.getPageDatas());
        rvFakeDrug.setAdapter(mAdapter);

        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    @Override
    public void onSearchClick(String text) {
        // Empty text and a repeat of the current keyword are ignored. Otherwise the list is
        // cleared and a fresh PageBean requests the first page.
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, keyWord)) {
            llLoad.setVisibility(View.VISIBLE);

            keyWord = text;
            mAdapter.clear();
            mFakeDrugPresenter.requestFakeDrug(new PageBean<FakeDrugBean>(), keyWord);
        }
    }

    @Override
    public void showList(PageBean<FakeDrugBean> mPageBean) {
        isLoading = false;
        llLoad.setVisibility(View.GONE);

        // Keeping the received page lets onRefresh test getIsHaveNextPage and pass this page back
        // for the following request.
        this.mPageBean = mPageBean;
        mLlNotFound.setVisibility(View.GONE);
        rvFakeDrug.setVisibility(View.VISIBLE);
        // Non-empty pages are appended. An empty page shows the not-found panel only when its
        // index is 0 or 1, so an empty later page leaves the shown results in place.
        if (this.mPageBean.getPageDatas().size() > 0) {
            mAdapter.addList(this.mPageBean.getPageDatas());
            mAdapter.notifyDataSetChanged();
        } else if (mPageBean.getPageIndex() == 0 || mPageBean.getPageIndex() == 1) {
            rvFakeDrug.setVisibility(View.GONE);
            mLlNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLikeCount(ArrayList<CommonLikeStatusBean> response) {
        //不需要点赞或取消点赞功能
    }

    @Override
    public void showError(boolean isFirst) {
        isLoading = false;
        llLoad.setVisibility(View.GONE);

        // A failed first page hides the list and shows the not-found view; a failed later page
        // keeps the results already shown.
        if (isFirst) {
            rvFakeDrug.setVisibility(View.GONE);
            mLlNotFound.setVisibility(View.VISIBLE);
        } else {
            mLlNotFound.setVisibility(View.GONE);
        }
    }

    private void onRefresh() {
        // Without a next page, the footer switches to its end state and isLoading stays true, so
        // further scrolling sends no request until showList or showError clears it.
        if (mPageBean.getIsHaveNextPage()) {
            mAdapter.showFootProgress();
            // Scrolling to the last item brings the footer row that was just shown into view.
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            mFakeDrugPresenter.requestFakeDrug(mPageBean, keyWord);
        } else {
            mAdapter.showFootLoadEnd();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SearchFakeDrugActivity.class);
    }

    private class FakeDrugAdapter extends RecyclerViewCommonAdapter<FakeDrugBean> {

        public FakeDrugAdapter(Context mContext, ArrayList<FakeDrugBean> list) {
            super(mContext, list, R.layout.view_search_fake_drug_list_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, final int position) {
            // Rows show only the product name and manufacturer; the other fields travel to the
            // detail page on click.
            holder.setText(R.id.fake_drug_name, getItem(position).getProductName());
            holder.setText(R.id.fake_drug_producer, getItem(position).getManufacturer());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up by the position captured when the row was bound.
                    FakeDrugBean bean = mAdapter.getItem(position);
                    launchActivity(FakeDrugDetailActivity.getCallingIntent(mContext, bean.getProductName(), bean.getCommonName(),
                            bean.getManufacturer(), bean.getSource(), bean.getPublishYear()));
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same page name, so both strings
        // must stay equal.
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_fakeDrug_search_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_fakeDrug_search_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
