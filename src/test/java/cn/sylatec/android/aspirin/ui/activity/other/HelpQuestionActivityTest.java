/*
 * Builds the help-question screen from an intent that carries a title and a Parcelable list of
 * questions, with no server involved. It then checks the toolbar title and how the expandable list
 * opens its groups.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.helpquestion.QuestionAnswerItem;

/** APPUI-24: a help category's questions; opening one answer closes the one open before. */
@RunWith(RobolectricTestRunner.class)
public class HelpQuestionActivityTest {

    /**
     * Only the question and the answer are set; the screen needs nothing more here.
     */
    private static QuestionAnswerItem item(String question, String answer) {
        QuestionAnswerItem item = new QuestionAnswerItem();
        item.question = question;
        item.answer = answer;
        return item;
    }

    @Test
    public void oneAnswerIsOpenAtATime() {
        ArrayList<QuestionAnswerItem> list = new ArrayList<>();
        list.add(item("怎样搜索药品？", "在首页搜索框输入药名。"));
        list.add(item("怎样添加用药提醒？", "在药箱里点提醒。"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpQuestionActivity.class);
        intent.putExtra("name", "使用帮助");
        // The list is passed as a Parcelable ArrayList under "list", so each item must be
        // Parcelable.
        intent.putParcelableArrayListExtra("list", list);
        HelpQuestionActivity activity = Robolectric.buildActivity(HelpQuestionActivity.class, intent).setup().get();

        assertEquals("使用帮助", ((Toolbar) activity.findViewById(R.id.help_question_toolbar)).getTitle().toString());
        ExpandableListView listView = activity.findViewById(R.id.listView);
        assertEquals(2, listView.getExpandableListAdapter().getGroupCount());
        // Expanding group 1 while group 0 is open must collapse group 0. After both calls only
        // group 1 is expanded.
        listView.expandGroup(0);
        listView.expandGroup(1);
        assertFalse(listView.isGroupExpanded(0));
        assertTrue(listView.isGroupExpanded(1));
    }
}
