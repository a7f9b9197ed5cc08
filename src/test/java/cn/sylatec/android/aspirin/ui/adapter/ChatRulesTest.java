/*
 * Tests ChatRecyclerViewAdapter, the list behind the drug-advisory chat, using a plain Application
 * and a listener that records only the tip lists passed to showTips. Messages are built from their
 * type alone. The tests check how addMessage replaces transient rows and reports insertions, which
 * texts the rows of types 2, 3 and 6 draw, and that a choice row's holder drops its earlier
 * choices when it is bound again. The adapter is driven either directly or through a RecyclerView
 * with a LinearLayoutManager, so rows are created and bound as they are on screen.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;

/** APPUI-29: the chat list rules the drug-advisory screen rests on, and its rows drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRulesTest {

    /**
     * Builds a bare message of the given type; its tips and result lists are whatever the bean
     * starts with.
     */
    private static AdvisoryMessageBean message(int type) {
        AdvisoryMessageBean bean = new AdvisoryMessageBean();
        bean.setMessageType(type);
        return bean;
    }

    @Test
    public void aNewMessageReplacesTheLoadingOrSelectionRowAndHandsOnItsTips() {
        final List<List<AdvisoryMessageBean$Tip>> shown = new ArrayList<>();
        List<AdvisoryMessageBean> messages = new ArrayList<>();
        ChatRecyclerViewAdapter adapter = new ChatRecyclerViewAdapter(RuntimeEnvironment.getApplication(), messages,
                listener(shown));
        // Trace: after 1 the list is [1]; the 2 is appended, giving [1, 2]; the 4 replaces the 2,
        // giving [1, 4]; the 6 is appended, giving [1, 4, 6]; the last 1 replaces the 6, giving
        // [1, 4, 1]. That is why there are three rows with type 4 at position 1.
        adapter.addMessage(message(1));
        adapter.addMessage(message(2));
        adapter.addMessage(message(4));
        adapter.addMessage(message(6));
        // Only this message gets a tip added, and the four messages before it record no showTips
        // call.
        AdvisoryMessageBean withTips = message(1);
        withTips.getTips().add(new AdvisoryMessageBean$Tip());
        adapter.addMessage(withTips);

        assertEquals(3, adapter.getItemCount());
        assertEquals(4, adapter.getItemViewType(1));
        assertEquals(1, shown.size());
        // The tip list is handed on as the very same object.
        assertSame(withTips.getTips(), shown.get(0));
    }

    @Test
    public void aNewMessageIsNotifiedAtItsOwnRow() {
        final List<Integer> inserted = new ArrayList<>();
        List<AdvisoryMessageBean> messages = new ArrayList<>();
        ChatRecyclerViewAdapter adapter = new ChatRecyclerViewAdapter(RuntimeEnvironment.getApplication(), messages,
                listener(new ArrayList<List<AdvisoryMessageBean$Tip>>()));
        // Records the start position of each reported insertion.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) { inserted.add(positionStart); }
        });
        adapter.addMessage(message(1));
        adapter.addMessage(message(4));
        // The first message is reported at row 0 and the second at row 1, each at the position it
        // took.
        assertEquals(Arrays.asList(0, 1), inserted);
    }

    @Test
    public void theLoadingNoticeAndChoiceRowsAreDrawn() {
        // Rows of types 2, 3 and 6 are drawn in list order: a loading text, then a notice, then
        // one text per choice.
        List<AdvisoryMessageBean> messages = new ArrayList<>();
        messages.add(message(2));
        messages.add(message(3));
        AdvisoryMessageBean choices = message(6);
        // Two choices, so the choice row draws two texts after the two single-text rows.
        for (String text : new String[]{"高血压", "糖尿病"}) {
            AdvisoryMessageBean$ResultList choice = new AdvisoryMessageBean$ResultList();
            choice.setText(text);
            choices.getResultLists().add(choice);
        }
        messages.add(choices);
        // A real RecyclerView with a layout manager makes the adapter create and bind every row.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new ChatRecyclerViewAdapter(RuntimeEnvironment.getApplication(), messages,
                listener(new ArrayList<List<AdvisoryMessageBean$Tip>>())));

        // The texts come in drawn order, with the choice texts after the fixed texts of types 2
        // and 3.
        assertEquals(Arrays.asList("正在输入…", "以上为历史咨询记录", "高血压", "糖尿病"), OldScreens.texts(list));
    }

    @Test
    public void aChoiceRowBoundAgainWithoutChoicesShowsNoneOfTheEarlierOnes() {
        List<AdvisoryMessageBean> messages = new ArrayList<>();
        AdvisoryMessageBean choices = message(6);
        AdvisoryMessageBean$ResultList choice = new AdvisoryMessageBean$ResultList();
        choice.setText("高血压");
        choices.getResultLists().add(choice);
        messages.add(choices);
        // The second choice row has its result list set to null.
        AdvisoryMessageBean empty = message(6);
        empty.setResultLists(null);
        messages.add(empty);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        ChatRecyclerViewAdapter adapter = new ChatRecyclerViewAdapter(RuntimeEnvironment.getApplication(), messages,
                listener(new ArrayList<List<AdvisoryMessageBean$Tip>>()));
        // One holder of type 6 is created and then bound twice: first to one choice, then to the
        // null list.
        ChatRecyclerViewAdapter$DiseaseSelectViewHolder holder =
                (ChatRecyclerViewAdapter$DiseaseSelectViewHolder) adapter.onCreateViewHolder(list, 6);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        // The rebind clears the choice left over from the first bind, and the null list adds none.
        assertEquals(0, holder.mItemText.getChildCount());
    }

    /**
     * Stub listener: showTips adds each list it receives to shown, and the other callbacks do
     * nothing.
     */
    private static ChatItemClickListener listener(final List<List<AdvisoryMessageBean$Tip>> shown) {
        return new ChatItemClickListener() {
            @Override public void showTips(List<AdvisoryMessageBean$Tip> tips) { shown.add(tips); }
            @Override public void onResultClick(AdvisoryMessageBean$ResultList result) { }
            @Override public void onResultSelected(String text) { }
            @Override public void onUrlClick(String url) { }
            @Override public void onMessageClick(String text) { }
        };
    }
}
