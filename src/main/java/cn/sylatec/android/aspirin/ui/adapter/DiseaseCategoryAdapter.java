/*
 * Adapts a two-level disease tree to an ExpandableListView. Categories are the groups, and each
 * category's own diseaseList holds its children. The constructor scans every child once to find
 * the pre-selected disease and stores its group and child positions in public fields that the
 * caller reads. After that, all lookups go through children(group), which treats a missing list as
 * empty.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.Disease;
import cn.sylatec.android.aspirin.api.model.Diseases;

import java.util.Collections;
import java.util.List;

/**
 * The disease categories: each category (a Disease of Diseases.diseaseList) is a group whose
 * children are its own diseaseList. The selected disease's group and child positions are kept in
 * parentSelectedIndex and childSelectedIndex (0 when it is not found).
 */
public class DiseaseCategoryAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * This is a raw List of Disease objects, and every accessor casts its elements. A null
     * Diseases, or a null diseaseList, becomes an empty list.
     */
    private final List categories;
    /**
     * These fields stay at 0 when nothing is selected or no id matches. The caller cannot tell
     * that case apart from a real match at group 0, child 0.
     */
    public int parentSelectedIndex;
    public int childSelectedIndex;

    public DiseaseCategoryAdapter(Context context, Diseases diseases, Disease selected) {
        this.context = context;
        this.categories = diseases == null || diseases.diseaseList == null ? Collections.emptyList() : diseases.diseaseList;
        if (selected != null) {
            // The loop does not stop at the first match, so the last match wins. If the id appears
            // at group 0 child 2 and again at group 3 child 1, the fields end up as 3 and 1.
            for (int group = 0; group < getGroupCount(); group++) {
                for (int child = 0; child < getChildrenCount(group); child++) {
                    if (((Disease) getChild(group, child)).id == selected.id) {
                        parentSelectedIndex = group;
                        childSelectedIndex = child;
                    }
                }
            }
        }
    }

    /**
     * A category whose diseaseList is null counts as having zero children.
     */
    private List children(int group) {
        List list = ((Disease) categories.get(group)).diseaseList;
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Groups and children take their ids from Disease.id. hasStableIds returns true on the
        // basis of those ids.
        return ((Disease) getGroup(groupPosition)).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((Disease) getChild(groupPosition, childPosition)).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private View row(View convertView, ViewGroup parent, String text, int layout) {
        // A recycled convertView is reused as it is, and only its text1 is rewritten. Both layouts
        // used here have a text1 view.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(text);
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups use the expandable list item layout, which leaves room for the expand indicator.
        return row(convertView, parent, ((Disease) getGroup(groupPosition)).showName,
                android.R.layout.simple_expandable_list_item_1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return row(convertView, parent, ((Disease) getChild(groupPosition, childPosition)).showName,
                android.R.layout.simple_list_item_1);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on child rows.
        return true;
    }
}
