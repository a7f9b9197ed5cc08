/*
 * Shows one special topic: a header with its name and description above a paged list of its
 * articles, plus a share menu. For a positive id from the intent, onCreate asks the presenter for
 * the detail and the first page at the same time. The answers come back through showDetail and
 * showList in either order, and changeViewShow hides the loading layout only once both have
 * arrived. Later pages load through the scroll listener and onRefresh, using the stored PageBean.
 * The share dialog is filled from the loaded detail, and share callbacks record analytics and send
 * a share log through the presenter.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.SpecialArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.ArticleSpecialPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.ArticleSpecialView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SpecialArticleActivity extends BaseActivity implements ArticleSpecialView {
	private static final String TAG = SpecialArticleActivity.class.getSimpleName();

	private ArticleSpecialPresenter mPresenter;
	private PageBean<SpecialArticleBean> mPageBean;
	private ArrayList<SpecialArticleBean> mList;
	private SpecialArticleDetailBean mSpecialItem;
	private SpecialArticleListAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.rv_special_article)
	RecyclerView mListView;
	@Bind(R.id.ll_load)
	LinearLayout loadView;

	private int mSpecialId;
	/**
	 * The two load flags are set even when an answer carries no data, so an empty reply does not
	 * leave the loading layout up.
	 */
	private boolean isLoadListData = false;
	private boolean isLoadDetailData = false;
	private boolean isShowListView = false;

	private int lastVisibleItemPosition;

	// 分享监听
	private DxyShareListener shareListener = new DxyShareListener() {
		@Override
		public void onCancel(Platform platform) {
		}

		@Override
		public void onComplete(Platform platform) {
			// Analytics for a completed share are recorded for every platform, including copying
			// the link, before the platform-specific handling below.
			UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_SPECIAL_DETAIL_SHARE);
			DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_health_special_details",
					"app_e_v5_special_detail_share");
			// Each social platform shows the same success toast and, only once the detail has
			// loaded, logs the share with the topic id, its name and a platform code from "1" to
			// "5".
			switch (platform) {
				case SINAWEIBO:
					showToastMessage("分享成功");
					if (mSpecialItem != null) {
						mPresenter.shareLog(String.valueOf(mSpecialId), mSpecialItem.name, "1");
					}
					break;
				case WECHAT:
					showToastMessage("分享成功");
					if (mSpecialItem != null) {
						mPresenter.shareLog(String.valueOf(mSpecialId), mSpecialItem.name, "2");
					}
					break;
				case WECHATMOMENT:
					showToastMessage("分享成功");
					if (mSpecialItem != null) {
						mPresenter.shareLog(String.valueOf(mSpecialId), mSpecialItem.name, "3");
					}
					break;
				case QZONE:
					showToastMessage("分享成功");
					if (mSpecialItem != null) {
						mPresenter.shareLog(String.valueOf(mSpecialId), mSpecialItem.name, "4");
					}
					break;
				case QQ:
					showToastMessage("分享成功");
					if (mSpecialItem != null) {
						mPresenter.shareLog(String.valueOf(mSpecialId), mSpecialItem.name, "5");
					}
					break;
				// Copying the link shows a different toast and sends no share log.
				case COPYURL:
					showToastMessage("复制成功");
					break;
			}
		}

		@Override
		public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
			// Failures on every platform share one toast; a cancelled share does nothing.
			showToastMessage("分享失败");
		}
	};

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Example: if getBottomPos is 9, settling with row 9 or later last visible calls
			// onRefresh; stopping with row 8 last visible does not.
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
		setContentView(R.layout.activity_article_special);
		ButterKnife.bind(this);
		initToolBar(mToolbar);
		mToolbarView.setLeftTitle(getString(R.string.special_article_title));
		mToolbarView.setDisplayRight(false);
		getIntentExtra();
		loadView.setVisibility(View.VISIBLE);

		// The share manager is set up here, before the menu can open the share dialog.
		ShareManager.getInstance().init(this);
		mLayoutManager = new LinearLayoutManager(this);
		mListView.setLayoutManager(mLayoutManager);
		// The paging state, adapter and scroll listener are set up whatever the id is; only the
		// requests below depend on it.
		mPageBean = new PageBean<>();
		mList = new ArrayList<>();
		mAdapter = new SpecialArticleListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.addOnScrollListener(scrollListener);
		// Detail and first page are requested together. With a non-positive id, neither request is
		// sent, the presenter stays null and the loading layout remains.
		if (mSpecialId > 0) {
			mPresenter = new ArticleSpecialPresenter(mContext, this, TAG);
			mPresenter.getSpecialDetail(mSpecialId);
			mPresenter.getSpecialArticleList(mPageBean, mSpecialId);
		}

		// The entry event is recorded on every creation, whether or not an id was passed.
		UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_INTO_SPECIAL_DETAIL);
	}

	private void getIntentExtra() {
		// If the extras or the specialId key are missing, mSpecialId stays 0.
		if (getIntent().getExtras() != null) {
			mSpecialId = getIntent().getIntExtra("specialId", 0);
		}
	}

	// 创建右侧菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		// Returning true makes the share menu appear.
		return true;
	}

	// 添加菜单事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_share:
				// 添加分享代码
				ShareParamsBean mParams = new ShareParamsBean(3);
				mParams.setText("分享自 示例应用");
				if(mSpecialItem != null){
					// The detail's name fills the title resource and its id fills the link
					// resource, with the source query appended.
					mParams.setTitle(getString(R.string.article_special_share_title, mSpecialItem.name));
					mParams.setImageUrl(mSpecialItem.cover_small);
					mParams.setUrl(getString(R.string.article_special_share_url, mSpecialItem.id) + "?source=Android");
				} else {
					// Before the detail arrives, the title gets an empty name and the link uses id
					// 0.
					mParams.setTitle(getString(R.string.article_special_share_title,""));
					mParams.setImageUrl("http://assets.cdn.example/app/drugs2/img/108.png?t=1450764774000");
					mParams.setUrl(getString(R.string.article_special_share_url, 0) + "?source=Android");
				}
				DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
				dialog.setSinaWBShareType(2);
				// Routing the dialog's results to shareListener is what triggers the analytics and
				// share log for completed shares.
				dialog.setDXYListener(shareListener);
				dialog.show(getFragmentManager(), TAG);
				break;
		}
		// Every menu item is reported as handled, not only the share entry.
		return true;
	}

	@Override
	public void showList(PageBean<SpecialArticleBean> pageBean) {
		// A null page leaves the paging state and adapter unchanged but still counts as loaded.
		// Otherwise, the returned PageBean replaces the stored one, so the next request and
		// getIsHaveNextPage see the updated state.
		if (pageBean != null) {
			mPageBean = pageBean;
			mList = pageBean.getPageDatas();
			mAdapter.addList(mList);
		}
		isLoadListData = true;
		changeViewShow();
	}

	@Override
	public void showDetail(SpecialArticleDetailBean item) {
		// mSpecialItem is set before the header is built because addListHeaderView reads it, and
		// the share code uses it later; a null detail adds no header.
		if (item != null) {
			mSpecialItem = item;
			addListHeaderView();
		}
		isLoadDetailData = true;
		changeViewShow();
	}

	private void changeViewShow() {
		// The switch happens on the first call that finds both loads done; isShowListView stops
		// later page answers from repeating it.
		if (isLoadDetailData && isLoadListData && !isShowListView) {
			isShowListView = true;
			// The views are checked because unbind nulls them, and an answer can arrive after the
			// activity is destroyed.
			if (loadView != null) {
				loadView.setVisibility(View.GONE);
			}
			if (mListView != null) {
				mListView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addListHeaderView() {
		// The header is inflated without a parent, filled with the topic's name and description,
		// and handed to addHeadView.
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_special_article_list_header, null, false);
		TextView nameView = (TextView) view.findViewById(R.id.tv_special_article_list_name);
		TextView descView = (TextView) view.findViewById(R.id.tv_special_article_list_desc);
		nameView.setText(mSpecialItem.name);
		descView.setText(mSpecialItem.desc);
		mAdapter.addHeadView(view);
	}

	private void onRefresh() {
		// With no next page, the end footer is shown and no request is made; in both cases the
		// list jumps to its last position to bring the footer into view.
		if (mPageBean.getIsHaveNextPage()) {
			mAdapter.showFootProgress();
			mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
			mPresenter.getSpecialArticleList(mPageBean, mSpecialId);
		} else {
			mAdapter.showFootLoadEnd();
			mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
		}
	}

	private class SpecialArticleListAdapter extends RecyclerViewCommonAdapter<SpecialArticleBean> {

		public SpecialArticleListAdapter(Context mContext, ArrayList<SpecialArticleBean> list) {
			super(mContext, list, R.layout.view_article_commen_list_item);
		}

		@Override
		public void onListBindViewHolder(CommonViewHolder holder, final int position) {
			holder.setText(R.id.tv_article_common_item_title, getItem(position).getTitle());
			ImageView picImageView = (ImageView) holder.itemView.findViewById(R.id.iv_article_common_item_pic);
			// Every row's cover loads at a fixed 156 by 112 pixels, and the tag view is hidden.
			Glide.with(mContext).load(getItem(position).getCover_small())
					.apply(new RequestOptions()
							.override(156, 112))
					.into(picImageView);
			holder.setVisibility(R.id.tv_article_common_item_tag, View.GONE);
			// The row's position is fixed at bind time and used to look up the article id when the
			// row is tapped.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchActivity(ArticleDetailActivity.getCallingIntent(mContext, getItem(position).getId()));
				}
			});
		}
	}

	public static Intent getCallingIntent(Context context, int specialId) {
		// getIntentExtra reads this id back from the specialId key.
		Intent intent = new Intent(context, SpecialArticleActivity.class);
		intent.putExtra("specialId", specialId);
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts on each resume and ends in onPause, so both analytics calls stay
		// paired over each visible period.
		UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_HEALTH_SPECIAL_DETAILS);
		UmengAnalyticsUtil.PageResumeAnalytics(this);
		DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_health_special_details");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_HEALTH_SPECIAL_DETAILS);
		UmengAnalyticsUtil.PagePauseAnalytics(this);
		DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_health_special_details");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this call, the bound fields are null, which changeViewShow checks for.
		ButterKnife.unbind(this);
	}
}
