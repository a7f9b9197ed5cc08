/*
 * Exercises two sharing routes under Robolectric, where no WeChat or QQ app is installed.
 * ShareManager, given a channel and a ShareListener, reports each outcome as a line of text in
 * outcomes, so tests compare strings such as "fail WECHAT ..." or "ok COPYURL". The older route
 * initialises ShareManager's singleton and calls CopyUrl, WechatShare, QQShare or SinaActivity
 * with a DxyShareListener. The Weibo tests swap ShareAPI's private mWeiboShareAPI field for an
 * in-test IWeiboShareAPI, so sending and the reply are scripted and the share screen's lifecycle
 * can be stepped through by hand. A last test saves a window screenshot to a file.
 */
package cn.sylatec.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sylatec.library.Waits;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.ShareListener;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.api.copy.CopyUrl;
import cn.sylatec.library.share.api.qq.QQShare;
import cn.sylatec.library.share.api.sina.SinaActivity;
import cn.sylatec.library.share.api.wx.WechatShare;
import cn.sylatec.library.share.config.AppConfig;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Sharing: the new per-channel API, the old IShare API and the screenshot used for sharing. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes carry no stack map frames, which the JVM's verifier wants; instrumenting
// them lets Robolectric rewrite them with frames (on Android the SDK loads as is).
@Config(application = android.app.Application.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class ShareManagerTest {

  /**
   * A fresh empty activity for each test. It is the context handed to every share call.
   */
  private Activity activity;
  /**
   * Each listener callback appends one line in call order, so index 0 holds the first outcome.
   */
  private final List<String> outcomes = new ArrayList<>();

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Sets a WeChat app id in ShareState's configuration before each test, so the WeChat path has
    // one to read.
    ShareState.setConfig(AppConfig.create().weixinAppId("wxstandin0000000"));
  }

  /**
   * Builds a listener that writes "ok", "fail" or "cancel" followed by the channel. A fail line
   * ends with the error message, or with the text null when there is no error.
   */
  private ShareListener recorder() {
    return new ShareListener() {
      @Override
      public void onShareSuccess(ShareChannel channel) {
        outcomes.add("ok " + channel);
      }

      @Override
      public void onShareFail(ShareChannel channel, ShareError error) {
        outcomes.add("fail " + channel + " " + (error == null ? null : error.getMessage()));
      }

      @Override
      public void onShareCancel(ShareChannel channel) {
        outcomes.add("cancel " + channel);
      }
    };
  }

  /**
   * Writes an 8x8 PNG into the cache dir and returns its file: URI, so the webpage thumbnail is
   * read from disk with no network.
   */
  private String pictureUrl() throws Exception {
    File file = new File(activity.getCacheDir(), "thumb.png");
    FileOutputStream out = new FileOutputStream(file);
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    return file.toURI().toString();
  }

  @Test
  public void webpageToWeChatWithoutTheAppReportsNotInstalledAndCopyLinkFillsTheClipboard() throws Exception {
    new ShareManager(activity).setChannel(ShareChannel.WECHAT).setListener(recorder())
        .shareWebpage("标题", "描述", "https://web.example/a/1", pictureUrl());
    // The outcome is awaited rather than read at once. Waits.until is asserted true, so the test
    // fails if no line is recorded while it waits.
    assertTrue(Waits.until(() -> !outcomes.isEmpty()));
    // The expected text is the library's own wechat_not_install string, read through the activity
    // so it matches the current locale.
    assertEquals("fail WECHAT " + activity.getString(ShareResources.Strings.wechat_not_install), outcomes.get(0));

    // Copying a link needs no picture, so null is passed for it.
    new ShareManager(activity).setChannel(ShareChannel.COPYURL).setListener(recorder())
        .shareWebpage("标题", "描述", "https://web.example/a/2", null);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://web.example/a/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    // The copy outcome is the second line, after WeChat's failure.
    assertEquals("ok COPYURL", outcomes.get(1));
  }

  @Test
  public void aWebpageWhosePictureCannotBeFetchedEndsWithAnErrorBeforeWeChatIsAsked() throws Exception {
    // The file URI names no file. The expected failure carries the general share-failed text
    // rather than the not-installed text.
    new ShareManager(activity).setChannel(ShareChannel.WECHATMOMENT).setListener(recorder())
        .shareWebpage("标题", "描述", "https://web.example/a/3", "file:///no/such/picture.png");
    assertTrue(Waits.until(() -> !outcomes.isEmpty()));
    assertEquals("fail WECHATMOMENT 分享失败", outcomes.get(0));
  }

  @Test
  public void oldApiReadsTheChannelConfigAndSharesThroughIShare() {
    // init on the singleton sets up ShareAPI's instance, and that instance's WeChat API must then
    // be non-null.
    ShareManager.getInstance().init(activity);
    assertNotNull(cn.sylatec.library.share.api.ShareAPI.newInstance().getWXAPi());
    final List<String> old = new ArrayList<>();
    // The old listener receives Platform values and an Error whose errorCode is recorded, so the
    // WeChat failure below reads "fail WECHAT 2".
    DxyShareListener listener = new DxyShareListener() {
      @Override
      public void onComplete(Platform platform) {
        old.add("ok " + platform);
      }

      @Override
      public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
        old.add("fail " + platform + " " + error.errorCode);
      }

      @Override
      public void onCancel(Platform platform) {
        old.add("cancel " + platform);
      }
    };
    ShareParams params = new ShareParams();
    params.setTitle("阿司匹林");
    params.setUrl("https://web.example/app");
    CopyUrl copy = new CopyUrl(params);
    copy.setDxyShareListener(listener);
    // Copies the params' URL to the clipboard and reports COPYURL to the listener.
    copy.share();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://web.example/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    WechatShare wechat = new WechatShare(params);
    wechat.setDxyShareListener(listener);
    // With WeChat absent, the old route reports an error with errorCode 2, not a cancel.
    wechat.share();
    assertEquals("ok COPYURL", old.get(0));
    assertEquals("fail WECHAT 2", old.get(1));

    // QQ is not on the phone; the default listener's toast reads in Chinese.
    params.setType(3);
    new QQShare(params).share();
    // The toast is posted to the main looper, so the looper is idled before the latest toast text
    // is read.
    ShadowLooper.idleMainLooper();
    assertEquals("分享失败 你还没有安装QQ", ShadowToast.getTextOfLatestToast());
  }

  /** The Weibo client takes the message, and its answer comes back with the stopped share screen. */
  @Test
  public void aWeiboAnswerOnReturnIsTheOnlyOutcome() {
    ShareManager.getInstance().init(activity);
    // Replaces the Weibo API inside ShareAPI's instance by reflection. Every check says installed
    // and supported, and sending always succeeds. Any intent is answered with its
    // _weibo_resp_errcode extra, or -1 when the extra is missing.
    ReflectionHelpers.setField(ShareAPI.newInstance(), "mWeiboShareAPI", new IWeiboShareAPI() {
      public boolean registerApp() { return true; }
      public boolean isWeiboAppInstalled() { return true; }
      public boolean isWeiboAppSupportAPI() { return true; }
      public boolean sendRequest(Activity from, SendMultiMessageToWeiboRequest request,
          AuthInfo authInfo, String token, WeiboAuthListener listener) { return true; }
      public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
        handler.onResponse(response);
        return true;
      }
    });
    final List<String> old = new ArrayList<>();
    // SinaActivity takes its listener through a static setter, so the listener is set before the
    // screen is built.
    SinaActivity.setListener(new DxyShareListener() {
      public void onComplete(Platform platform) { old.add("ok " + platform); }
      public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) { old.add("fail " + platform); }
      public void onCancel(Platform platform) { old.add("cancel " + platform); }
    });
    // Only text is set. The next test shows it arriving as the sent message's text object.
    ShareParams params = new ShareParams(1);
    params.setText("阿司匹林");
    ActivityController<SinaActivity> share = Robolectric.buildActivity(SinaActivity.class,
        new Intent(activity, SinaActivity.class).putExtra("WB_PARAMS", params)).setup();
    // Pausing and stopping the screen mirrors the Weibo client coming to the front after the
    // request is sent.
    share.pause().stop();

    // The platform brings a stopped screen back before it hands over the new intent.
    share.restart().newIntent(new Intent().putExtra("_weibo_resp_errcode", 0)).resume();
    // Runs any work posted to the main looper, then the test checks that the list holds exactly
    // one success.
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("ok SINAWEIBO"), old);
    // After the answer, the share screen finishes itself.
    assertTrue(share.get().isFinishing());
  }

  /** The share screen, recreated while the Weibo client is in front, waits for its answer and sends nothing again. */
  @Test
  public void aWeiboShareIsSentOnceWhenTheShareScreenIsRecreated() {
    ShareManager.getInstance().init(activity);
    final List<String> sent = new ArrayList<>();
    // The same scripted Weibo API, except that sendRequest records the text sent.
    // handleWeiboResponse returns false for any intent without _weibo_resp_errcode, and the
    // launching intent is one of those.
    ReflectionHelpers.setField(ShareAPI.newInstance(), "mWeiboShareAPI", new IWeiboShareAPI() {
      public boolean registerApp() { return true; }
      public boolean isWeiboAppInstalled() { return true; }
      public boolean isWeiboAppSupportAPI() { return true; }
      public boolean sendRequest(Activity from, SendMultiMessageToWeiboRequest request,
          AuthInfo authInfo, String token, WeiboAuthListener listener) {
        sent.add(request.multiMessage.textObject.text);
        return true;
      }
      public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (!intent.hasExtra("_weibo_resp_errcode")) {
          return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
        handler.onResponse(response);
        return true;
      }
    });
    final List<String> old = new ArrayList<>();
    SinaActivity.setListener(new DxyShareListener() {
      public void onComplete(Platform platform) { old.add("ok " + platform); }
      public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) { old.add("fail " + platform); }
      public void onCancel(Platform platform) { old.add("cancel " + platform); }
    });
    ShareParams params = new ShareParams(1);
    params.setText("阿司匹林");
    Intent start = new Intent(activity, SinaActivity.class).putExtra("WB_PARAMS", params);
    ActivityController<SinaActivity> share = Robolectric.buildActivity(SinaActivity.class, start).setup();
    share.pause().stop();
    Bundle state = new Bundle();
    // The saved bundle is what a screen killed in the background keeps, and destroy then ends the
    // first instance.
    share.saveInstanceState(state).destroy();

    // The new instance starts from the same intent plus the saved state, and it must not send
    // again.
    ActivityController<SinaActivity> again = Robolectric.buildActivity(SinaActivity.class, start).setup(state);
    // The answer reaches the recreated screen as a new intent with errcode 0.
    again.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
    ShadowLooper.idleMainLooper();
    // One send across both instances and one success: the recreated screen only waited for the
    // answer.
    assertEquals(Arrays.asList("阿司匹林"), sent);
    assertEquals(Arrays.asList("ok SINAWEIBO"), old);
    assertTrue(again.get().isFinishing());
  }

  @Test
  public void screenshotOfALaidOutScreenIsSavedForSharing() {
    // Captures the test activity's window and returns the path of the file it wrote.
    String path = ScreenshotCapture.captureWindow(activity);
    // The file name is fixed. The test checks its ending and that the file is not empty.
    assertTrue(path.endsWith("share_temp_3.png"));
    assertTrue(new File(path).length() > 0);
  }
}
