/*
 * Checks that a long press on an audio article card built by ArticleAudioAdapter reports the
 * action type and the article id to its listener.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.sylatec.aspirin.bean.feed.ArticleAudioWrapper;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The audio article card of the feed lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleAudioAdapterTest {

  @Test
  public void aLongPressOnAnAudioCardReachesTheListener() {
    // Holds the type and id that the listener receives; the position is ignored.
    final int[] action = new int[2];
    ArticleAudioAdapter adapter = new ArticleAudioAdapter((type, id, position) -> {
      action[0] = type;
      action[1] = id;
    });
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    // The holder is created with an inflater and a plain parent, then bound to a wrapper whose
    // bean has id 80.
    RecyclerView.ViewHolder holder =
        adapter.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    ArticleAudioWrapper wrapper = new ArticleAudioWrapper();
    wrapper.bean = new FeedArticleBean();
    wrapper.bean.id = 80;
    wrapper.bean.title = "高血压用药";
    adapter.onBindViewHolder(holder, wrapper);

    // performLongClick returns true only when the press is consumed, and the listener has then
    // received type 1 and id 80.
    assertTrue(holder.itemView.performLongClick());
    assertArrayEquals(new int[] {1, 80}, action);
  }
}
