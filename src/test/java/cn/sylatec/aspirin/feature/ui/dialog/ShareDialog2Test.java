/*
 * Shows share sheets on bare AppCompatActivity pages and records listener callbacks in outcome, as
 * "ok", "fail" or "cancel" plus the channel. Copy link must put the page URL on the clipboard and
 * report COPYURL. QQ must start the share library's QQ activity and close the sheet. A separate
 * test shows the mini-program ShareDialog with a WeChat app id set and the WeChat SDK package
 * instrumented, and checks that the sheet hides Moments and closes after the WeChat tap.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.config.AppConfig;
import cn.sylatec.library.share.api.ShareListener;
import cn.sylatec.library.share.api.qq.DXYQQShareActivity;
import cn.sylatec.library.share.error.ShareError;

/** core-13: the share sheet of a web page: copy link, and QQ through the share library. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class ShareDialog2Test {

  /**
   * A fresh instance for each test, so each outcome starts empty.
   */
  private final StringBuilder outcome = new StringBuilder();

  private AppCompatActivity showSheet() {
    AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ShareDialog2.newWebpage("感冒了怎么办", "https://portal.example/aspirin/article/12", "", "三个要点")
        .setShareListener(new ShareListener() {
          @Override public void onShareSuccess(ShareChannel channel) { outcome.append("ok ").append(channel); }
          @Override public void onShareFail(ShareChannel channel, ShareError error) { outcome.append("fail ").append(channel); }
          @Override public void onShareCancel(ShareChannel channel) { outcome.append("cancel ").append(channel); }
        })
        .show(page.getSupportFragmentManager(), "share");
    // Runs the show transaction and then drains the looper, so the dialog and its views exist
    // before they are looked up.
    page.getSupportFragmentManager().executePendingTransactions();
    ShadowLooper.idleMainLooper();
    return page;
  }

  /**
   * Found by the "share" tag given to show().
   */
  private static ShareDialog2 sheet(AppCompatActivity page) {
    return (ShareDialog2) page.getSupportFragmentManager().findFragmentByTag("share");
  }

  @Test
  public void copyLinkPutsThePageUrlOnTheClipboard() {
    AppCompatActivity page = showSheet();
    sheet(page).getDialog().findViewById(R.id.share_copy).performClick();

    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard must hold exactly the URL passed to newWebpage.
    assertEquals("https://portal.example/aspirin/article/12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("ok COPYURL", outcome.toString());
  }

  @Test
  public void qqOpensTheQqShareScreenAndTheSheetCloses() {
    AppCompatActivity page = showSheet();
    ShareDialog2 sheet = sheet(page);
    sheet.getDialog().findViewById(R.id.share_qq).performClick();
    ShadowLooper.idleMainLooper();

    assertEquals(DXYQQShareActivity.class.getName(),
        shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    // Any of these three states counts as closed, because dismissal may still be in progress when
    // this is checked.
    assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());
  }

  @Test
  @Config(instrumentedPackages = "com.tencent.mm.opensdk")
  public void miniProgramSheetSharesToWeChatAndCloses() {
    // A WeChat app id is set in the share config before the sheet is built.
    ShareState.setConfig(AppConfig.create().weixinAppId("wxstandin0000000"));
    AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ShareDialog.newMiniProgramInstance("找医生", "pages/doctor?id=3", "").show(page.getSupportFragmentManager(), "wechat");
    page.getSupportFragmentManager().executePendingTransactions();
    ShadowLooper.idleMainLooper();
    // Found by the "wechat" tag given to show().
    ShareDialog sheet = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("wechat");
    // Without a QR code there is no Moments poster to share.
    assertEquals(android.view.View.INVISIBLE, sheet.getDialog().findViewById(R.id.share_moments).getVisibility());

    // After the WeChat tap, the sheet's dialog must be gone or no longer showing.
    ScreenTaps.tap(sheet.getDialog().findViewById(R.id.share_wechat));

    assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());
  }
}
