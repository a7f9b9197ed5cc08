/*
 * Maps a tapped help entry to a numbered category and opens the question screen for it. The tapped
 * view's id is looked up in a fixed id table, and its position plus one is the category number.
 * HelpActivity turns that number into a name and an answer list, which are sent as the "name" and
 * "list" extras.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.helpquestion.QuestionAnswerItem;

/**
 * The help screen's 14 entries: entry n opens the questions and answers of classify id n.
 */
class QuestionClickListener implements View.OnClickListener {

    private static final int[] ITEM_IDS = {
            R.id.questionItem1, R.id.questionItem2, R.id.questionItem3, R.id.questionItem4,
            R.id.questionItem5, R.id.questionItem6, R.id.questionItem7, R.id.questionItem8,
            R.id.questionItem9, R.id.questionItem10, R.id.questionItem11, R.id.questionItem12,
            R.id.questionItem13, R.id.questionItem14};

    private final HelpActivity activity;

    QuestionClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not in the table goes through the whole loop and nothing opens.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (ITEM_IDS[i] == v.getId()) {
                // Categories are one-based: questionItem1 at index 0 gives category 1, and
                // questionItem14 at index 13 gives 14.
                int classifyId = i + 1;
                ArrayList<QuestionAnswerItem> answers = activity.findAnswers(classifyId);
                Intent intent = new Intent(activity, HelpQuestionActivity.class);
                intent.putExtra("name", activity.findClassifyName(classifyId));
                intent.putParcelableArrayListExtra("list", answers);
                activity.openActivity(intent);
                return;
            }
        }
    }
}
