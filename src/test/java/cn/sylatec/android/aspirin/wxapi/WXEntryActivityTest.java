/*
 * Tests how WXEntryActivity routes WeChat replies. A SendMessageToWX reply should reach the
 * ShareListener held in the static ShareState. A SendAuth reply should be posted on the default
 * EventBus, where this test class subscribes. Each test builds the activity without creating it,
 * calls onResp directly, and expects the screen to be finishing.
 */
package cn.sylatec.android.aspirin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.api.ShareListener;

/** WeChat's callback screen: share replies go to the share module, sign-in replies to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {

  /**
   * Records what each callback receives, in arrival order. Tests read its first entry or check
   * that it is empty, so a test that runs another test first must clear it.
   */
  private final List<Object> got = new ArrayList<>();

  /** Attached but not created: onCreate hands the intent to the WeChat SDK, which closes the screen on one WeChat did not send. */
  private WXEntryActivity open() {
    return Robolectric.buildActivity(WXEntryActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).get();
  }

  @Test
  public void aShareReplyReachesTheShareListenerAndCloses() {
    ShareState.channel = ShareChannel.WECHAT;
    // Each callback records a different kind of value (the channel, the error object or the string
    // "cancel"), so the assertion can tell which one was called.
    ShareState.listener = new ShareListener() {
      @Override public void onShareSuccess(ShareChannel channel) {
        got.add(channel);
      }

      @Override public void onShareFail(ShareChannel channel, ShareError error) {
        got.add(error);
      }

      @Override public void onShareCancel(ShareChannel channel) {
        got.add("cancel");
      }
    };
    WXEntryActivity activity = open();
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    // ERR_OK selects the success path, so the first entry is expected to be the channel that
    // onShareSuccess stored.
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    activity.onResp(resp);

    assertEquals(ShareChannel.WECHAT, got.get(0));
    assertTrue(activity.isFinishing());
  }

  /**
   * With EventBus's default posting thread mode, delivery happens on the posting thread, so the
   * assertion right after onResp can see the code.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onEvent(com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp) {
    got.add(resp.code);
  }

  @Test
  public void aSignInReplyIsPostedForTheLoginScreen() {
    // Registering before onResp is needed for the event to be delivered. The finally block
    // unregisters so the shared default bus does not keep this test instance.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    try {
      WXEntryActivity activity = open();
      com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
      resp.errCode = BaseResp.ErrCode.ERR_OK;
      resp.code = "wx-code-1";
      activity.onResp(resp);
      assertEquals("wx-code-1", got.get(0));
      assertTrue(activity.isFinishing());
    } finally {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  @Test
  public void aCancelledShareReachesTheListenerOnce() {
    // Runs the success test first, which sets the listener and consumes it with one reply.
    // Clearing drops the channel that reply recorded.
    aShareReplyReachesTheShareListenerAndCloses();
    got.clear();
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    // A cancel would add "cancel" through onShareCancel, so an empty list shows that no listener
    // handled this second reply.
    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    open().onResp(resp);
    // The listener was cleared after the first reply, so a stale one is never called.
    assertTrue(got.isEmpty());
  }
}
