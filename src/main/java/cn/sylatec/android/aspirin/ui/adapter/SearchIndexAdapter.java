package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

/**
 * The entries of the v5 search home grid (SearchMainFragment). Their order is the order of the
 * fragment's click switch: disease, drug, article, drugstore, vaccine, hospital, common illness.
 */
public class SearchIndexAdapter extends BaseAdapter {

    private final String[] mItems;

    public SearchIndexAdapter(Context context) {
        mItems = context.getResources().getStringArray(R.array.search_index_entries_oldb);
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
        }
        view.setText(mItems[position]);
        return view;
    }
}
