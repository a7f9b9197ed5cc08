/*
 * Searches published fake-drug records by name and lists them inside a scroll view. One button
 * toggles between starting a search and resetting it, depending on whether results are shown.
 * Paging is held in the static FakeDrug.page and FakeDrug.totalPages, so it is shared with the
 * FakeDrug entity and any code that reads them. Results go into the drugs list the adapter holds,
 * and showResult switches between the empty card and the list.
 */
package cn.sylatec.android.aspirin.ui.activity.fakedrug;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.entity.drug.FakeDrug;
import cn.sylatec.android.aspirin.ui.adapter.FakeDrugAdapter;
import cn.sylatec.android.aspirin.ui.adapter.FakeDrugItemListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.android.volley.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FakeDrugActivity extends BaseActivity implements View.OnClickListener {

	private Toolbar toolbar;
	private ScrollView scrollView;
	private RecyclerView resultList;
	private ImageView clearButton;
	private Button reportButton;
	private CardView emptyCard;
	private LinearLayoutManager layoutManager;
	private FakeDrugAdapter adapter;
	EditText searchEdit;
	List<FakeDrug> drugs;
	String keyword;
	/**
	 * Set while a request is running so the button cannot start a second search.
	 */
	boolean searching = false;
	/**
	 * Decides whether the button resets the search or starts a new one.
	 */
	private boolean resultShown = false;
	int resultCount = 0;
	ProgressDialog progressDialog;

	private FakeDrugItemListener itemListener = new DrugItemClickListener(this);

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private TextView.OnEditorActionListener editorListener = new SearchActionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903133);
		initViews();
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		emptyCard = (CardView) findViewById(R.id.empty_drug_layout);
		resultList = (RecyclerView) findViewById(R.id.drug_list);
		reportButton = (Button) findViewById(R.id.drug_button);
		scrollView = (ScrollView) findViewById(R.id.parent_scroller);

		reportButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorListener);
		layoutManager = new LinearLayoutManager(context);

		clearButton.setOnClickListener(FakeDrugActivity.this);
		resultList.setLayoutManager(layoutManager);
		toolbar.setTitle("虚假药品曝光");
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2130837826);

		toolbar.setNavigationOnClickListener(new FakeDrugNavListener(this));

		drugs = new ArrayList<>();
		adapter = new FakeDrugAdapter(context, drugs, itemListener);
		resultList.setAdapter(adapter);
		// Static paging is reset so this screen does not continue a previous instance's paging.
		FakeDrug.page = 0;
		// Any touch on the scroll view hides the keyboard; returning false lets the scroll still
		// happen.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
	}

	private String getTypeName(int type) {
		return context.getResources().getStringArray(2131099649)[type];
	}

	final void retrySearch() {
		// Retries only once paging has begun, that is when page is not 0.
		if (FakeDrug.page != 0) search();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS keeps the keyboard open if the user opened it explicitly.
		final int flag = InputMethodManager.HIDE_NOT_ALWAYS;
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), flag);
		}
	}

	final void search() {

		// A request goes out for the first page or while page is below totalPages; with page 3 and
		// totalPages 3 nothing is sent.
		if (FakeDrug.page == 0 || FakeDrug.page < FakeDrug.totalPages) {
			RequestManager.add(new JsonRequest(Request.Method.GET,
					FakeDrug.buildUrl(context, keyword),
					new QuerySuccessListener(this), new QueryErrorListener(this)));
		}
	}

	final void showResult() {
		resultShown = true;
		clearButton.setImageResource(2130837830);
		searching = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (drugs.size() == 0) {
			emptyCard.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
		} else {
			// The list is given the full height of its rows at 72dp each, so the outer scroll view
			// scrolls it as a whole; 5 results give 360dp in pixels.
			int height = drugs.size() * AppUtils.dp2px(context, 72.0F);
			resultList.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));

			emptyCard.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	final void resetSearch() {
		// Paging returns to 0 so the next search starts over; the drugs list itself is not cleared
		// here.
		FakeDrug.page = 0;
		resultShown = false;
		if (!TextUtils.isEmpty(searchEdit.getText())) {
			searchEdit.setText("");
		}
		clearButton.setImageResource(2130837756);
		emptyCard.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
	}

	final boolean checkInput() {
		// Only an exactly empty field is rejected; text made of spaces passes and is trimmed to an
		// empty keyword before the search.
		if (searchEdit != null && "".equals(searchEdit.getText().toString())) {
			showToast("请输入药品名称");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.clear_btn:
				if (resultShown) {
					resetSearch();
				} else if (searching) {
					showToast("正在搜索，请稍后！");
				} else if (checkInput()) {
					progressDialog = AppUtils.showLoading(FakeDrugActivity.this);
					searching = true;
					hideKeyboard();
					keyword = searchEdit.getText().toString().trim();
					search();
				}
				break;

			case R.id.drug_button:

				// Reporting needs a logged-in account; otherwise the login activity is started
				// instead.
				if (account.isLoggedIn()) {
					Intent intent = new Intent(context, ReportFakeDrugActivity.class);
					resetSearch();
					startActivity(intent);
				} else {
					showToast("请先登录");
					startActivityWithLogin(new Intent(context, SSODoctorActivity.class), false);
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Page_fake_adv");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_fake_adv");
	}

}
