/*
 * Shows past search queries as clickable tags in a wrapping layout and lets the user wipe them
 * all. When the view is created, loadHistory reads every stored entry through queryHistory and
 * adds one tag per entry, each built by createTagView. Tapping a tag with non-empty text adds one
 * to a daily count and passes the text to the listener set through setListener. The clear icon and
 * the label are shown only while there is history, and clearing after confirmation deletes all
 * rows and hides both.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.store.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.SearchHistory;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.util.DensityUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchHistoryFragment extends BaseToolbarFragment {

    //views
    private View clearHistoryView;
    private FlexboxLayout historyLayout;
    private View historyLabel;

    //回调
    private OnHistoryClickListener listener;

    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Set this before any tag can be tapped, because onTagClicked calls the listener directly.
     */
    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        clearHistoryView = view.findViewById(R.id.iv_delete);
        historyLayout = view.findViewById(R.id.fl_history);
        historyLabel = view.findViewById(R.id.history_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drug_search_fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadHistory();
    }

    protected void loadHistory() {
        List<SearchHistory> all = queryHistory();
        // Old tags are removed first, so calling loadHistory again rebuilds the tags instead of
        // adding duplicates.
        historyLayout.removeAllViews();
        if (all != null && all.size() > 0) {
            clearHistoryView.setVisibility(View.VISIBLE);
            historyLabel.setVisibility(View.VISIBLE);

            for (SearchHistory item : all) {
                historyLayout.addView(createTagView(item.content));
            }
            // Deletion runs only after the user confirms the tip dialog; the view is then emptied
            // in place rather than reloaded from the database.
            clearHistoryView.setOnClickListener(v -> DialogUtils.showTipDialog(getActivity(), "确认删除全部历史记录？", () -> {
                AspirinDatabase.getInstance(context).getSearchHistoryDao().deleteAll();
                historyLayout.removeAllViews();
                clearHistoryView.setVisibility(View.GONE);
                historyLabel.setVisibility(View.GONE);
            }));
        } else {
            clearHistoryView.setVisibility(View.GONE);
            historyLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the rows in the order the DAO's getAll gives them, and the tags appear in that same
     * order.
     */
    protected List<SearchHistory> queryHistory() {
        return AspirinDatabase.getInstance(context).getSearchHistoryDao()
                .getAll();
    }

    protected View createTagView(String content) {
        Context cxt = getContext();
        TextView textView = new TextView(cxt);
        textView.setText(content);

        ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 5 dp on every side keep the tags apart; dip2px converts dp to pixels for this
        // device.
        int dip = DensityUtils.dip2px(this.context, 5.0F);
        ((ViewGroup.MarginLayoutParams) lp).setMargins(dip, dip, dip, dip);
        textView.setLayoutParams(lp);

        textView.setBackgroundResource(R.drawable.rec_cnr50_bdr_4c666666);
        textView.setGravity(Gravity.CENTER);
        // Long queries stay on one line and end in an ellipsis.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(cxt, R.color.grey_3));
        textView.setTextSize(15);

        int px = DensityUtils.dip2px(this.context, 4.0F);
        // Horizontal padding is twice the vertical padding: 8 dp left and right, 4 dp top and
        // bottom.
        textView.setPadding(px * 2, px, px * 2, px);
        textView.setOnClickListener(v -> onTagClicked(content));
        return textView;
    }

    private void onTagClicked(String content) {
        // Empty text is ignored, so no count is added and the listener is not called.
        if (!TextUtils.isEmpty(content)) {
            AppPreferences.addDailyCount(context, 1);
            listener.onHistoryClick(content);
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String content);
    }
}
