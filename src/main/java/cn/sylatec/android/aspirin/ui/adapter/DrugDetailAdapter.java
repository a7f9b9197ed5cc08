/*
 * Backs an ExpandableListView with two parallel lists. groups holds one title per section.
 * children holds, at the same index, a List of that section's entries. Rows use framework
 * single-line layouts whose text is String.valueOf of the element, so any object renders through
 * its toString and a null element shows "null".
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The instruction sections of the v1 drug detail: a group per section title, its text as the
 * child.
 */
public class DrugDetailAdapter extends BaseExpandableListAdapter {

    private final List groups;
    private final List children;
    private final LayoutInflater inflater;

    public DrugDetailAdapter(List groups, List children, LayoutInflater inflater, Context context) {
        this.groups = groups;
        this.children = children;
        // When no inflater is passed, one is taken from context, so at least one of the two must
        // be non-null.
        this.inflater = inflater != null ? inflater : LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // children must hold a List at every group index; a shorter children list or a non-List
        // element throws here.
        return ((List) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groupPosition)).get(childPosition);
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
        // Ids are plain positions, and child ids repeat across groups, so they are not declared
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(getGroup(groupPosition)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(getChild(groupPosition, childPosition)));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children only display text; returning false keeps taps on them from being reported as
        // child clicks.
        return false;
    }
}
