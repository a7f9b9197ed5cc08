/*
 * Checks that in-app links open the screens they name, and that these openings are read from the
 * application's shadow. They cover a nativejump link, a doctor-profile link whose id is not a
 * number, a pay-app scheme, an unknown scheme, and banners that carry a minimum app version.
 * Starts may happen after the call returns, so next() polls for the started intent instead of
 * reading it once.
 */
package cn.sylatec.aspirin.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.disease.ui.activity.DiseaseIndexActivity;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;

/** core-16: in-app links (banners, messages, pushes) open the screens they name. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class NativeJumpManagerTest {

  private Application app;

  @Before
  public void setUp() throws Exception {
    CoreTestSupport.routes();
    app = RuntimeEnvironment.getApplication();
  }

  private Intent next() throws Exception {
    Intent[] started = new Intent[1];
    // Polls until an activity start is recorded; the one-slot array carries the intent out of the
    // lambda.
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    return started[0];
  }

  @Test
  public void nativeJumpLinkOpensTheScreenOfItsType() throws Exception {
    // type=finddisease is expected to resolve to DiseaseIndexActivity.
    NativeJumpManager.openUrl(app, "medapp://portal.example/aspirin/nativejump?type=finddisease");
    assertEquals(DiseaseIndexActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void doctorProfileLinkWithoutANumericIdOpensTheWebPage() throws Exception {
    // The path ends at "doctorprofile/" with no numeric id, so the link opens a web page whose
    // "web_url" extra is the whole link.
    String link = "https://consult.example/ama/index#!/find/doctorprofile/";
    NativeJumpManager.openUrl(app, link);
    assertEquals(link, next().getStringExtra("web_url"));
  }

  @Test
  public void payLinksGoToThePayAppAndUnknownSchemesDoNothing() throws Exception {
    // From the order page, an activity.
    android.app.Activity order = org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
    // The started intent is read from the order activity's shadow, because the link is handled
    // with the activity as its context, and handleUrl returns true.
    assertTrue(NativeJumpManager.handleUrl(order, "alipays://platformapi/startapp?appId=20000067", true));
    Intent pay = shadowOf(order).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, pay.getAction());
    assertEquals("alipays://platformapi/startapp?appId=20000067", pay.getDataString());

    // handleUrl returns false for the ftp scheme.
    assertFalse(NativeJumpManager.handleUrl(app, "ftp://files.example/a.txt", false));
    // Sleeping and then idling the main looper gives any delayed start time to show up before
    // checking that nothing started.
    Thread.sleep(100);
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /**
   * Builds a banner that carries the finddisease link and the given minimum version.
   */
  private static cn.sylatec.aspirin.bean.common.BannerBean banner(String minVersion) {
    cn.sylatec.aspirin.bean.common.BannerBean banner = new cn.sylatec.aspirin.bean.common.BannerBean();
    banner.href_url = "medapp://portal.example/aspirin/nativejump?type=finddisease";
    banner.min_version = minVersion;
    return banner;
  }

  @Test
  public void bannerOpensItsLinkUnlessTheAppIsTooOldForIt() throws Exception {
    android.app.Activity home = org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
    // The app is version 1.0.
    NativeJumpManager.openBanner(home, banner("9.0"));
    com.afollestad.materialdialogs.MaterialDialog tooOld =
        (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertEquals("您好，系统检测您的版本过低，建议升级后再使用", tooOld.getContentView().getText().toString());

    // A null minimum version places no limit, so the link opens.
    NativeJumpManager.openBanner(home, banner(null));
    assertEquals(DiseaseIndexActivity.class.getName(), next().getComponent().getClassName());
  }
}
