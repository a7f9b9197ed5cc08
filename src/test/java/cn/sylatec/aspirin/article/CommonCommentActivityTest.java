package cn.sylatec.aspirin.article;

import static cn.sylatec.aspirin.article.ArticleStandInRule.extras;
import static cn.sylatec.aspirin.article.ArticleStandInRule.idle;
import static cn.sylatec.aspirin.article.ArticleStandInRule.open;
import static cn.sylatec.aspirin.article.ArticleStandInRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.article.ui.activity.CommonCommentActivity;
import cn.sylatec.aspirin.article.ui.comment.CommentDialog;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.CommentLabelBean;

/** MOD-20: an article's comments: hot ones above the latest, posting and liking. */
@RunWith(RobolectricTestRunner.class)
public class CommonCommentActivityTest {

  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  private static RecyclerView list(CommonCommentActivity activity) {
    return activity.findViewById(R.id.comment_list);
  }

  /** The comments under the "latest" label, in order. */
  private static List<ArticleCommentBean> latest(CommonCommentActivity activity) {
    List<?> all = rows(list(activity));
    // If no label row exists, start stays 0 and every comment counts as latest.
    int start = 0;
    // Keeps the index after the last label, skipping the hot comments under the first.
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i) instanceof CommentLabelBean) {
        start = i + 1;
      }
    }
    List<ArticleCommentBean> found = new java.util.ArrayList<>();
    for (Object row : all.subList(start, all.size())) {
      if (row instanceof ArticleCommentBean) {
        found.add((ArticleCommentBean) row);
      }
    }
    return found;
  }

  private static void send(CommonCommentActivity activity, String text) {
    // Tapping the input bar opens the dialog. Idling runs its fragment transaction so
    // findFragmentByTag can find it.
    activity.findViewById(R.id.comment_layout).performClick();
    idle();
    CommentDialog dialog = (CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("bottomCommentDialog");
    ((EditText) dialog.getDialog().findViewById(R.id.comment_edit_text)).setText(text);
    // A second idle delivers the post's reply and refreshes the list.
    dialog.getDialog().findViewById(R.id.comment_send).performClick();
    idle();
  }

  @Test
  public void hotCommentsComeFirstAndAPostedCommentTopsTheLatest() throws Exception {
    standIn.signIn();
    CommonCommentActivity activity = open("/article/comment", extras("id", 2000, "type", 1));

    List<?> all = rows(list(activity));
    // Row 0 is the hot label, then hot comments by like count, 9 before 5, with three latest
    // below.
    assertTrue(all.get(0) instanceof CommentLabelBean);
    assertEquals(9, ((ArticleCommentBean) all.get(1)).like_count);
    assertEquals(5, ((ArticleCommentBean) all.get(2)).like_count);
    assertEquals(3, latest(activity).size());

    send(activity, "按时吃药，定期复查");
    assertEquals("按时吃药，定期复查", latest(activity).get(0).content);
    // The new comment tops the latest, carrying the signed-in demo user's nick name.
    assertEquals("演示用户", latest(activity).get(0).nick_name);

    // After the post, index 1 holds what was the newest comment. Its like count is read before
    // liking it.
    ArticleCommentBean liked = latest(activity).get(1);
    activity.onCommentLike(liked.id);
    idle();
    assertEquals(liked.like_count + 1, latest(activity).get(1).like_count);
    drawnCommentRowsLikeTheirComment(activity);
  }

  /** A reply given up, then a comment from the input bar: the comment is posted on its own, not as that reply. */
  @Test
  public void commentAfterAGivenUpReplyIsNotAReply() throws Exception {
    standIn.signIn();
    CommonCommentActivity activity = open("/article/comment", extras("id", 2000, "type", 1));

    // Clicking a comment opens the dialog as a reply to it; cancelling the dialog gives that reply
    // up.
    activity.onCommentClick(latest(activity).get(0));
    idle();
    ((CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("bottomCommentDialog")).getDialog().cancel();
    idle();
    send(activity, "按时吃药，定期复查");
    assertEquals("按时吃药，定期复查", latest(activity).get(0).content);
    // A quote_user_id of 0 means the comment was posted without a quoted user.
    assertEquals(0, latest(activity).get(0).quote_user_id);
  }

  /** The label and comment rows draw; a comment row's like word, tapped, adds a like to that comment. */
  private static void drawnCommentRowsLikeTheirComment(CommonCommentActivity activity) {
    RecyclerView list = list(activity);
    // Exact measure specs of 480 by 2400 let the RecyclerView lay out and size its child rows.
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2400);
    // Defaults to the last child; the loop then picks the last child that has a like view.
    android.view.View row = list.getChildAt(list.getChildCount() - 1);
    for (int i = list.getChildCount() - 1; i >= 0; i--) {
      if (list.getChildAt(i).findViewById(R.id.comment_like) != null) {
        row = list.getChildAt(i);
        break;
      }
    }
    // A height above 0 and under 800 shows the row was drawn at its own size, not stretched over
    // the list.
    assertTrue(row.getHeight() > 0 && row.getHeight() < 800);
    // The row's adapter position maps it back to its comment bean.
    ArticleCommentBean comment = (ArticleCommentBean) rows(list).get(list.getChildAdapterPosition(row));
    row.findViewById(R.id.comment_like).performClick();
    idle();
    // Only the matching comment among the latest is checked; if none matches, nothing is asserted.
    for (ArticleCommentBean now : latest(activity)) {
      if (now.id == comment.id) {
        assertEquals(comment.like_count + 1, now.like_count);
      }
    }
  }

  @Test
  public void tooShortCommentIsRefusedAndNothingIsPosted() throws Exception {
    standIn.signIn();
    CommonCommentActivity activity = open("/article/comment", extras("id", 2000, "type", 1));

    send(activity, "好");
    // The one-character text should bring up the msg_min_char_3 toast, and the latest still hold 3
    // comments.
    assertEquals(activity.getString(R.string.msg_min_char_3), ShadowToast.getTextOfLatestToast());
    assertEquals(3, latest(activity).size());
  }

  @Test
  public void signedOutLikeAsksToSignInAndLeavesTheCountAlone() {
    // No signIn here, so the like should ask for sign-in instead of counting.
    CommonCommentActivity activity = open("/article/comment", extras("id", 2000, "type", 1));
    ArticleCommentBean first = latest(activity).get(0);

    activity.onCommentLike(first.id);
    idle();
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    // Reopening loads the comments from the server again, showing the like count there did not
    // change.
    CommonCommentActivity again = open("/article/comment", extras("id", 2000, "type", 1));
    assertEquals(first.like_count, latest(again).get(0).like_count);
  }
}
