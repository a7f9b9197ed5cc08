/*
 * Lists the warnings for one drug. The drug name from the "drus_name" extra is the header row, and
 * WarningInfoBean rows come from WarningInfoPresenter for the ids in the "waring_ids" extra. When
 * there are no ids, no request is made and the list gets null data at once, the same call that
 * hideProgress makes.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.presenter.drug.WarningInfoPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.adapter.ContraindicationHeaderAdapter;
import cn.sylatec.aspirin.clovedoctor.ui.adapter.WarningInfoAdapter;
import cn.sylatec.aspirin.clovedoctor.ui.view.WarningListView;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;

// 警告信息列表
public class ContraindicationActivity extends BaseSupportActivity implements WarningListView {
	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private String drugName;
	private String warningIds;

	private LoadMoreAdapter adapter;

	/**
	 * Binds the toolbar and list; it must run before initToolbar and the RecyclerView setup.
	 */
	private void onCountdownFinished() {
		toolbar = findViewById(R.id.toolbar);
		recyclerView = findViewById(R.id.rv_contraindication);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clove_activity_contraindication);
		onCountdownFinished();
		initToolbar(toolbar);
		titleBar.setLeftTitle(getString(R.string.drug_warning_info));
		if (getIntent() != null) {
			drugName = getIntent().getStringExtra("drus_name");
			warningIds = getIntent().getStringExtra("waring_ids");
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new LoadMoreAdapter();
		// Rows are rendered by item class: the String item uses the header adapter, and
		// WarningInfoBean items use the warning adapter.
		adapter.register(String.class, new ContraindicationHeaderAdapter());
		adapter.register(WarningInfoBean.class, new WarningInfoAdapter());
		adapter.setEmptyTitle(
				getString(R.string.no_drug_warning_info),
				R.drawable.ic_currency_empty);
		recyclerView.setAdapter(adapter);
		// The drug name is added first so the header sits above any warnings.
		adapter.addItem(drugName);

		// Only a non-empty id string triggers a request; the presenter calls back into
		// showWarnings or hideProgress.
		if (!TextUtils.isEmpty(warningIds)) {
			WarningInfoPresenter presenter = new WarningInfoPresenter(context, this);
			presenter.loadWarningInfo(warningIds);
		} else {
			adapter.setData(false, null);
		}
	}

	@Override
	public void showWarnings(ArrayList<WarningInfoBean> warnings) {
		adapter.setData(false, warnings);
	}

	@Override
	public void hideProgress() {
		// Passes null data, the same call used when there are no ids.
		adapter.setData(false, null);
	}
}
