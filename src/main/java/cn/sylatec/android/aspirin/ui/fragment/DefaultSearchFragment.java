/*
 * Builds a plain list of the cached search history. When a word is tapped, the hosting
 * SearchActivity runs that word again.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sylatec.android.aspirin.ui.activity.SearchActivity;
import cn.sylatec.android.data.cache.CacheManager;

import java.util.List;

/**
 * What the v1 search page (ui.activity.SearchActivity) shows before a search: the words searched
 * before, most recent first; tapping one searches it again with the page's search type
 * ("search_type").
 */
public class DefaultSearchFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing key both fall back to search type 1.
        final int searchType = getArguments() != null ? getArguments().getInt("search_type", 1) : 1;
        // The same list backs the adapter and the tap handler, so a row's position indexes the
        // word it shows. An empty history gives an empty list.
        final List<String> history = CacheManager.getInstance(getActivity()).getSearchHistory();
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, history));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing when the fragment sits in any other activity.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).applySearch(history.get(position), searchType, 1);
                }
            }
        });
        return list;
    }
}
