/*
 * Lists topic entries in a plain two-line row: getView reuses a recycled row when it is given one,
 * otherwise it inflates the platform two-line layout, and then fills that row from the entry at
 * the position.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.TopicDetailItem;

import java.util.List;

/**
 * The entries of a baike topic (TopicDetailItem): the title over the description.
 */
public class TopicAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied; every element is cast to TopicDetailItem whenever it is read for
     * an id or bound to a row.
     */
    private final List topics;

    public TopicAdapter(Context context, List topics) {
        this.inflater = LayoutInflater.from(context);
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's own id rather than its position, so an id stays tied to its
        // entry.
        return ((TopicDetailItem) topics.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        TopicDetailItem item = (TopicDetailItem) topics.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.description);
        return view;
    }
}
