/*
 * Reacts to a group expanding in the FAQ detail's expandable list by collapsing every other open
 * group. It reads the list and the adapter from FaqDetailActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.faq;

import android.widget.ExpandableListView;

/**
 * Keeps one answer open at a time: expanding a question collapses the others.
 */
class FaqGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final FaqDetailActivity activity;

    FaqGroupExpandListener(FaqDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ExpandableListView list = activity.expandableList;
        // The group count is read from the adapter on each expand, so it follows list changes;
        // only groups already open are collapsed.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (i != groupPosition && list.isGroupExpanded(i)) {
                list.collapseGroup(i);
            }
        }
    }
}
