/*
 * Shows the string array from the "names" argument as a list. On a tap it asks the hosting
 * SearchActivity to search the tapped name, using the search type and category read from the same
 * arguments. A host of any other type ignores taps.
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

/**
 * Names to choose from on the v1 search page ("names", with the page's "search_category" and
 * "search_type"): the chosen name is searched in that category.
 */
public class NameListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing names array give an empty list, and a missing category or
        // type defaults to 1.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String[] names = args.getStringArray("names") != null ? args.getStringArray("names") : new String[0];
        final int category = args.getInt("search_category", 1);
        final int searchType = args.getInt("search_type", 1);
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names is the same array the adapter shows, so position picks the tapped name.
                // Both values are captured when the view is built.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).applySearch(names[position], searchType, category);
                }
            }
        });
        return list;
    }
}
