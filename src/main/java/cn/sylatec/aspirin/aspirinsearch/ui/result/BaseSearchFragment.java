/*
 * Base for paged search-result lists. When the lazy-load parent decides the page should load,
 * loadData builds a SearchPresenter bound to this view and a vertical RecyclerView with a
 * LoadMoreAdapter, which the subclass fills through initAdapter. It then reads query and
 * from_source from the arguments and requests page 1. Further pages are requested from onLoadMore
 * while the adapter reports more pages. Results come back through onListLoaded and onLoadComplete.
 * recyclerView is set in onCreateView, so that must run before loadData.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.view.PagedListView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public abstract class BaseSearchFragment<T> extends LazyLoadFragment implements PagedListView<T>, LoadMoreAdapter.LoadMoreCallback {
    protected RecyclerView recyclerView;
    protected LoadMoreAdapter adapter;
    protected String query;
    protected int fromSource;
    private SearchPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(cn.sylatec.aspirin.aspirinsearch.R.layout.search_fragment_list,container,false);
        recyclerView = view.findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
        return view;
    }

    @Override
    public void loadData() {
        // The presenter only exists once loadData has run, and both loadFirstPage and onLoadMore
        // pass it to requestPage.
        presenter = new SearchPresenter(getContext(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new LoadMoreAdapter();
        initAdapter(adapter);

        recyclerView.setAdapter(adapter);
        // Arguments are read before loadFirstPage so requestPage sees query and fromSource.
        // Without arguments they keep their defaults, null and 0.
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
        adapter.bindLoadMore(recyclerView, this);
        loadFirstPage();
    }
    protected abstract void initAdapter(LoadMoreAdapter adapter);
    protected void readArguments(Bundle args) {
        query = args.getString("query");
        fromSource = args.getInt("from_source");
    }

    protected void loadFirstPage() {
        adapter.setCurrentPage(1);
        requestPage(presenter, false, adapter.getCurrentPage());
    }
    abstract void requestPage(SearchPresenter presenter, boolean id,int page);
    @Override
    public void onLoadMore() {
        // Stops requests past the last page. The true flag marks this as a follow-up page, unlike
        // the false passed by loadFirstPage.
        if (adapter.hasMore()) {
            requestPage(presenter, true,adapter.getNextPage());
        }
    }

    @Override
    public void onListLoaded(boolean append, List<T> list, int total, int page) {
        // A null list counts as no result. The total page count drops to 0, setItems gets null,
        // and showPageList is skipped.
        if (list != null) {
            adapter.setTotalPage(total);
            adapter.setItems(append, list);
            showPageList(list, page);
        } else {
            adapter.setTotalPage(0);
            adapter.setItems(append, null);
        }
    }
    protected abstract void showPageList(List<T> list, int page);
    @Override
    public void onLoadComplete() {
        // adapter is null until loadData has run, hence the check.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showToastMessage(String msg) {

    }

}
