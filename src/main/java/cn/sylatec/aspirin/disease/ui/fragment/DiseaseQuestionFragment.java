/*
 * Lists questions related to one id in a paged RecyclerView, with an empty-state title and icon.
 * onActivityCreated creates the presenter and LoadMoreAdapter, reads the id argument, attaches the
 * scroll callback and loads page 1 through refresh. onLoadMore fetches later pages while the
 * adapter has more. The presenter returns each page through showQuestions, which sets the total
 * and hands the items, together with the loadMore flag, to the adapter.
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
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.presenter.task.DiseaseQuestionPresenter;
import cn.sylatec.aspirin.disease.ui.adapter.QuestionAdapter;
import cn.sylatec.aspirin.disease.ui.view.QuestionListView;
import cn.sylatec.library.adapter.LoadMoreAdapter;

public class DiseaseQuestionFragment extends Fragment implements QuestionListView, LoadMoreAdapter.LoadMoreCallback {

    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;

    /**
     * Taken from the "id" argument; it stays 0 without arguments and is sent with every request.
     */
    private int id;

    private DiseaseQuestionPresenter presenter;

    public static DiseaseQuestionFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        DiseaseQuestionFragment fragment = new DiseaseQuestionFragment();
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

        presenter = new DiseaseQuestionPresenter(getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter();
        // QuestionDetailList items are drawn by QuestionAdapter; items of a type that is not
        // registered have no binder in this adapter.
        adapter.register(QuestionDetailList.class,
                new QuestionAdapter());
        adapter.setEmptyTitleAndIcon(R.string.empty_view_title_question,
                R.drawable.ic_question_empty);
        recyclerView.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt("id");
        }

        adapter.attachToRecyclerView(recyclerView, this);

        refresh();
    }

    protected void refresh() {
        // Page 1 with loadMore false marks this as a fresh load rather than an appended page.
        adapter.setPage(1);

        requestQuestions(false, adapter.getPage());
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while hasMore is true; nextPage advances the counter that is
        // passed on.
        if (adapter.hasMore()) {
            requestQuestions(true, adapter.nextPage());
        }
    }

    void requestQuestions(boolean loadMore, int page) {
        presenter.loadRelatedQuestions(loadMore, id, page);
    }

    @Override
    public void showQuestions(boolean loadMore, CommonItemArray<QuestionDetailList> article) {
        // The parameter holds questions despite its name; a null result sets the total to 0 and
        // passes null data.
        if (article != null) {
            adapter.setTotal(article.getTotalRecords());
            adapter.setData(loadMore, article.getItems());
        } else {
            adapter.setTotal(0);
            adapter.setData(loadMore, null);
        }
    }

    /**
     * Left empty, so messages from the presenter are dropped.
     */
    @Override
    public void showToastMessage(String msg) {

    }
}
