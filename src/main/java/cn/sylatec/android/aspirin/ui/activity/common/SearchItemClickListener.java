package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.sylatec.android.aspirin.R;

/**
 * A word of the search history is put into the search field and searched again.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditText input = (EditText) activity.findViewById(R.id.search_keyword_input);
        input.setText((String) activity.resultAdapter.getItem(position));
        activity.search();
    }
}
