/*
 * Shows a paged list of articles recommended for one article id taken from the launching intent.
 * onCreate sets up the list, adapter and scroll listener, then asks the presenter for the first
 * page. The presenter answers through showList, which keeps the returned paging state and hands
 * the page to the adapter. When scrolling settles at the adapter's bottom position, onRefresh
 * either requests the next page with the stored PageBean or shows the end-of-list footer. Tapping
 * a row opens that article's detail screen.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.RecommendArticleBean;
import cn.sylatec.android.aspirin.presenter.RecommendArticlePresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.RecommendArticleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RecommendArticleActivity extends BaseActivity implements RecommendArticleView {
	private static final String TAG = RecommendArticleActivity.class.getSimpleName();

	private RecommendArticlePresenter mPresenter;
	private PageBean<RecommendArticleBean> mPageBean;
	private ArrayList<RecommendArticleBean> mList;
	private RecommendArticleListAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.rv_recommend_article)
	RecyclerView mListView;
	@Bind(R.id.ll_load)
	LinearLayout loadView;

	private int mArticleId;
	/**
	 * Set on the first answer so the loading layout is swapped for the list only once.
	 */
	private boolean isShowListView = false;

	/**
	 * Updated on every scroll event and read when scrolling settles to decide whether to load
	 * more.
	 */
	private int lastVisibleItemPosition;

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// More is loaded only once scrolling has settled, not on each scroll event. Example:
			// if getBottomPos reports 19 and the last visible position was 19, onRefresh runs; if
			// it was 18, nothing happens.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= mAdapter.getBottomPos()) {
				onRefresh();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_article);
		ButterKnife.bind(this);
		initToolBar(mToolbar);
		mToolbarView.setLeftTitle(getString(R.string.recommend_article_title));
		mToolbarView.setDisplayRight(false);
		loadView.setVisibility(View.VISIBLE);

		getIntentExtra();
		mLayoutManager = new LinearLayoutManager(this);
		mListView.setLayoutManager(mLayoutManager);

		// Without a positive id, the adapter, presenter and scroll listener are never created, so
		// no request is sent and the loading layout stays visible.
		if (mArticleId > 0) {
			mPageBean = new PageBean<>();
			mList = new ArrayList<>();
			mAdapter = new RecommendArticleListAdapter(this, mList);
			mListView.setAdapter(mAdapter);
			mListView.addOnScrollListener(scrollListener);

			mPresenter = new RecommendArticlePresenter(mContext, this, TAG);
			mPresenter.getRecommendArticleList(mPageBean, String.valueOf(mArticleId));
		}
	}

	private void getIntentExtra() {
		// If the extras bundle or the key is missing, mArticleId stays 0, and onCreate treats that
		// as nothing to load.
		if (getIntent().getExtras() != null) {
			mArticleId = getIntent().getIntExtra("articleId", 0);
		}
	}

	@Override
	public void showList(PageBean<RecommendArticleBean> pageBean) {
		// unbind in onDestroy nulls the bound views, so an answer that arrives after the activity
		// is destroyed stops here.
		if (loadView == null)
			return;
		if (pageBean != null) {
			// The stored PageBean is replaced by the returned one, so the next request and the
			// getIsHaveNextPage check use the latest paging state. mList then holds only this
			// page, which is passed to addList.
			mPageBean = pageBean;
			mList = pageBean.getPageDatas();
			mAdapter.addList(mList);
		}
		if (!isShowListView) {
			isShowListView = true;
			loadView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private void onRefresh() {
		// Both branches scroll to the last adapter position to bring the footer state just set
		// into view; only this branch asks for another page.
		if (mPageBean.getIsHaveNextPage()) {
			mAdapter.showFootProgress();
			mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
			mPresenter.getRecommendArticleList(mPageBean, String.valueOf(mArticleId));
		} else {
			mAdapter.showFootLoadEnd();
			mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
		}
	}

	private class RecommendArticleListAdapter extends RecyclerViewCommonAdapter<RecommendArticleBean> {

		public RecommendArticleListAdapter(Context mContext, ArrayList<RecommendArticleBean> list) {
			super(mContext, list, R.layout.view_article_commen_list_item);
		}

		@Override
		public void onListBindViewHolder(CommonViewHolder holder, final int position) {
			holder.setText(R.id.tv_article_common_item_title, getItem(position).getTitle());
			ImageView picImageView = (ImageView) holder.itemView.findViewById(R.id.iv_article_common_item_pic);
			// The cover is loaded at a fixed 156 by 112 pixel size rather than at the view's
			// measured size.
			Glide.with(mContext).load(getItem(position).getCover_small())
					.apply(new RequestOptions()
							.override(156, 112))
					.into(picImageView);
			holder.setVisibility(R.id.tv_article_common_item_tag, View.GONE);
			// position is captured when the row is bound and used to look up the article's id when
			// the row is tapped.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchActivity(ArticleDetailActivity.getCallingIntent(mContext, getItem(position).getId()));
				}
			});
		}
	}

	/**
	 * The id is stored under the articleId key that getIntentExtra reads back.
	 */
	public static Intent getCallingIntent(Context context, int specialId) {
		Intent intent = new Intent(context, RecommendArticleActivity.class);
		intent.putExtra("articleId", specialId);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
