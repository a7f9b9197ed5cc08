/*
 * Lists articles related to one id in a paged RecyclerView. onActivityCreated creates the
 * presenter and a LoadMoreAdapter, reads the id from the arguments, attaches the adapter's scroll
 * callback and then loads page 1. Later pages are requested through onLoadMore. The presenter
 * reports each result through showArticles, which sets the adapter's total and passes on the items
 * together with the loadMore flag.
 */
package cn.sylatec.aspirin.disease.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.presenter.task.DiseaseArticlePresenter;
import cn.sylatec.aspirin.disease.ui.adapter.FeedArticleAdapter;
import cn.sylatec.aspirin.disease.ui.view.FeedArticleView2;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DiseaseArticleFragment extends Fragment
        implements FeedArticleView2, LoadMoreAdapter.LoadMoreCallback {

    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;

    /**
     * Set from the "id" argument written by newInstance; it stays 0 if the fragment was created
     * without arguments.
     */
    private int id;

    private DiseaseArticlePresenter presenter;

    public static DiseaseArticleFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        DiseaseArticleFragment fragment = new DiseaseArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disease_fragment_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new DiseaseArticlePresenter(getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter();
        adapter.register(FeedArticleBean.class,
                new FeedArticleAdapter());
        recyclerView.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            // Read before refresh, so the first request already carries the id.
            id = args.getInt("id");
        }

        adapter.attachToRecyclerView(recyclerView, this);

        refresh();
    }

    protected void refresh() {
        // Resetting the page to 1 makes the request a first page, sent with loadMore false.
        adapter.setPage(1);

        requestArticles(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // No request is made once the adapter reports no more data; nextPage advances the page
        // counter before it is passed to the presenter.
        if (adapter.hasMore()) {
            requestArticles(true, adapter.nextPage());
        }
    }

    void requestArticles(boolean loadMore, int page) {
        presenter.loadRelatedArticles(loadMore, id, page);
    }

    /**
     * Left empty, so messages from the presenter are not shown to the user.
     */
    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public void showArticles(boolean loadMore, CommonItemArray<FeedArticleBean> article) {
        // A null result is treated as zero records, and a null list goes to the adapter with the
        // same loadMore flag.
        if (article != null) {
            adapter.setTotal(article.getTotalRecords());
            adapter.setData(loadMore, article.getItems());
        } else {
            adapter.setTotal(0);
            adapter.setData(loadMore, null);
        }
    }
}
