/*
 * Drives the unified pay screen from a plain page activity through its static starters. A listener
 * appends every callback to outcome, so each test checks exactly which callbacks fired and in what
 * order. Before each test the local server starts, Rx runs in place, a user signs in and recorded
 * taps are cleared; the server stops afterwards. Whether Alipay counts as present depends only on
 * installAlipay. Order 9001 reaches the pay step, and order 9002 ends in the server error message.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.dialog.PayStyleDialog;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.standin.StandInServer;

/** core-7: the unified pay sheet; the Alipay stand-in answers unpaid. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class UnifiedPayActivityTest {

  private StandInServer server;
  private Application app;
  /**
   * Empty means no callback fired. A failure for ALI appends "failure ALI"; two callbacks in a row
   * would concatenate, as in "closedfailure ALI".
   */
  private final StringBuilder outcome = new StringBuilder();

  /**
   * Each callback appends a fixed word and, where given, the pay style as its enum name.
   */
  private final UnifiedPayActivity.PayResultListener listener = new UnifiedPayActivity.PayResultListener() {
    @Override public void onPaySuccess(EnumPayStyle style) { outcome.append("success ").append(style); }
    @Override public void onPayFailure(EnumPayStyle style) { outcome.append("failure ").append(style); }
    @Override public void onPayError() { outcome.append("error"); }
    @Override public void onPayCancel(EnumPayStyle style) { outcome.append("cancel ").append(style); }
    @Override public void onPayDialogClosed() { outcome.append("closed"); }
  };

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    CoreTestSupport.signIn(server);
    CoreTestSupport.forgetTaps();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  private void installAlipay() {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.eg.android.AlipayGphone";
    info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
  }

  /**
   * startOrderPay only records a started intent on the page. setup() then runs the pay activity
   * through resume so the sheet fragment is committed before lookup.
   */
  private UnifiedPayActivity startOrderPay(long orderId, int price) {
    // From the order page (an activity), as LecturePayActivity and PayFragment do.
    android.app.Activity orderPage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    UnifiedPayActivity.startOrderPay(orderPage, orderId, price, listener);
    Intent started = shadowOf(orderPage).getNextStartedActivity();
    return Robolectric.buildActivity(UnifiedPayActivity.class, started).setup().get();
  }

  /**
   * Returns null when no sheet was shown, which withoutAnyPayAppNoSheetIsShown relies on.
   */
  private PayStyleDialog sheet(UnifiedPayActivity activity) {
    return (PayStyleDialog) activity.getSupportFragmentManager().findFragmentByTag("PayDialogFragment");
  }

  @Test
  public void alipayOrderIsFetchedAndTheStandInAnswersUnpaid() {
    installAlipay();
    UnifiedPayActivity activity = startOrderPay(9001, 1990);
    PayStyleDialog sheet = sheet(activity);
    // The expected price goes through the same TextFormat.formatPrice(1990), so the test does not
    // fix the display format.
    assertEquals(TextFormat.formatPrice(1990),
        ((TextView) sheet.getDialog().findViewById(R.id.tv_pay_order_price)).getText().toString());

    sheet.getDialog().findViewById(R.id.tv_go_pay).performClick();
    // Runs posted main-thread work so the result callbacks and the toast happen before the
    // asserts.
    ShadowLooper.idleMainLooper();

    assertEquals("failure ALI", outcome.toString());
    assertEquals("支付宝支付不可用", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void anOrderThatIsAlreadyPaidEndsInTheServerErrorMessage() {
    installAlipay();
    UnifiedPayActivity activity = startOrderPay(9002, 3900);
    sheet(activity).getDialog().findViewById(R.id.tv_go_pay).performClick();
    ShadowLooper.idleMainLooper();

    assertEquals("error", outcome.toString());
    assertEquals("服务器错误，请稍后再试", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutAnyPayAppNoSheetIsShown() {
    // Alipay is not registered here, so no sheet is added; the error is reported and the screen
    // finishes.
    UnifiedPayActivity activity = startOrderPay(9001, 1990);
    assertNull(sheet(activity));
    assertEquals("error", outcome.toString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void closingTheSheetReportsItClosed() {
    installAlipay();
    UnifiedPayActivity activity = startOrderPay(9001, 1990);
    // The close icon must report only onPayDialogClosed and finish the screen.
    sheet(activity).getDialog().findViewById(R.id.iv_pay_style_close).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("closed", outcome.toString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void wechatOnlyCheckoutWithoutWechatReportsTheError() {
    // DoctorFreeMedicalActivity's WeChat-only checkout of goods 501; WeChat is not installed here.
    android.app.Activity goodsPage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    // Goods 501 is paid with WeChat only. No WeChat activity is registered, so the error path and
    // its toast follow at once.
    UnifiedPayActivity.startWechatPay(goodsPage, 501, listener);
    UnifiedPayActivity activity = Robolectric.buildActivity(UnifiedPayActivity.class,
        shadowOf(goodsPage).getNextStartedActivity()).setup().get();
    assertEquals("error", outcome.toString());
    assertEquals("支持微信支付，没有安装微信", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }
}
