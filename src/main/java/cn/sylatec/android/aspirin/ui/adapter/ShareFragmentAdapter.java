/*
 * Grid adapter that draws each ShareItemBean as a single TextView, with the icon as a top compound
 * drawable and the name as text, so no layout file is needed. A null item list shows an empty
 * grid. A new view gets fixed padding, gravity, text size and layout params. A recycled view only
 * gets new text and a new icon.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.bean.ShareItemBean;

import java.util.List;

/**
 * Grid cells of DialogShareFragment: the platform icon above its name. getItem returns the
 * ShareItemBean, which the fragment's click listener reads.
 */
public class ShareFragmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShareItemBean> items;

    public ShareFragmentAdapter(Context context, List<ShareItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ShareItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // The instanceof test is false for a null convertView, so that case falls through to
        // creating a new view.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            // 10 dp in pixels. At density 2.0 this is 20 px above and below, with 10 px between
            // the icon and the name.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablePadding(padding / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // AbsListView.LayoutParams, the params type used by children of a grid or list view.
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ShareItemBean item = getItem(position);
        view.setText(item.getName());
        // The icon resource id goes in the top slot; 0 in the other slots means no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return view;
    }
}
