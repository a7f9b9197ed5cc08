package cn.sylatec.aspirin.aspirinsearch.ui.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.view.PagedListView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * Base Fragment to search content by keywords with pagination.
 * You need override {@link #requestPage(SearchPresenter, boolean, int)}
 * to invoke {@link SearchPresenter#searchArticles(boolean, int, String)}
 * or similar method and {@link #showResults(List, int)}
 * to collect the response of list and do log behaviour.
 *
 * @param <T> response result of list
 */
public abstract class BaseSearchFragment<T> extends Fragment implements PagedListView<T>, LoadMoreAdapter.LoadMoreCallback {
    /**
     * Abstract base for one search tab: loads the first page once the activity exists, then pages
     * further when the list asks for more. Subclasses choose the presenter call, the item binders
     * and the logging.
     */
    private SearchPresenter presenter;
    private RecyclerView recyclerView;

    protected LoadMoreAdapter adapter;

    protected int source;
    protected String query;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below runs in order. Binders are registered before the adapter is attached,
        // and arguments are read before the first request, because requestPage uses query.
        presenter = new SearchPresenter(getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LoadMoreAdapter();
        registerItems(adapter);
        recyclerView.setAdapter(adapter);

        // With no arguments, query stays null and source stays 0.
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }

        adapter.setOnLoadMoreListener(recyclerView, this);
        loadFirstPage();
    }

    /**
     * Read the search query and source from the fragment arguments.
     * Override this method to read extra arguments used when requesting pages.
     */
    protected void readArguments(Bundle args) {
        query = args.getString("query");
        source = args.getInt("from_source");
    }

    /**
     * Call this method to reset the adapter to the first page and load it.
     */
    protected void loadFirstPage() {
        // Resets to page 1 with loadMore false, so reloads (such as after a city change) replace
        // the list rather than append to it.
        adapter.setPage(1);
        requestPage(presenter, false, adapter.getPage());
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract void requestPage(SearchPresenter presenter, boolean loadMore, int page);

    protected abstract void showResults(List<T> searchArticles, int page);

    protected abstract void registerItems(LoadMoreAdapter multipleAdapter);

    @Override public void onLoadMore() {
        // The page counter only advances while the adapter reports more results. Past the last
        // page, scrolling sends no request.
        if (adapter.hasMore()) {
            int nextPage = adapter.nextPage();
            requestPage(presenter, true, nextPage);
        }
    }

    @Override public void onListLoaded(boolean loadMore, List<T>
                                               statusList, int total, int page) {
        if (statusList != null) {
            adapter.setTotal(total);
            adapter.setData(loadMore, statusList);
            showResults(statusList, page);
        } else {
            // A null list shows an empty result with total 0 and skips showResults, so nothing is
            // logged for that page.
            adapter.setTotal(0);
            adapter.setData(loadMore, null);
        }
    }

    @Override public void onLoadComplete() {
        // Guards against a call that arrives before onActivityCreated has created the adapter.
        if (adapter != null) {
            adapter.showNetworkError();
        }
    }

    @Override public void showToastMessage(String error) {
        // ignore
    }
}
