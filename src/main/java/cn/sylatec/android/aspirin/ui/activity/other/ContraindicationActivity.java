/*
 * Lists the warning entries for one drug, given the drug's name and a warning id string as intent
 * extras. onCreate binds the views, reads the extras and builds a list whose header shows the drug
 * name. It then shows the loading panel and either asks a presenter for the entries or, with no
 * ids, goes straight to the empty panel. The presenter answers through showWarningInfo or
 * showError, and tapping an entry opens DrugInfoActivity for it. Analytics page timing is opened
 * in onResume and closed in onPause.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.DrugWarningInfoPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.view.DrugWarningInfoView;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.DrugInfoActivity;

import java.util.ArrayList;

public class ContraindicationActivity extends BaseActivity implements DrugWarningInfoView{
	/**
	 * Handed to the presenter as its tag; it holds the class's simple name.
	 */
	private static final Object TAG = ContraindicationActivity.class.getSimpleName();
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.rv_contraindication)
	RecyclerView mRecyclerView;
	@Bind(R.id.warning_info_header_empty)
	LinearLayout mEmptyView;
	@Bind(R.id.tv_drug_name_empty)
	TextView mTvEmptyDrugName;
	@Bind(R.id.ll_load)
	LinearLayout mLlLoad;
	private WarningInfoAdapter mAdapter;
	//药品名称
	private String drugName;
	/**
	 * Warning id string, passed whole to the presenter; when it is null or empty, no request is
	 * made.
	 */
	private String ids;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contraindication);
		ButterKnife.bind(this);
		initToolBar(mToolbar);
		mToolbarView.setLeftTitle(getString(R.string.drug_warning_info));
		// The extras must be read before InitView, since the header text uses drugName.
		initIntent();
		InitView();
		mLlLoad.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(ids)){
			DrugWarningInfoPresenter mPresenter = new DrugWarningInfoPresenter(mContext,this,TAG);
			mPresenter.selectWarningInfo(ids);
		}else {
			showEmptyResult();
		}
	}

	private void initIntent(){
		if (getIntent()!=null){
			drugName = getIntent().getStringExtra("drug_name");
			ids = getIntent().getStringExtra("warning_ids");
		}
	}
	//初始化
	private void InitView(){
        // Inflated without a parent and added as the adapter's head view, so the drug name sits
        // above the entries.
        RelativeLayout mDrugHeader = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_contraindication_header, null,false);
        TextView mTvDrugName = (TextView) mDrugHeader.findViewById(R.id.drug_name_warning_header);
        mTvDrugName.setText(drugName);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new WarningInfoAdapter(mContext, new ArrayList<WarningInfoBean>());
        mAdapter.addHeadView(mDrugHeader);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
		mEmptyView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}
	@Override
	public void showWarningInfo(ArrayList<WarningInfoBean> warningInfoBeans) {
		// Views are nulled by unbind in onDestroy, so a result arriving after that is dropped.
		if (mLlLoad == null){
			return;
		}
		mLlLoad.setVisibility(View.GONE);
		// Clearing first makes each result replace the list rather than append to it.
		mAdapter.clear();
		mAdapter.addList(warningInfoBeans);
		mAdapter.notifyDataSetChanged();
		mEmptyView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError() {
		if (mLlLoad !=null){
			mLlLoad.setVisibility(View.GONE);
			showEmptyResult();
		}
	}

	/**
	 * Shared by the no-ids path and a failed request; the empty panel repeats the drug name.
	 */
	private void showEmptyResult(){
		mRecyclerView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mTvEmptyDrugName.setText(drugName);
	}
	/**
	 * The extra keys must match those read in initIntent.
	 */
	public static Intent getCallingIntent(Context context,String drugName,String idString){
		Intent intent = new Intent(context,ContraindicationActivity.class);
		intent.putExtra("drug_name",drugName);
		intent.putExtra("warning_ids",idString);
		return intent;
	}
	private class WarningInfoAdapter extends RecyclerViewCommonAdapter<WarningInfoBean> {
		public WarningInfoAdapter(Context mContext, ArrayList<WarningInfoBean> list) {
			// Only the article_title view of this item layout is filled, with the entry's title.
			super(mContext, list, R.layout.view_author_published_article_item);
		}

		@Override
		public void onListBindViewHolder(CommonViewHolder holder, int position) {
			final WarningInfoBean bean = getItem(position);
			holder.setText(R.id.article_title, bean.title);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the drug detail screen with the entry's title and its id converted
					// with String.valueOf.
					launchActivity(DrugInfoActivity.getCallingIntent(mContext, bean.title,
							String.valueOf(bean.id)));
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page timing started here is ended in onPause with the same page keys.
		UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUG_WARING);
		UmengAnalyticsUtil.PageResumeAnalytics(this);
		DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_drug_waringInfo");

	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUG_WARING);
		UmengAnalyticsUtil.PagePauseAnalytics(this);
		DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_drug_waringInfo");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super and nulls the bound views, which the presenter callbacks check before
		// touching them.
		ButterKnife.unbind(this);
	}
}
