/*
 * Searches articles by keyword and shows the results in a paged list with like counts. A search
 * clears the list and asks SearchCommonPresenter for a fresh first page. The presenter answers
 * through showList, which appends the page and then requests like counts for its ids; those counts
 * arrive in showLikeCount. Scrolling near the end loads the next page using the last returned
 * PageBean, and the isLoading flag keeps only one page request open at a time.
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
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.SearchCommonPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Classname: SearchArticleActivity
 */

public class SearchArticleActivity extends BaseActivity implements SearchCommonView<SearchArticleBean> {

	private static final String TAG = SearchArticleActivity.class
			.getSimpleName();
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.rv_list)
	RecyclerView mRvList;
	@Bind(R.id.load_icon)
	ImageView loadIcon;
	@Bind(R.id.ll_load)
	LinearLayout llLoad;

	/**
	 * Set when a scroll triggers paging and cleared in showList; while it is true, further scrolls
	 * request no pages.
	 */
	private boolean isLoading = false;
	private ArrayList<SearchArticleBean> mList;
	private SearchArticleViewAdapter mSearchArticleAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	private SearchCommonPresenter mSearchCommonPresenter;
	private PageBean<SearchArticleBean> mPageBean;
	private int lastVisibleItem;
	private boolean isShowSearch;
	private String text;
	/**
	 * Like statuses keyed by article id, kept across pages so each like-count reply can be matched
	 * against the whole list.
	 */
	private LinkedHashMap<Integer, CommonLikeStatusBean> tempBeanMap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_common);
		ButterKnife.bind(this);

		initToolBar(mToolbar);
		mToolbarView.setType(1);
		mToolbarView.getSearchView().setSearchIcon(R.mipmap.search_bar_article);
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mRvList.setLayoutManager(mLinearLayoutManager);
		mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				lastVisibleItem = mLinearLayoutManager
						.findLastVisibleItemPosition();
				int totalItemCount = mLinearLayoutManager.getItemCount();
				int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
				// With 20 items, a last visible position of 18 passes because 18 > 17; only
				// downward scrolling counts.
				if (!isLoading && lastVisibleItem > totalItemCount - 3
						&& dy > 0) {
					isLoading = true;

					onRefresh();

				}
			}
		});

		// The presenter reports back to this activity through the SearchCommonView methods.
		mSearchCommonPresenter = new SearchCommonPresenter(mContext, TAG, this);
		mList = new ArrayList<>();
		mPageBean = new PageBean<>();
		mSearchArticleAdapter = new SearchArticleViewAdapter(mContext, mList);
		mRvList.setAdapter(mSearchArticleAdapter);

		// The loading animation plays in the container that onSearchClick shows and showList
		// hides.
		Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
		tempBeanMap = new LinkedHashMap<>();
	}

	@Override
	public void onWindowInitialized() {
		super.onWindowInitialized();

		text = getIntent().getStringExtra("key");
		// The "search" extra defaults to true, so the single-argument getCallingIntent opens the
		// screen with the search bar shown.
		isShowSearch = getIntent().getBooleanExtra("search", true);
		if (isShowSearch) {
			mToolbarView.setType(1);
		} else {
			mToolbarView.setType(0);
			mToolbarView.setLeftTitle(text);
		}

		// A non-empty keyword starts a search at once; otherwise the screen waits for input.
		if (!TextUtils.isEmpty(text)) {
			onSearchClick(text);
		}

	}

	public static Intent getCallingIntent(Context context, String text) {
		Intent intent = new Intent(context, SearchArticleActivity.class);
		intent.putExtra("key", text);
		return intent;
	}
	public static Intent getCallingIntent(Context context, String text,boolean isShowSearch) {
		Intent intent = new Intent(context, SearchArticleActivity.class);
		intent.putExtra("key", text);
		intent.putExtra("search",isShowSearch);
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The page start here is paired with the page end in onPause under the same page names.
		UmengAnalyticsUtil.PageResumeAnalytics(mContext);
		UmengAnalyticsUtil.onPageStart("Page_sorsearch_more_article_list");
		DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_search_2rd_article");
	}

	@Override
	protected void onPause() {
		super.onPause();

		UmengAnalyticsUtil.PagePauseAnalytics(mContext);
		UmengAnalyticsUtil.onPageEnd("Page_sorsearch_more_article_list");
		DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_search_2rd_article");
	}

	@Override
	public void onSearchClick(String text) {
		UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SEARCH_KEYWORD);
		this.text = text;
		mToolbarView.getSearchView().setEditText(text);
		mToolbarView.getSearchView().getEditText().setSelection(text.length());
		llLoad.setVisibility(View.VISIBLE);

		// The old results are cleared and a new PageBean is sent, so the request starts from the
		// first page rather than where paging left off.
		mSearchArticleAdapter.clear();
		mSearchCommonPresenter.requestArticlePage(new PageBean<SearchArticleBean>(), text);
	}

	@Override
	public void showList(PageBean<SearchArticleBean> mPageBean) {
		llLoad.setVisibility(View.GONE);
		isLoading = false;
		// The returned PageBean replaces the stored one, so onRefresh pages on from it.
		this.mPageBean = mPageBean;
		ArrayList<SearchArticleBean> pageDatas = mPageBean.getPageDatas();
		if (pageDatas.size() > 0) {
			mSearchArticleAdapter.addList(pageDatas);
			List<String> idList = new ArrayList<>();
			for (SearchArticleBean bean : pageDatas) {
				idList.add(String.valueOf(bean.getId()));
			}
			// Like counts for this page arrive later through showLikeCount.
			mSearchCommonPresenter.requestLikeCount(1, idList);

		} else {
			// An empty page only shows a toast; no items are added.
			showToastMessage("没有查到数据");
		}

	}

	@Override
	public void showError(boolean isFirst) {

	}

	class SearchArticleViewAdapter extends RecyclerViewCommonAdapter<SearchArticleBean> {

		public SearchArticleViewAdapter(Context mContext, ArrayList<SearchArticleBean> list) {
			super(mContext, list, R.layout.view_search_article_list_item);
		}

		@Override
		public void onListBindViewHolder(CommonViewHolder holder, final int position) {
			holder.setText(R.id.tv_title, getItem(position).getArticle_title());
			TextView countView = (TextView) holder.getView(R.id.tv_article_content_like_count);
			int count = getItem(position).getLikeCount();
			// A count of zero or less hides the view.
			if (count > 0) {
				countView.setVisibility(View.VISIBLE);
				countView.setText(Html.fromHtml(String.format(
						getString(R.string.format_like_count),
						count)));
			} else {
				countView.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the article detail for the bound item's id.
					launchActivity(ArticleDetailActivity.getCallingIntent(mContext, getItem(position).getId()));
				}
			});
		}

		public void update(ArrayList<SearchArticleBean> list) {
			// Reassigns the activity's mList and redraws every row, which shows the merged like
			// counts.
			mList = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public void showLikeCount(ArrayList<CommonLikeStatusBean> response) {
		// A null or empty reply changes nothing.
		if (response != null && response.size() > 0) {
			for (CommonLikeStatusBean bean : response) {
				int objId = bean.getObj_id();
				tempBeanMap.put(objId, bean);
			}

			// Every loaded article is checked, not just the latest page; an article with no
			// matching status keeps its current count.
			for (SearchArticleBean bean : mList) {
				int articleId = bean.getId();
				if (tempBeanMap.containsKey(articleId)) {
					CommonLikeStatusBean commonLikeStatusBean = tempBeanMap.get(articleId);
					bean.setLikeCount(commonLikeStatusBean.getLike_count());
				}
			}

			mSearchArticleAdapter.update(mList);
		}
	}


	private void onRefresh() {

		// With a next page, a footer spinner is shown and the stored PageBean is requested.
		// Otherwise an end footer is shown, the list scrolls to its last item, and isLoading stays
		// set.
		if (mPageBean.getIsHaveNextPage()) {
			mSearchArticleAdapter.showFootProgress();

			mSearchCommonPresenter.requestArticlePage(mPageBean, text);
		} else {
			mSearchArticleAdapter.showFootLoadEnd();
			mLinearLayoutManager.scrollToPosition(mSearchArticleAdapter.getItemCount()-1);
		}
	}
}
