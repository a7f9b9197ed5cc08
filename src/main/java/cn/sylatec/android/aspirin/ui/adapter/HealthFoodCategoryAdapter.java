/*
 * Feeds an ExpandableListView with HealthFood categories as groups and the entries of each
 * category's recommendList as children. Groups use the platform's expandable two-line layout,
 * showing name over otherName; children show the entry alone as one line. The raw List is cast
 * element by element in category(). Every element must therefore be a HealthFood, and every
 * recommendList entry must be a String, because getChildView casts it.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.api.model.HealthFood;

import java.util.List;

/**
 * Health-food categories (HealthFood rows of the category list) with their recommended health
 * functions (recommendList) as children.
 */
public class HealthFoodCategoryAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List categories;

    public HealthFoodCategoryAdapter(Context context, List categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    /**
     * Every group lookup goes through this cast, so an element of any other type fails here with
     * ClassCastException.
     */
    private HealthFood category(int groupPosition) {
        return (HealthFood) categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null recommendList counts as zero children, so the group expands to nothing and
        // getChild is never called for it.
        List children = category(groupPosition).recommendList;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return category(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return category(groupPosition).recommendList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The category's own id is used as the group id, and hasStableIds reports ids as stable.
        return category(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the index within their group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already holds the text1 and text2 views, so only their texts are set
        // again.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        HealthFood category = category(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(category.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(category.otherName);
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
        // Returning true lets taps on children reach the list's child click listener.
        return true;
    }
}
