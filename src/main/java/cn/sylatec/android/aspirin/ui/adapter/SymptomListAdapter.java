/*
 * ExpandableListView adapter over a raw list of Category objects. Each category is a group titled
 * by its name, and the entries of its recommendDrugs list are its children, shown as strings.
 * Group and child views reuse convertView or inflate platform one-line layouts. All group access
 * goes through group(), which casts the raw element to Category.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Category;

import java.util.List;

/**
 * Symptom groups (Category) with their symptoms (the group's recommendDrugs names) for the
 * symptom screen's expandable list.
 */
public class SymptomListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List groups;

    public SymptomListAdapter(Context context, List groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    /**
     * Each element of groups must be a Category for this cast to succeed.
     */
    private Category group(int groupPosition) {
        return (Category) groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null recommendDrugs counts as zero children, so that group expands to nothing.
        List children = group(groupPosition).recommendDrugs;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group(groupPosition).recommendDrugs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the category's categoryId, not its position. hasStableIds returning
        // false tells the list not to rely on ids across data changes.
        return group(groupPosition).categoryId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group(groupPosition).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can be selected, so a child click listener on the list receives taps on
        // symptoms.
        return true;
    }
}
