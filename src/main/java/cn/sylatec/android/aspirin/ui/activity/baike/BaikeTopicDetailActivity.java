/*
 * Lists the items of one topic in a pull-to-refresh list. onCreate reads topic_id from the intent,
 * creates the API client and the page state, and wires the refresh and item-click listeners. It
 * wraps a TopicAdapter over the topics list inside a TopicListAdapter, then calls loadTopics.
 * loadTopics resets paging to page 1 and starts TopicLoadTask, which reports through loadCallback.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient2;
import cn.sylatec.android.aspirin.task.TopicLoadTask;
import cn.sylatec.android.aspirin.ui.adapter.TopicAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.common.model.PageBean;
import cn.sylatec.sso.callback.ProgressCallback;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 专题详情界面
 *
 */
public class BaikeTopicDetailActivity extends BaseActivity {
  /**
   * The same list instance is given to topicAdapter, so its contents are what the list shows.
   */
  ArrayList topics;
  ApiClient2 apiClient;
  PageBean pageBean;
  String topicId;
  TopicAdapter topicAdapter;
  TopicListAdapter listAdapter;
  PullToRefreshListView refreshListView;
  private ListView listView;
  
  private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new TopicRefreshListener(this);
  
  private ProgressCallback loadCallback = new TopicLoadCallback(this);
  
  private AdapterView.OnItemClickListener itemClickListener = new TopicItemClickListener(this);
  
  /** 加载专题数据 */
  final void loadTopics() {
    // Every call restarts from page 1 before the task runs.
    pageBean.setCurrent(1);
    new TopicLoadTask(loadCallback, topicId, apiClient, pageBean).execute();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.baike_topic_detail);
    
    View titleBarContainer = findViewById(R.id.title_bar_container);
    titleBar = new TitleBar(context, titleBarContainer, false, true, false, true,
        getString(R.string.baike_topic_title), null, null, -1, null);
    
    topicId = getIntent().getStringExtra("topic_id");
    apiClient = new ApiClient2(context);
    pageBean = new PageBean();
    
    refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_view);
    listView = refreshListView.getRefreshableView();
    listView.setOnItemClickListener(itemClickListener);
    refreshListView.setOnRefreshListener(refreshListener);
    
    topics = new ArrayList();
    topicAdapter = new TopicAdapter(context, topics);
    // TopicListAdapter wraps topicAdapter and is the adapter the ListView actually uses.
    listAdapter = new TopicListAdapter(this, context, topicAdapter);
    listView.setAdapter(listAdapter);

    // The first load starts only after the adapters and listeners are in place.
    loadTopics();
  }
}
