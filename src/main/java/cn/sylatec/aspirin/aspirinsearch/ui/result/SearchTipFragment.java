/*
 * Shows keyword suggestions for the text being typed. The initial query comes from the "tips"
 * argument when the view is created, and later changes arrive through onQueryChanged. A non-empty
 * query asks the presenter for tips, while an empty one stops the presenter. The presenter calls
 * back showTips, which fills the list and logs the shown suggestions. Tapping a tip stops any
 * pending request, passes its text to the listener and logs the click.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchTipPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchTipAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.view.SearchTipView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchTipBean;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.util.GsonUtil;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索关键词提示界面.
 */
public class SearchTipFragment extends BaseToolbarFragment implements SearchTipAdapter.TipClickListener, SearchTipView {

  private SearchTipPresenter presenter;
  private LoadMoreAdapter adapter;
  private RecyclerView tipList;
  /**
   * The query last given to onQueryChanged; used in both analytics events.
   */
  private String query;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_fragment_search_result_tip, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter = new SearchTipPresenter(context, this);

    tipList = (RecyclerView) view.findViewById(R.id.tip_list);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    tipList.setLayoutManager(layoutManager);

    adapter = new LoadMoreAdapter();
    adapter.register(SearchTipBean.class, new SearchTipAdapter(this));

    tipList.setAdapter(adapter);
    // Without arguments no query is set and no request is made until onQueryChanged is called.
    if (getArguments() != null) {
      query = getArguments().getString("tips");
      onQueryChanged(query);
    }
  }

  public interface OnTipSelectedListener {
    void onTipSelected(String tip);
  }

  private OnTipSelectedListener listener;

  public void setListener(OnTipSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is null if the view was never created, hence the check.
    if (presenter != null) {
      presenter.stop();
    }
  }

  public static SearchTipFragment newInstance(String tips) {
    Bundle arguments = new Bundle();
    arguments.putString("tips", tips);
    SearchTipFragment fragment = new SearchTipFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * 关键字改变回调.
   */
  public void onQueryChanged(String query) {
    this.query = query;
    // An empty or null query stops the presenter instead of requesting tips, e.g. after the user
    // clears the input.
    if (TextUtils.isEmpty(query)) {
      cancelRequest();
    } else {
      requestTips(query);
    }
  }

  /**
   * Both request methods are synchronized on the fragment, so a stop and a load never run at the
   * same time.
   */
  public synchronized void cancelRequest() {
    presenter.stop();
  }

  private synchronized void requestTips(String query) {
    if (presenter != null) {
      presenter.loadTips(query);
    }
  }

  @Override
  public void showTips(String trim, CommonItemArray<SearchTipBean> searchTipBeanCommonItemArray) {
    // Null or empty results leave the list and its visibility as they were and log nothing.
    if (searchTipBeanCommonItemArray != null && searchTipBeanCommonItemArray.hasData()) {
      tipList.setVisibility(View.VISIBLE);
      ArrayList<SearchTipBean> items = searchTipBeanCommonItemArray.getItems();
      adapter.setData(false, items);
      Map<String, String> extra = new HashMap<>();
      extra.put("query", query);
      // Tip contents are sent as one JSON string in the order shown.
      extra.put("contents", joinTipContents(items));
      SearchUtils.onEvent(getContext(), "event_search_suggest_show", extra);
    }
  }

  /**
   * Collects each tip's content in list order; null or empty input yields an empty list for
   * GsonUtil.
   */
  private String joinTipContents(ArrayList<SearchTipBean> items) {
    List<String> arr = new ArrayList<>();
    if (items != null && !items.isEmpty()) {
      for (SearchTipBean bean : items) {
        arr.add(bean.content);
      }
    }
    return GsonUtil.toJson(arr);
  }

  @Override
  public void onTipClick(SearchTipBean bean, int position) {
    // Stopping first keeps a late response from refreshing the list after a tip was chosen.
    cancelRequest();
    if (listener != null) {
      // The tip still logs its click even when no listener is set.
      listener.onTipSelected(bean.content);
    }
    Map<String, String> extra = new HashMap<>();
    extra.put("position", String.valueOf(position));
    extra.put("query", query);
    extra.put("content", bean.content);
    SearchUtils.onEvent(getContext(), "event_search_suggest_click", extra);
  }
}
