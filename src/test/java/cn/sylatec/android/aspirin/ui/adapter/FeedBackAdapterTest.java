/*
 * Checks that FeedBackAdapter.addItems reports its new replies to observers as one inserted range
 * placed after the replies it already holds.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feedback conversation list: replies added after the ones it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackAdapterTest {

    @Test
    public void addedRepliesAreAnnouncedAsTheRowsTheyTake() {
        // One reply is already in the list, so the new rows start at position 1.
        List<Reply> replies = new ArrayList<>(Arrays.asList(new Reply("药怎么吃？", Reply.TYPE_USER_REPLY)));
        FeedBackAdapter adapter = new FeedBackAdapter(RuntimeEnvironment.getApplication(), replies);
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                // The start and the count are stored in turn, one pair per report.
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        adapter.addItems(Arrays.asList(new Reply("饭后服用。", Reply.TYPE_DEV_REPLY),
                new Reply("谢谢", Reply.TYPE_USER_REPLY)));
        // A single report starting at 1 and covering 2 rows; a second report or a different
        // position would change this list.
        assertEquals(Arrays.asList(1, 2), inserted);
    }
}
