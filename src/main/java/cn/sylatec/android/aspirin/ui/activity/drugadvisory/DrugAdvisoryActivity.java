/*
 * Runs a chat-style drug advisory screen, where messages live in one list that the RecyclerView
 * adapter displays and positions are computed from its size. On creation it reads a search key
 * from the intent, builds the views and requests older history. Questions reach the server either
 * typed into the input or built from a drug picked on the search screen. Request, listener,
 * handler and scroll helper objects are constructed with this activity and sit in the same
 * package, so the package-private fields such as messages, page, loading, sending and lastTime are
 * state they can reach.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.util.Logger;
import cn.sylatec.android.aspirin.util.PreferenceUtils;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.entity.message.DrugMessage;
import cn.sylatec.android.aspirin.entity.message.DrugMessageFactory;
import cn.sylatec.android.aspirin.ui.adapter.ChatItemListener;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdvisoryAdapter;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdvisoryCallback;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;
import cn.sylatec.android.aspirin.ui.fragment.DrugDetailDialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugAdvisoryActivity extends BaseActivity implements
		View.OnClickListener, DrugAdvisoryCallback {

	/**
	 * Used as the log tag, as a preference key and as the tag under which requests are queued in
	 * RequestManager.
	 */
	private static final String TAG = "DrugAdvisory";
	private RecyclerView recyclerView;
	private Toolbar toolbar;
	List<DrugMessage> messages;
	DrugAdvisoryAdapter adapter;
	LinearLayoutManager layoutManager;

	private LinearLayout historyLayout, askLayout;
	EditText inputEdit;

	LinearLayout emptyLayout;
	RelativeLayout inputLayout;
	DrugMessageFactory pendingMessage = null;
	int page = 1;
	boolean initialized = false, loading = false;
	private boolean firstVaccineWarning = true;
	boolean sending = false, historyLoaded = false;
	/**
	 * Filled from the "key" intent extra and passed on as the keyword when the drug search screen
	 * is opened.
	 */
	String key = "";
	/**
	 * Time cursor for history paging, set on each loadHistory call.
	 */
	long lastTime;
	public ChatItemListener itemListener = new AdvisoryItemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.drug_advisory_chat);

		readIntent();
		initViews();

		PreferenceUtils.put(context, TAG, false);
	}

	private void readIntent() {
		key = getIntent().getStringExtra("key");
		Logger.log(TAG, "key:" + key);
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.bottom_tab_advisory));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new NavigationBackListener(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		recyclerView = (RecyclerView) findViewById(R.id.chat_list);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The list is created only once, and the adapter receives this same list, so the sizes
		// read here match what the adapter shows.
		if (messages == null) messages = new ArrayList<>();
		adapter = new DrugAdvisoryAdapter(context, messages, itemListener, this);
		recyclerView.setAdapter(adapter);

		recyclerView.setOnScrollListener(scrollListener);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_chat_layout);
		inputLayout = (RelativeLayout) findViewById(R.id.add_drugs_layout);

		inputEdit = (EditText) findViewById(R.id.chat_input_edittext);
		inputEdit.setOnClickListener(this);
		historyLayout = (LinearLayout) findViewById(R.id.chat_history_layout);
		historyLayout.setOnClickListener(this);
		askLayout = (LinearLayout) findViewById(R.id.location_layout);
		askLayout.setOnClickListener(this);
		// The flag is set before the first history request, once every view and listener is wired.
		initialized = true;
		loadHistory();
	}

	private RecyclerView.OnScrollListener scrollListener = new ChatScrollListener(this);

	Handler handler = new AdvisoryHandler(this);


	final void loadHistory() {
		// With no messages the cursor is the current time; otherwise it is the time of the first,
		// oldest shown message, so each request asks for entries older than what is on screen.
		lastTime = System.currentTimeMillis();
		if (messages.size() > 0) {
			lastTime = messages.get(0).time;
		}
		String url = AppEnvironment.server(getResources().getString(R.string.url_drug_advisory_history));
		RequestManager.addRequest(new HistoryRequest(this, Request.Method.POST, url,
				new HistorySuccessListener(this), new HistoryErrorListener(this)), TAG);
	}

	final void loadDrugs() {
		// Without a network the request is skipped and only a toast is shown; otherwise both
		// listeners get the progress dialog.
		if (AppUtils.isNetworkAvailable(context)) {
			final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
					.content("加载中...")
					.progress(true, 0).build();
			loadingDialog.show();
			String url = AppEnvironment.server(getResources().getString(R.string.url_drug_advisory_drug_box));
			RequestManager.addRequest(new LoadRequest(this, Request.Method.POST, url,
					new LoadDialogListener(this, loadingDialog), new LoadErrorListener(this, loadingDialog)), TAG);
		} else {
			showToast("请检查网络");
		}
	}

	/**
	 * Inserts at index messages.size(), just after the current last message, then scrolls to the
	 * last index of the list.
	 */
	void addMessage(int type, String content) {
		DrugMessage message = DrugMessageFactory.create(type, content);
		adapter.insert(message, messages.size());
		layoutManager.scrollToPosition(messages.size() - 1);
	}

	/**
	 * Replaces the last item instead of appending, and with typing true posts message code 10 to
	 * the handler one second later.
	 */
	final void updateMessage(int type, String content, boolean typing) {
		DrugMessage message = DrugMessageFactory.create(type, content);
		adapter.update(message, messages.size() - 1);
		layoutManager.scrollToPosition(messages.size() - 1);
		if (typing) {
			handler.sendEmptyMessageDelayed(10, 1000);
		}
	}

	@Override
	public void showDrugDetail(DrugMessage message) {

		// the id is the file name of the link, the title the text between the first line break and the link
		String id = message.content.substring(message.content.lastIndexOf("/") + 1, message.content.lastIndexOf("."));
		String title = message.content.substring(message.content.indexOf("\n") + 1, message.content.indexOf("http")).trim();
		DrugDetailDialogFragment.newInstance(id, title).show(getSupportFragmentManager(), "DialogDrugAdvisoryDrugFragment");
	}

	void showDialog(String title, String content) {
		// Empty HTML paragraphs are removed before Html.fromHtml renders the content.
		if (content.contains("<p>&nbsp;</p>")) {
			content = content.replace("<p>&nbsp;</p>", "");
		}
		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.title(title).positiveColorRes(R.color.additional_p2)
				.content(Html.fromHtml(content))
				.build();
		dialog.setActionButton(DialogAction.POSITIVE, "关闭");
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.chat_input_edittext:
				inputEdit.setFocusable(true);
				v.postDelayed(new ShowKeyboardRunnable(this), 100);
				break;

			case R.id.chat_history_layout:
				// An empty input only shows a prompt and requests focus; nothing is sent.
				if (inputEdit == null || TextUtils.isEmpty(inputEdit.getText())) {
					showToast("请输入咨询的问题");
					inputEdit.setFocusable(true);
				} else {
					String content = inputEdit.getText().toString().trim();
					// The first question mentioning vaccines only shows a warning and leaves the
					// text in place; later clicks clear the input and send it.
					if (content.contains("疫苗")) {
						if (firstVaccineWarning) {
							firstVaccineWarning = false;
							new MaterialDialog.Builder(this)
									.content(R.string.drug_advisory_vaccine_warning)
									.positiveText(R.string.confirm)
									.show();
						} else {
							inputEdit.setText("");
							sendQuestion(content);
						}
					} else {
						inputEdit.setText("");
						sendQuestion(content);
					}
				}
				break;

			case R.id.location_layout:
				// Opens the drug search with the screen's key and request code 1024; the picked
				// drug comes back through onActivityResult.
				Intent intent = new Intent(context, SearchDrugActivity.class);
				intent.putExtra("source", 5);
				intent.putExtra("isShowHistory", true);
				intent.putExtra("isShowHotHistory", false);
				intent.putExtra("keyword", key);
				launchForResult(intent, 1024);
				break;
		}
	}

	private void sendQuestion(String content) {
		String sendUrl = AppEnvironment.server(getResources().getString(R.string.url_drug_advisory_send));
		RequestManager.addRequest(new SendRequest(this, Request.Method.POST, sendUrl, new SendSuccessListener(this, content), new SendErrorListener(this), content), TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result is handled, whatever the request or result code.
		if (data != null) {

			// The last message is dropped before the question built from the picked drug's name
			// and count is sent.
			adapter.removeItem(messages.size() - 1);

			DrugItem drug = (DrugItem) data.getSerializableExtra("DrugItem");
			String question = getString(R.string.drug_advisory_drug_question, drug.name, drug.count);
			sending = true;
			sendQuestion(question);
		}
	}

	/**
	 * Sends the title as the "id" query parameter of a GET request, queued without the TAG used by
	 * the other requests.
	 */
	public void askServer(String title) {

		String url = getString(R.string.url_drug_advisory_answer);
		Map<String, String> params = new HashMap<>();
		params.put("id", title);

		url = AppEnvironment.server(AppUtils.buildUrl(url, params));
		RequestManager.add(new JsonRequest(Request.Method.GET, url, new AskSuccessListener(this), new AskErrorListener(this)));
	}

	@Override
	public void askQuestion(String title) {
		askServer(title);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("Page_drug_counseling");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_drug_counseling");
	}
}
