/*
 * ListView adapter that shows each string of the given list in the platform one-line layout,
 * reusing convertView when one is offered. The list is held by reference, so getCount and the rows
 * follow the caller's changes once the caller notifies the adapter.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The search history of the v1 search screen: one word a row.
 */
public class SearchAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> words;

    public SearchAdapter(Activity activity, List<String> words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the word itself, so a click handler can read the tapped text through the list's
        // getItemAtPosition.
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a word when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(words.get(position));
        return view;
    }
}
