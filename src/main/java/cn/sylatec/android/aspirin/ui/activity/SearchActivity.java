/*
 * Search screen with a keyword box, three category tabs and one frame that holds a default
 * fragment, a keyword result list or a name list. The tabs, the search button, the IME search
 * action and the Enter key all lead to doSearch. doSearch checks the keyword length for the
 * current category, then reuses or installs a DrugListFragment; an empty keyword installs a fresh
 * DefaultSearchFragment. searchType and searchCategory are shared state copied into every fragment
 * built here. fromActivity and drugBox from the launching intent are forwarded to the result list.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.ui.fragment.DefaultSearchFragment;
import cn.sylatec.android.aspirin.ui.fragment.DrugListFragment;
import cn.sylatec.android.aspirin.ui.fragment.NameListFragment;
import cn.sylatec.sso.util.AppUtil;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends BaseActivity {
	EditText keywordInput;
	TextView searchButton;
	private TextView categoryTab1, categoryTab2, categoryTab3;
	private Fragment currentFragment;
	private DefaultSearchFragment drugFragment;
	private DrugListFragment keywordFragment;
	private NameListFragment categoryFragment;
	/**
	 * Every selectCategory case sets this to 1; only an applySearch call with a category outside 1
	 * to 3 leaves another value in place.
	 */
	private int searchType = 1;
	/**
	 * 1 shows the activity_drug hint, 2 the disease_name hint and 3 the company hint; doSearch
	 * requires at least two characters for 1 and 2, and one for 3.
	 */
	private int searchCategory = 1;
	boolean searchPending = false;
	private View popupView;
	private PopupWindow popupWindow;
	private DrugBox drugBox;
	private String fromActivity;
	private LinearLayout searchContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		if (getIntent().getExtras() != null) {
			Object fromObject = getIntent().getExtras().get("fromActivity");
			// fromActivity is taken only when the extra exists and is not an empty string;
			// otherwise it stays null, and null is forwarded to the result fragment.
			if (fromObject != null && !"".equals(fromObject)) {
				fromActivity = getIntent().getExtras().get("fromActivity").toString();
			}
			if (getIntent().getExtras().get("drugBox") != null) {
				// The extra is cast to DrugBox, so the launching intent must store that type; it
				// is later passed on with putSerializable.
				drugBox = (DrugBox) getIntent().getExtras().get("drugBox");
			}
		}
		// Assigned before initViews, because the popup that initViews may schedule anchors itself
		// to this container.
		searchContainer = (LinearLayout) findViewById(R.id.layout_search_container);
		initViews();
	}

	/**
	 * 初始化类别
	 */
	private void initViews() {
		searchButton = (TextView) findViewById(R.id.btn_search);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		categoryTab1 = (TextView) findViewById(R.id.tv_tab1);
		categoryTab2 = (TextView) findViewById(R.id.tv_tab2);
		categoryTab3 = (TextView) findViewById(R.id.tv_tab3);
		categoryTab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCategory(1);
			}
		});
		// The second tab maps to category 3 and the third to 2, so tab order and category codes
		// differ.
		categoryTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCategory(3);
			}
		});
		categoryTab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCategory(2);
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
		keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					return true;
				}
				return false;
			}
		});
		// 设置监听按键 enter 进行查询
		keywordInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half is acted on, so one press runs one search, and returning
				// true consumes the event.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					doSearch();
					return true;
				}
				return false;
			}
		});

		// 增加监控文本的监听属性
		keywordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int len = s.length();
				// Only the empty case is handled: the button text turns white when the box is
				// cleared, and nothing here restores another colour.
				if (len == 0) {
					searchButton.setTextColor(getResources().getColor(R.color.white));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		// The intent may preselect a category; it defaults to 1.
		searchCategory = getIntent().getIntExtra("search_category", 1);
		String name = getIntent().getStringExtra("name");
		// A prefilled name is set before selectCategory below runs doSearch, so the screen opens
		// on its results.
		if (AppUtil.isNotEmpty(name)) {
			keywordInput.setText(name);
		}
		// A DefaultSearchFragment is committed first. selectCategory then calls doSearch, which
		// swaps in a result list when the keyword is non-empty, or another DefaultSearchFragment
		// when it is empty.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		drugFragment = new DefaultSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("search_type", searchType);
		drugFragment.setArguments(bundle);
		ft.replace(R.id.fl_content, drugFragment);
		ft.commit();
		currentFragment = drugFragment;
		selectCategory(searchCategory);
		if (MyApplication.sessionManager.shouldShowSearchTip()) {
			Handler handler = new Handler();
			// Posting with a 100 ms delay runs showPopup after onCreate has returned, when the
			// container's screen position is read.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showPopup();
				}
			}, 100);
		}
	}

	/**
	 * 选择类别 并进行查询
	 * 
	 * @param categoryTab
	 *            标签
	 */
	private void selectCategory(int categoryTab) {
		// A value outside 1 to 3 matches no case, so the tabs and hint stay unchanged, but
		// doSearch still runs.
		switch (categoryTab) {
		case 1:
			searchType = 1;
			searchCategory = 1;
			categoryTab1.setSelected(true);
			categoryTab2.setSelected(false);
			categoryTab3.setSelected(false);
			categoryTab1.setBackgroundResource(R.drawable.card_box_red);
			categoryTab2.setBackgroundDrawable(null);
			categoryTab3.setBackgroundDrawable(null);
			keywordInput.setHint(R.string.activity_drug);
			break;
		case 2:
			searchType = 1;
			searchCategory = 2;
			categoryTab1.setSelected(false);
			categoryTab2.setSelected(false);
			categoryTab3.setSelected(true);
			categoryTab1.setBackgroundDrawable(null);
			categoryTab2.setBackgroundDrawable(null);
			categoryTab3.setBackgroundResource(R.drawable.card_box_red);
			keywordInput.setHint(R.string.disease_name);
			break;
		case 3:
			searchType = 1;
			searchCategory = 3;
			categoryTab1.setSelected(false);
			categoryTab2.setSelected(true);
			categoryTab3.setSelected(false);
			categoryTab1.setBackgroundDrawable(null);
			categoryTab2.setBackgroundResource(R.drawable.card_box_red);
			categoryTab3.setBackgroundDrawable(null);
			keywordInput.setHint(R.string.company);
			break;
		}
		// Every tab change runs a search with the current keyword, so switching tabs refreshes the
		// results.
		doSearch();
	}

	/**
	 * 弹出提示选项框
	 */
	final void showPopup() {
		popupView = inflater.inflate(R.layout.tip_search, null);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		popupView.findViewById(R.id.ibtn_clean).setBackgroundResource(R.drawable.tip_night_bg);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		// The popup's top-left corner is placed at the container's on-screen coordinates.
		searchContainer.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Window alpha 0.5 dims the whole activity while the tip is up; the dismiss listener sets
		// it back to 1.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation(searchContainer, Gravity.LEFT | Gravity.TOP, x, y);
		// Clears the flag checked in initViews, so that check no longer schedules the tip.
		MyApplication.sessionManager.setShowSearchTip(false);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 进行搜索
	 */
	final void doSearch() {
		if (AppUtil.isNotEmpty(keywordInput.getText().toString())) {
			if (searchCategory == 1 || searchCategory == 2) {
				// Length counts chars, so "ab" or two Chinese characters pass for categories 1 and
				// 2.
				if (keywordInput.getText().toString().length() < 2) {
					AppUtil.showToast(context, "请输入至少2个汉字或英文字母");
					return;
				}
			} else {
				if (keywordInput.getText().toString().length() < 1) {
					AppUtil.showToast(context, "请输入至少1个汉字或英文字母");
					return;
				}
			}
			// An existing result list is reused through search(); this depends on keywordFragment
			// being the same instance as currentFragment, which every path that installs a
			// DrugListFragment keeps.
			if (currentFragment instanceof DrugListFragment) {
				keywordFragment.search(searchType, searchCategory, keywordInput.getText().toString());
			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				keywordFragment = new DrugListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("search_type", searchType);
				bundle.putInt("search_category", searchCategory);
				bundle.putString("keywords", keywordInput.getText().toString());
				bundle.putString("fromActivity", fromActivity);
				// drugBox may be null when the launching intent had none.
				bundle.putSerializable("drugBox", drugBox);
				keywordFragment.setArguments(bundle);
				ft.replace(R.id.fl_content, keywordFragment);
				ft.commit();
			}
			currentFragment = keywordFragment;
		} else {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			DefaultSearchFragment defaultFragment = new DefaultSearchFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("search_type", searchType);
			defaultFragment.setArguments(bundle);
			// An empty keyword always installs a new default fragment, even if one is already
			// showing.
			fragmentTransaction.replace(R.id.fl_content, defaultFragment).commit();
			currentFragment = defaultFragment;
		}
	}

	/**
	 * 应用搜索条件 切换类别
	 * 
	 * @param keywords
	 *            关键字
	 * @param searchType
	 *            搜索类型
	 * @param searchCategory
	 *            搜索类别
	 */
	public void applySearch(String keywords, int searchType, int searchCategory) {
		this.searchType = searchType;
		this.searchCategory = searchCategory;
		keywordInput.setText(keywords);
		// selectCategory receives searchCategory here and resets both fields from that tab's case,
		// replacing the values just assigned.
		selectCategory(searchCategory);
	}

	/**
	 * 切换 刷新列表Fragment
	 * 
	 * @param names
	 *            名称
	 */
	public void showNamesFragment(String[] names) {
		// Replaces whatever is showing with a NameListFragment that carries the current category
		// and type; a later doSearch sees it is not a DrugListFragment and builds a new result
		// list.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		categoryFragment = new NameListFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("names", names);
		bundle.putInt("search_category", searchCategory);
		bundle.putInt("search_type", searchType);
		categoryFragment.setArguments(bundle);
		ft.replace(R.id.fl_content, categoryFragment);
		ft.commit();
		currentFragment = categoryFragment;
	}
}
