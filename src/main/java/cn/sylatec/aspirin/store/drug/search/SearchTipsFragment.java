/*
 * Shows name suggestions for one piece of text and reports the one the user taps. The text arrives
 * in the arguments. Once the activity is created, the fragment attaches itself to the presenter
 * and, if the text is not empty, asks it for suggestions. showSuggestions then fills a list whose
 * rows are built by SearchTipAdapter. A tapped row reaches onTipClick, which forwards the text to
 * the listener set through setListener.
 */
package cn.sylatec.aspirin.store.drug.search;

import cn.sylatec.aspirin.store.R;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.store.drug.adapter.SearchTipAdapter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SearchTipsFragment extends
        DsfPresenterFragment<DrugNameSearchContract.Presenter> implements
        SearchTipAdapter.TipListener, DrugNameSearchContract.View2 {
    //views
    private RecyclerView recyclerView;

    //adapter
    private MultiTypeAdapter tipsAdapter;

    //回调
    private OnTipClickListener listener;

    //数据
    private String tips;

    public static SearchTipsFragment newInstance(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        SearchTipsFragment fragment = new SearchTipsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        tipsAdapter = new MultiTypeAdapter();
        // Every item is a String, so one row binder handles the whole list and reports taps back
        // to this fragment.
        tipsAdapter.register(String.class, new SearchTipAdapter(this));

        recyclerView.setAdapter(tipsAdapter);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is attached before the request below, so the presenter has a view to deliver
        // to.
        presenter.takeView(this);
        if (getArguments() != null) {
            tips = getArguments().getString("tips");
            setTips(tips);
        }
    }

    public void setListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            // Empty or null text sends no request, which leaves the list empty.
            requestSuggestions(tips);
        }
    }

    private synchronized void requestSuggestions(String query) {
        if (presenter != null) {
            presenter.requestSuggestions(query);
        }
    }

    @Override public void onTipClick(String tip, int position) {
        // Taps are dropped when no listener has been set.
        if (listener != null) {
            listener.onTipClick(tip);
        }
    }

    @Override
    public void showSuggestions(List<String> result) {
        // A null or empty result, which the presenter sends on failure, leaves whatever the list
        // already shows.
        if (result != null && !result.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tipsAdapter.setItems(result);
            tipsAdapter.notifyDataSetChanged();
        }
    }

    public interface OnTipClickListener {
        void onTipClick(String tip);
    }
}
