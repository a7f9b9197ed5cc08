/*
 * Paged message list with pull-to-refresh. onCreate builds the views, creates the item list shared
 * with MessageAdapter, creates the presenter and posts an initial load task. Requests go to
 * presenter.loadMessages with a page number and a page size of 20. onMessageLoaded replaces the
 * list on page 1, appends later pages, and moves nextPage forward while pages remain. onLoadFailed
 * shows the empty view only when nothing has been loaded yet.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.personinfo.PersonMessage;
import cn.sylatec.android.aspirin.bean.personinfo.PersonMessageItem;
import cn.sylatec.android.aspirin.common.utils.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.decoration.DividerBuilder;
import cn.sylatec.android.aspirin.presenter.PersonMessagePresenter;
import cn.sylatec.android.aspirin.presenter.impl.PersonMessagePresenterImpl;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.MessageAdapter;
import cn.sylatec.android.aspirin.ui.adapter.MessageItemListener;
import cn.sylatec.android.aspirin.ui.adapter.MessageClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonMessageActivity extends BaseActivity implements OnRefreshListener, MessageView{

	SwipeRefreshLayout refreshLayout;
	LinearLayoutManager layoutManager;
	private View emptyView;
	private RecyclerView messageList;
	MessageAdapter adapter;
	PersonMessagePresenter presenter;
	private PersonMessage message;
	List<PersonMessageItem> items;
	/**
	 * Only nextPage starts at 1; pageIndex and totalPage start at 0 until the first response
	 * arrives.
	 */
	int pageIndex, totalPage, nextPage = 1;
	private int pageSize = 20;
	/**
	 * Both flags are cleared when a page arrives.
	 */
	boolean isLoading = false;
	boolean isLoadingMore = false;
	
	/**
	 * Both listeners receive this activity.
	 */
	private MessageItemListener itemListener = new ItemListenerImpl(this);
	private MessageClickListener clickListener = new ClickListenerImpl(this);
	
	private void addDecoration(RecyclerView messageList) {
		messageList.addItemDecoration(new DividerBuilder(context)
				.color(getResources().getColor(R.color.bg_divider))
				.sizeResId(R.dimen.divider_large)
				.marginResId(R.dimen.divider_margin_left, R.dimen.divider_margin_right)
				.build());		
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh starts again from page 1.
		nextPage = 1;
		// A response for page 1 clears the old items in onMessageLoaded, so a refresh does not
		// duplicate entries.
		loadNextPage();
	}
	
	/**
	 * The parameter hides the pageIndex field, so the page passed in is the one sent. The request
	 * goes out even when offline; the toast only warns.
	 */
	final void loadPage(int pageIndex) {
		if (!AppInfoHelper.isNetworkConnected(context)) {
			showToast(getString(R.string.netword_unreachable));
			
		}
		presenter.loadMessages(pageIndex + "", pageSize + "");
	}
	
	private void initViews() {
		initToolbar();
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_refresh_layout);
		messageList = (RecyclerView) findViewById(R.id.rv_message_list);
		emptyView = findViewById(R.id.tv_message_empty);
		layoutManager = new LinearLayoutManager(context);
		messageList.setLayoutManager(layoutManager);
		addDecoration(messageList);
		messageList.addOnScrollListener(new ScrollListener(this));
		
		refreshLayout.setOnRefreshListener(this);
		int[] intArray = getResources().getIntArray(
				R.array.refresh_color_scheme);
		// The colour array must have at least three entries; they are used in the order 1, 0, 2.
		refreshLayout.setColorSchemeColors(intArray[1], intArray[0],
				intArray[2]);
	}
	
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_person_message);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("消息中心");
		}
	}
	
	
	private void refreshOnStart() {
		// post defers InitialLoadTask until the refresh layout's queue runs it, after onCreate has
		// returned.
		refreshLayout.post(new InitialLoadTask(this));
	}
	
	private void stopRefresh() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Requests whatever nextPage currently holds; onMessageLoaded and onRefresh are the methods
	 * here that change it.
	 */
	final void loadNextPage() {
		if (!AppInfoHelper.isNetworkConnected(context)) {
			showToast(getString(R.string.netword_unreachable));
		}
		presenter.loadMessages(nextPage + "", pageSize +"");
	}
	@Override
	public void onLoadStarted(String... params) {
	}

	@Override
	public void onLoadFailed(String reason) {
		// Example: a failed first load with no items shows the empty view; a failure while items
		// are already listed hides it.
		if (nextPage == 1 && items.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		showToast(reason);
	}

	@Override
	public void onLoadResult(String result) {
	}

	@Override
	public void dismissProgress() {
		// Dismissing progress here only stops the refresh spinner.
		stopRefresh();
	}

	@Override
	public void showProgress() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_message);
		
		// initViews must run first, since the adapter is attached to messageList, which initViews
		// looks up.
		initViews();
		
		message = new PersonMessage();
		// The same list instance is passed to the adapter and later refilled in place.
		items = new ArrayList<PersonMessageItem>();
		adapter = new MessageAdapter(context, items, itemListener);
		adapter.setClickListener(clickListener);
		messageList.setAdapter(adapter);
		presenter = new PersonMessagePresenterImpl(context, this);
		refreshOnStart();
	}
	
	@Override
	public void onMessageLoaded(PersonMessage targetMessage) {
		
		adapter.finishLoadMore();
		isLoading = false;
		
		pageIndex = targetMessage.pageIndex;
		totalPage = targetMessage.totalPage;
		
		// Page 1 means a fresh load or a refresh, so the empty view is hidden and the old items
		// are dropped.
		if (pageIndex == 1) {
			emptyView.setVisibility(View.GONE);
			items.clear();
		}
		
		// Example: with totalPage 3, page 1 sets nextPage to 2; on page 3, nextPage is left as it
		// is.
		if (pageIndex < totalPage) {
			nextPage = pageIndex + 1;
		}
		
		isLoadingMore = false;
		
		items.addAll(targetMessage.getItems());
		// The adapter gets back the list it already holds, now with the new page appended.
		adapter.setData(items);
		
	}
	
}
