/*
 * Keeps its own copy of the Faq list, so changes to the caller's list are not seen until setItems
 * replaces the contents and notifies the ExpandableListView. Each group row shows a question's
 * title. Its single child renders the content field through Html.fromHtml.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.entity.faq.Faq;

/**
 * The FAQ detail list: each question is a group whose one child is its answer (HTML, as the
 * search is asked with add_br).
 */
public class FaqExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * A private copy that the constructor and setItems fill; null input leaves it empty.
     */
    private final List<Faq> faqs = new ArrayList<>();

    public FaqExpandableAdapter(Context context, List<Faq> faqs) {
        this.context = context;
        if (faqs != null) this.faqs.addAll(faqs);
    }

    public void setItems(List<Faq> items) {
        faqs.clear();
        if (items != null) faqs.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return faqs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, its answer, even when the content is null.
        return 1;
    }

    @Override
    public Faq getGroup(int groupPosition) {
        return faqs.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child is at position 0.
        return faqs.get(groupPosition).content;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change with setItems, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        String answer = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(answer == null ? "" : Html.fromHtml(answer));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only, so taps on a child are not reported.
        return false;
    }
}
