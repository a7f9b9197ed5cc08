package cn.sylatec.android.aspirin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.api.ShareListener;

/** WeChat's callback screen: share replies go to the share module, sign-in replies to the login screen. */
@RunWith(WeChatSdkTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {

  private final List<Object> got = new ArrayList<>();

  private WXEntryActivity open() {
    return Robolectric.buildActivity(WXEntryActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).create().get();
  }

  @Subscribe
  public void onEvent(SendAuth.Resp resp) {
    got.add(resp.code);
  }

  @Test
  public void aShareReplyReachesTheShareListenerAndCloses() {
    ShareState.channel = ShareChannel.WECHAT;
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
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    activity.onResp(resp);

    assertEquals(ShareChannel.WECHAT, got.get(0));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aSignInReplyIsPostedForTheLoginScreen() {
    EventBus.getDefault().register(this);
    try {
      WXEntryActivity activity = open();
      SendAuth.Resp resp = new SendAuth.Resp();
      resp.errCode = BaseResp.ErrCode.ERR_OK;
      resp.code = "wx-code-1";
      activity.onResp(resp);
      assertEquals("wx-code-1", got.get(0));
      assertTrue(activity.isFinishing());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
