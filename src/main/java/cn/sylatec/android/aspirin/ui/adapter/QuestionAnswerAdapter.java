/*
 * ExpandableListView adapter in which each QuestionAnswerItem is one group showing its question,
 * with exactly one child showing its answer. Group and child views both go through text(), which
 * reuses the recycled view or inflates a platform layout and sets text1. A null list is replaced
 * by an empty one in the constructor, so getGroupCount returns 0 instead of failing.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.helpquestion.QuestionAnswerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The help questions of one class (HelpQuestionActivity): each question is a group whose one child
 * is its answer. A missing list shows no questions.
 */
public class QuestionAnswerAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<QuestionAnswerItem> items;

    public QuestionAnswerAdapter(Context context, List<QuestionAnswerItem> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<QuestionAnswerItem>();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, its answer string, no matter the position.
        return 1;
    }

    @Override
    public QuestionAnswerItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).answer;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from positions: the group id is groupPosition, and the child id is the child
        // position, always 0 here.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).question);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition));
    }

    /**
     * Shared by group and child rows. The layout id is used only when inflating, and a recycled
     * convertView keeps whatever layout it was built with.
     */
    private View text(View convertView, ViewGroup parent, int layout, String text) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows report that they cannot be selected, so tapping an answer triggers no child
        // click.
        return false;
    }
}
