/*
 * Runs the drug search screen, where one SearchView in the toolbar decides which fragment fills
 * R.id.container. Typing shows a SearchTipsFragment with suggestions for the current text. Back or
 * clear shows the SearchHistoryFragment, and submitting a query shows a DrugSearchResultFragment
 * and inserts the query with a timestamp through the search history DAO. Picking a tip or a
 * history entry feeds the chosen text into submitSearch on the SearchView rather than calling
 * search directly. Each switch replaces the container's fragment, so only one of the three is
 * shown at a time.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.store.R;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.DrugSearchHistory;
import cn.sylatec.aspirin.feature.ui.activity.state.LoadStateActivity;
import cn.sylatec.aspirin.feature.ui.widget.SearchView;

/**
 * 搜索页
 */
public class DrugSearchActivity extends LoadStateActivity {

    private SearchView searchView;
    /**
     * Last submitted or picked query, set by search and by the tip and history listeners.
     */
    private String keyword;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_search);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);

        // Zero insets plus hidden home, up and title leave the toolbar with no built-in content
        // beside the SearchView.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar support = getSupportActionBar();
        if (support != null) {
            support.setDisplayHomeAsUpEnabled(false);
            support.setDisplayShowHomeEnabled(false);
            support.setDisplayShowTitleEnabled(false);
        }
        searchView.setEditHint("请输入药品名");
        searchView.showCancelButton();
        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override public void onBack() {
                hideProgress();
            }

            @Override public void onClear() {
                hideProgress();
            }

            @Override public void onSearch(String query) {
                search(query);
            }

            @Override public void onCancel() {
                finish();
            }

            @Override public void onShare() {
            }

            @Override public void onTextChanged2(String text) {
                showSuggestions(text);
            }

            @Override public void onEmptySearch(String text) {

            }
        });
        searchView.setDisplaySearchLeft(false);
        searchView.setDisplayRightShareOrCancel(false);
        // Input is cleared 100 ms after setup rather than at once; the history fragment shown on
        // the next line is the initial content.
        searchView.postDelayed(() -> searchView.clearInput(), 100);
        hideProgress();
    }

    private void search(String query) {
        keyword = query;
        DrugSearchResultFragment fragment = DrugSearchResultFragment.newInstance(keyword);
        // Each new query replaces the container with a fresh result fragment that carries the
        // query in its arguments.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        // The query is recorded with the current time in milliseconds; no check for an existing
        // entry is made here, so repeating a query inserts another row.
        DrugSearchHistory searchHistory = new DrugSearchHistory();
        searchHistory.content = query;
        searchHistory.time = System.currentTimeMillis();
        AspirinDatabase.getInstance(this)
                .getSearchHistoryDao()
                .insert(searchHistory);
    }

    private void showSuggestions(String text) {
        SearchTipsFragment fragment = SearchTipsFragment.newInstance(text);
        fragment.setListener(tips -> {
            this.keyword = tips;
            searchView.submitSearch(this.keyword);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    // 显示搜索历史
    protected void hideProgress() {
        SearchHistoryFragment fragment = SearchHistoryFragment.newInstance();
        fragment.setListener(query -> {
            this.keyword = query;
            searchView.submitSearch(this.keyword);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
