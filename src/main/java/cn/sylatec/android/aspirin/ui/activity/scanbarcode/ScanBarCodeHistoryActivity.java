/*
 * Shows the drug just scanned, passed in the "drug" intent extra, above a list of earlier scans
 * stored in DrugHistoryDao. onCreate reads the extra, and initViews binds views and calls
 * loadHistory, which fills the list or shows the empty view. onCreateOptionsMenu then adds the
 * clear item only when history exists and stores the current drug in history. That insert happens
 * after loadHistory has built the adapter, so the list shown on this visit does not yet contain
 * it. onHistoryChanged is the HistoryListener callback that clears all history or removes one
 * entry and refreshes the visibility of the list, scroll area and clear item.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.history.DrugHistoryDao;
import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.HistoryListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanBarCodeHistoryActivity extends BaseActivity implements
		HistoryListener {

	private LinearLayout drugContainer;
	private LinearLayout historyContainer;
	private ListView drugListView;
	private ListView historyListView;
	private ScrollView scrollView;
	private RelativeLayout emptyView;
	private DrugHistoryAdapter historyAdapter;

	private Drug drug;

	private Toolbar toolbar;
	private MenuItem clearMenuItem;

	/**
	 * 输入有效期,返回过期状态并设置文字颜色
	 * 
	 * @param lSProductExpiryDate
	 *            有效期, 格式yyyy-MM-dd
	 * @param textView
	 *            显示状态的控件
	 * @return String 过期状态, 日期无法解析时为null
	 */
	public static String getExpiryStatus(String lSProductExpiryDate,
			TextView textView) {
		// Worked cases: expiry 45 days ahead gives days 45, which is over 30, so 45/30 = 1 and
		// "1个月后过期". Expiry 10 days ahead shows the date itself. An expiry date equal to today is
		// not expired. On a ParseException the TextView colour is left unchanged and null is
		// returned.
		String expiryDate = lSProductExpiryDate;
		String status = null;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date currentTime = new Date(); // 现在时间
			// Formatting and re-parsing truncates the current time to local midnight, so the
			// comparison is by calendar day only.
			Date now = df.parse(df.format(currentTime));
			Date expire = df.parse(expiryDate);
			Date d1 = now;
			Date d2 = expire;
			if (d1.getTime() > d2.getTime()) {
				status = "已过期, 禁用!";
				textView.setTextColor(Color.parseColor("#ec7063"));
			} else {
				long diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
				// Integer division drops any partial day.
				long days = diff / (1000 * 60 * 60 * 24);
				// 30天内过期提醒
				if (days > 30) {
					// Months are counted as 30 days and truncated, so 59 days still reads as one
					// month.
					long day = days / 30;
					status = day + "个月后过期";
					textView.setTextColor(Color.parseColor("#333333"));
				} else {
					status = expiryDate + "过期";
					textView.setTextColor(Color.parseColor("#333333"));
				}
			}
		} catch (ParseException e) {
		}
		return status;

	}

	/**
	 * loadHistory runs before showCurrentDrug. Its empty branch checks drug so that the scroll
	 * area stays visible when there is a current drug to show.
	 */
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.getBackground().setAlpha(255);
		toolbar.setTitle(getString(R.string.scanner_title));
		setSupportActionBar(toolbar);
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new HistoryNavigationClickListener(this));

		drugContainer = (LinearLayout) findViewById(R.id.layout_current_scanner);
		drugListView = (ListView) findViewById(R.id.list_current_scanner);
		historyContainer = (LinearLayout) findViewById(R.id.layout_history);
		historyListView = (ListView) findViewById(R.id.list_scanner_history);
		scrollView = (ScrollView) findViewById(R.id.layout_scan_history);
		emptyView = (RelativeLayout) findViewById(R.id.empty_item);

		loadHistory();

		if (drug != null) {
			showCurrentDrug();
		}
	}

	/**
	 * clearMenuItem is set only in onCreateOptionsMenu, so the null check covers calls made before
	 * the menu exists.
	 */
	private void loadHistory() {
		if (DrugHistoryDao.getInstance(context).getCount() > 0) {

			List<Drug> historyDrugs = DrugHistoryDao.getInstance(context)
					.getAll();

			historyAdapter = new DrugHistoryAdapter(this, historyDrugs);
			// Only the history list is editable; the adapter for the current drug is left at its
			// default.
			historyAdapter.setEditable(true);
			historyListView.setAdapter(historyAdapter);
			historyListView.setOnItemClickListener(itemClickListener);
			historyListView.setOnItemLongClickListener(itemLongClickListener);

			scrollView.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.VISIBLE);
		} else {
			if (drug == null) {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			historyContainer.setVisibility(View.GONE);
			if (clearMenuItem != null) {
				clearMenuItem.setVisible(false);
			}
		}
	}

	/**
	 * Wraps the single drug in a one-item list. It shares the item click listener but gets no
	 * long-click listener.
	 */
	private void showCurrentDrug() {
		drugContainer.setVisibility(View.VISIBLE);

		List<Drug> drugs = new ArrayList<Drug>();
		drugs.add(drug);

		DrugHistoryAdapter drugAdapter = new DrugHistoryAdapter(this, drugs);
		drugListView.setAdapter(drugAdapter);
		drugListView.setOnItemClickListener(itemClickListener);
	}

	/* Activity methods */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scanner_history);

		if (getIntent() != null) {
			drug = (Drug) getIntent().getSerializableExtra("drug");
		}

		initViews();
	}

	/**
	 * 有历史记录时显示清除按钮
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The history count is read before the current drug is inserted. If history was empty, the
		// clear item is not added on this visit even though the insert below makes history
		// non-empty.
		boolean result = true;
		int historyCount = DrugHistoryDao.getInstance(context).getCount();
		if (historyCount > 0) {
			getMenuInflater();
			getMenuInflater().inflate(R.menu.menu_history, menu);
			clearMenuItem = menu.findItem(R.id.menu_clear);
		}
		if (drug != null) {
			// 把最新的扫描记录删除再添加
			DrugHistoryDao.getInstance(context).removeByCode(drug.code);
			// The count is checked after removing this drug's own code, so a rescan only moves the
			// drug and does not trim. With 50 other entries the oldest is deleted, leaving 49, and
			// the insert brings it back to 50.
			if (DrugHistoryDao.getInstance(context).getCount() >= 50) {
				// 最多保存50条历史记录, 删除最老的一条
				DrugHistoryDao.getInstance(context).deleteOldest();
			}
			DrugHistoryDao.getInstance(context).insert(drug);
		}
		// Returns the scroll area to the top after the lists are filled.
		scrollView.scrollTo(0, 0);

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item id is handled here; every item falls through to the superclass.
		boolean result;
		switch (item.getItemId()) {
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private OnMenuItemClickListener menuItemClickListener = new HistoryMenuItemClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new HistoryItemLongClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(
			this);

	/**
	 * A null drug means clear all. Otherwise only that code is removed and the adapter is given a
	 * fresh getAll result. In both branches the scroll area stays visible while a current drug is
	 * shown.
	 */
	@Override
	public void onHistoryChanged(Drug drug) {
		if (drug == null) {
			// drug为空，清空历史记录
			DrugHistoryDao.getInstance(context).clear();
			// 隐藏历史记录界面
			historyContainer.setVisibility(View.GONE);
			if (this.drug == null) {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			if (clearMenuItem != null) {
				clearMenuItem.setVisible(false);
			}
		} else {
			DrugHistoryDao.getInstance(context).removeByCode(drug.code);
			if (DrugHistoryDao.getInstance(context).getCount() > 0) {
				scrollView.setVisibility(View.VISIBLE);
				List<Drug> historyDrugs = DrugHistoryDao.getInstance(context)
						.getAll();
				historyAdapter.setData(historyDrugs);
			} else {
				if (this.drug == null) {
					scrollView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				historyContainer.setVisibility(View.GONE);
				if (clearMenuItem != null) {
					clearMenuItem.setVisible(false);
				}
			}
		}
	}
}
