/*
 * Shows the screen seen before a query is typed: locally stored search history and hot words from
 * the server, each as tappable tags. History is read from the database when the view is created
 * and again on every resume. Hot words are requested through the presenter, which calls back
 * showLoading and showHotWords to render them. Both kinds of tag go through searchKeyword, which
 * counts searches and may require login before passing the keyword to the listener. A hot tag with
 * a link opens the link instead. Every analytics event is tagged with the tab name derived from
 * fromType.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.presenter.HotSearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.view.HotWordsView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchHotBean;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.SearchHistory;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.login.ForceLoginManager;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索输入前默认的内容界面.
 */

public class SearchHistoryFragment extends BaseToolbarFragment implements HotWordsView {

  /**
   * Read from "from_type" in onCreate, 0 when there are no arguments; used only to name the source
   * tab in events.
   */
  private int fromType;
  /**
   * Must be set before a tag tap reaches onNoForceLogin, which calls it directly.
   */
  private OnKeywordClickListener listener;
  private HotSearchPresenter presenter;

  private FlexboxLayout historyLayout;
  private FlexboxLayout hotLayout;
  private View historyLabel;
  private View deleteButton;
  private View hotLabel;

  public static SearchHistoryFragment newInstance(int fromType) {
    SearchHistoryFragment fragment = new SearchHistoryFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("from_type", fromType);
    fragment.setArguments(arguments);
    return fragment;
  }

  public void setListener(OnKeywordClickListener listener) {
    this.listener = listener;
  }

  public interface OnKeywordClickListener {
    void onKeywordClick(String content);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      fromType = getArguments().getInt("from_type", 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_fragment_search_result_history, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);

    // Views are bound first because the presenter's callbacks render into hotLayout and hotLabel.
    presenter = new HotSearchPresenter(context, this);
    // History is drawn from the database before hot words are requested; onResume repeats this so
    // returning to the screen shows current entries.
    refreshHistory();
    loadHistory();
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshHistory();
  }

  private void loadHistory() {
    presenter.loadHotWords();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Stops the hot-word request once the fragment leaves its activity, so no callback renders
    // into a detached view.
    presenter.stop();
  }

  private void bindViews(View view) {
    historyLabel = view.findViewById(R.id.history_label);
    deleteButton = view.findViewById(R.id.iv_delete);
    historyLayout = (FlexboxLayout) view.findViewById(R.id.history_layout);
    hotLabel = view.findViewById(R.id.hot_label);
    hotLayout = (FlexboxLayout) view.findViewById(R.id.hot_layout);
  }

  /**
   * Re-renders history and re-attaches the delete handler; confirming the dialog deletes every
   * row, hides the section via renderHistory(null) and logs the delete.
   */
  private void refreshHistory() {
    renderHistory(queryHistory());
    deleteButton.setOnClickListener(v -> {
      DialogUtils.showTipDialog(getActivity(), "确认删除全部历史记录？", () -> {
        AspirinDatabase.getInstance(context).getScanHistoryDao().deleteAll();
        renderHistory(null);

        Map<String, String> extra = new HashMap<>();
        extra.put("source", SearchUtils.getTabName(fromType));
        SearchUtils.onEvent(context, "event_search_history_delete", extra);
      });
    });
  }

  private List<SearchHistory> queryHistory() {
    return AspirinDatabase.getInstance(context).getScanHistoryDao().getAll();
  }

  /**
   * Builds one pill-shaped tag: 5dp margin on each side, single line ellipsized at the end, 15sp
   * grey text, with a fire icon only for hot tags.
   */
  private View createTagView(String name, boolean isHot) {
    Context context = getContext();
    TextView textView = new TextView(context);
    textView.setText(name);

    ViewGroup.MarginLayoutParams params =
        new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
            .WRAP_CONTENT);
    int margin = DensityUtils.dp2px(this.context, 5f);
    params.setMargins(margin, margin, margin, margin);
    textView.setLayoutParams(params);

    textView.setBackgroundResource(R.drawable.rec_cnr50_bdr_4c666666);

    textView.setGravity(Gravity.CENTER);

    textView.setMaxLines(1);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTextColor(ContextCompat.getColor(context, R.color.grey_3));
    textView.setTextSize(15f);

    textView.setCompoundDrawablePadding(DensityUtils.dp2px(this.context, 2f));

