package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.ToolBean;

/** The comment a message points at (/app/message/detail), with its tool sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDetailActivityTest {

  private MessageDetailActivity open(int type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
        .putExtra("type", type).putExtra("parent_id", 1001);
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, which needs AndroidX.
    return Robolectric.buildActivity(MessageDetailActivity.class, intent).create().start().get();
  }

  @Test
  public void tappingTheCommentOffersReplySourceMoreAndItsLinks() {
    MessageDetailActivity activity = open(7);
    ArticleCommentBean comment = new ArticleCommentBean();
    comment.id = 5;
    comment.nick_name = "读者";
    comment.content = "参考 https://portal.example/a/1 这篇";
    activity.showComments(new ArrayList<>(Collections.singletonList(comment)));

    activity.findViewById(R.id.comment_layout).performClick();
    ShadowLooper.idleMainLooper();

    Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("DialogCommonToolFragment");
    ArrayList<ToolBean> tools = sheet.getArguments().getParcelableArrayList("data");
    assertEquals(4, tools.size());
    assertEquals("回复评论", tools.get(0).content);
    assertEquals("查看视频", tools.get(1).content);
    assertEquals("更多评论", tools.get(2).content);
    assertEquals("https://portal.example/a/1", tools.get(3).content);
  }

  @Test
  public void aDeletedCommentClosesTheScreen() {
    MessageDetailActivity activity = open(1);
    activity.showComments(new ArrayList<>());
    assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }
}
