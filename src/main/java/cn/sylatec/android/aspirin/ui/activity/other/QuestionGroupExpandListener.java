package cn.sylatec.android.aspirin.ui.activity.other;

import android.widget.ExpandableListView;

/**
 * Keeps one answer open on the help question list: expanding a question collapses the others.
 */
class QuestionGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final HelpQuestionActivity activity;

    QuestionGroupExpandListener(HelpQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                activity.listView.collapseGroup(i);
            }
        }
    }
}