    if (isHot) {
      textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fire, 0, 0, 0);
    } else {
      // Non-hot tags clear compound drawables, so no icon is kept when a tag is built as not hot.
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    int horizontalPadding = DensityUtils.dp2px(this.context, 4f);
    // With the 4dp base, horizontal padding is 8dp and vertical padding 4dp.
    textView.setPadding(horizontalPadding * 2, horizontalPadding, horizontalPadding * 2,
            horizontalPadding);

    textView.setText(name);

    return textView;
  }

  /**
   * Empty keywords are ignored; the daily count is raised before the login check, so the check
   * sees the current search included.
   */
  private void searchKeyword(String keyword) {
    if (!TextUtils.isEmpty(keyword)) {
      AppPreferences.addDailyCount(context, 1);
      // Without an activity the keyword is dropped, though the count was already increased.
      if (getActivity() != null) {
        // Force-login type 9 with a callback deciding whether to block; the keyword reaches the
        // listener only through onNoForceLogin.
        ForceLoginManager.checkForceLoginByType(getActivity(), 9,
                new ForceLoginManager.ForceLoginCallback() {
                  @Override
                  public void onNoForceLogin() {
                    listener.onKeywordClick(keyword);
                  }

                  @Override
                  public void onDismiss() {
                    // do nothing
                  }

                  @Override
                  public boolean shouldIntercept() {
                    // Logged-in users are never blocked; otherwise the stored count must exceed 3,
                    // e.g. a count of 3 becoming 4 blocks that search.
                    boolean isLogin = SsoHelper.isLoggedIn(context);
                    if (isLogin) return false;
                    int dailyCount = AppPreferences.getDailyCount(context);
                    return dailyCount > 3;
                  }

                  @Override
                  public void onLoggedIn() {
                    // After logging in the search proceeds as if no login had been required.
                    onNoForceLogin();
                  }

                  @Override
                  public void onDialogResult(boolean success) {
                    // A failed or cancelled dialog drops the search.
                    if (success) {
                      onNoForceLogin();
                    }
                  }
                });
      }
    }
  }

  @Override
  public void showHotWords(CommonItemArray<SearchHotBean> searchHotBeanCommonItemArray) {
    // A null or empty result hides the hot section instead of keeping stale tags.
    if (searchHotBeanCommonItemArray == null || !searchHotBeanCommonItemArray.hasData()) {
      renderHotTags(null);
    } else {
      ArrayList<SearchHotBean> items = searchHotBeanCommonItemArray.getItems();
      renderHotTags(items);
    }
  }

  @Override
  public void showLoading() {
    // The hot section stays hidden while words are loading.
    renderHotTags(null);
  }

  private void renderHotTags(ArrayList<SearchHotBean> searchHotBeanCommonItemArray) {
    // Old tags are removed first so repeated renders do not stack duplicates.
    hotLayout.removeAllViews();
    if (searchHotBeanCommonItemArray == null || searchHotBeanCommonItemArray.isEmpty()) {
      hotLayout.setVisibility(View.GONE);
      hotLabel.setVisibility(View.GONE);
    } else {
      for (SearchHotBean oneProperties : searchHotBeanCommonItemArray) {
        boolean isHot = oneProperties.hot;
        String hotLink = oneProperties.hot_link;
        String hotWord = oneProperties.title;
        View hotView = createTagView(hotWord, isHot);
        hotView.setOnClickListener(v -> {
          Map<String, String> eventExtra = new HashMap<>();
          eventExtra.put("name", hotWord);
          eventExtra.put("source", SearchUtils.getTabName(fromType));
          eventExtra.put("hot", String.valueOf(isHot));
          // A non-empty link is opened and logged as url instead of searching; otherwise the word
          // is searched; the click event is logged either way.
          if (!TextUtils.isEmpty(hotLink)) {
            NativeJumpManager.openUrl(context, hotLink);
            eventExtra.put("url", hotLink);
          } else {
            searchKeyword(hotWord);
          }
          SearchUtils.onEvent(context, "event_search_hottag_click", eventExtra);
        });
        hotLayout.addView(hotView);
      }
      hotLayout.setVisibility(View.VISIBLE);
      hotLabel.setVisibility(View.VISIBLE);
    }
  }

  private void renderHistory(List<SearchHistory> history) {
    historyLayout.removeAllViews();
    // Null or empty history hides the label, tags and delete button together.
    if (history == null || history.isEmpty()) {
      historyLayout.setVisibility(View.GONE);
      historyLabel.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
    } else {
      for (final SearchHistory item : history) {
        String tag = item.content;
        View hotView = createTagView(tag, false);
        hotView.setOnClickListener(v -> {
          // The search runs before the click is logged; the event carries only the source tab, not
          // the tag text.
          searchKeyword(tag);
          Map<String, String> eventExtra = new HashMap<>();
          eventExtra.put("source", SearchUtils.getTabName(fromType));
          SearchUtils.onEvent(context, "event_search_history_click", eventExtra);
        });
        historyLayout.addView(hotView);
      }
      historyLayout.setVisibility(View.VISIBLE);
      historyLabel.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.VISIBLE);
    }
  }
}
