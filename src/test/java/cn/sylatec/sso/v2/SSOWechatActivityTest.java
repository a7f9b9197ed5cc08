/*
 * Robolectric tests of the WeChat sign-in path against a local StandInServer. weChatSignIn opens
 * the sign-in screen with the wechatLogin extra, then hands a successful SendAuth answer straight
 * to WXEntryActivity.onResp, without the WeChat app. firstWeChatScreen waits for the sign-in
 * screen to start SSOWechatActivity and builds it from that Intent, and tab pulls a page fragment
 * out of its ViewPager. The tests check the two tabs and the nickname, registering through the
 * first tab, and binding through the second. After binding, a new WeChat sign-in is expected to
 * finish at once.
 */
package cn.sylatec.sso.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.sylatec.android.aspirin.wxapi.WXEntryActivity;
import cn.sylatec.library.Waits;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.activity.SSOWechatActivity;
import cn.sylatec.standin.StandInServer;

/** First WeChat sign-in: the WeChat user is fetched and offered as "register" and "bind" tabs. */
@RunWith(RobolectricTestRunner.class)
public class SSOWechatActivityTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /**
   * This builds the Intent that the first test uses to open SSOWechatActivity directly, skipping
   * the sign-in screen.
   */
  private static Intent start(Application app, String token, String openId) {
    return new Intent(app, SSOWechatActivity.class).putExtra("accessToken", token).putExtra("openId", openId);
  }

  @Test
  public void theWeChatUserIsShownInARegisterTabAndABindTab() throws Exception {
    SSOWechatActivity activity = Robolectric.buildActivity(SSOWechatActivity.class,
        start(app, "wx-token-0001", "o-standin-0001")).setup().get();
    final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
    // The pager's adapter is awaited before the tabs are read, since it may not be set yet when
    // setup returns.
    assertTrue(Waits.until(() -> pager.getAdapter() != null));
    TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
    assertEquals(2, tabs.getTabCount());
    assertEquals(activity.getString(R.string.sso_wechat_tab_1), tabs.getTabAt(0).getText().toString());
    assertEquals(activity.getString(R.string.sso_wechat_tab_2), tabs.getTabAt(1).getText().toString());
    // The nickname view may not exist until the page is built, hence the null check inside the
    // wait; the name itself comes from the server's data.
    assertTrue(Waits.until(() -> activity.findViewById(R.id.wechat_nickname) != null
        && ((TextView) activity.findViewById(R.id.wechat_nickname)).getText().toString().contains("小林")));
  }

  /**
   * INFRA-21: WeChat sign-in from the sign-in screen: WeChat's answer (through the app's
   * WXEntryActivity) brings a new WeChat user here, and registering signs in and closes the sign-in.
   */
  @Test
  public void weChatsAnswerLeadsANewWeChatUserHereAndRegisteringSignsIn() throws Exception {
    SSODoctorActivity signIn = weChatSignIn();
    Fragment register = tab(firstWeChatScreen(signIn), 0);
    // The register tab's button also has the id wechat_bind, the same id as on the bind tab.
    register.getView().findViewById(R.id.wechat_bind).performClick();

    assertTrue(Waits.until(signIn::isFinishing));
    // The expected result code here is 20000, not the RESULT_OK checked in the password test.
    assertEquals(20000, Shadows.shadowOf(signIn).getResultCode());
    assertTrue(SSOManager.getInstance(app).isLogin());
    // setUp does not log out, so clearUserInfo ends the session to keep later tests signed out.
    SSOManager.getInstance(app).clearUserInfo();
  }

  /**
   * The bind tab signs in with an account's password and binds the WeChat user to it; a
   * wrong password is refused; the next WeChat sign-in goes straight to that account.
   */
  @Test
  public void bindingWithTheAccountsPasswordSignsInAndTheNextWeChatSignInGoesToThatAccount() throws Exception {
    SSODoctorActivity signIn = weChatSignIn();
    Fragment bind = tab(firstWeChatScreen(signIn), 1);
    ((EditText) bind.getView().findViewById(R.id.wechat_username)).setText("demo");
    ((EditText) bind.getView().findViewById(R.id.wechat_password)).setText("wrong123");
    bind.getView().findViewById(R.id.wechat_bind).performClick();
    // A wrong password is expected to show a toast of the form code:message with the server's
    // error, while the sign-in screen stays open.
    assertTrue(Waits.until(() -> "1001:用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
    assertFalse(signIn.isFinishing());

    ((EditText) bind.getView().findViewById(R.id.wechat_password)).setText("demo1234");
    bind.getView().findViewById(R.id.wechat_bind).performClick();
    assertTrue(Waits.until(signIn::isFinishing));
    assertEquals(20000, Shadows.shadowOf(signIn).getResultCode());
    assertEquals("demo", SSOManager.getInstance(app).getUsername());
    SSOManager.getInstance(app).clearUserInfo();

    // Once bound, the same WeChat answer is expected to sign in as demo straight away, so the
    // sign-in screen finishes without the test opening SSOWechatActivity.
    SSODoctorActivity again = weChatSignIn();
    assertTrue(Waits.until(again::isFinishing));
    assertEquals(20000, Shadows.shadowOf(again).getResultCode());
    assertEquals("demo", SSOManager.getInstance(app).getUsername());
    SSOManager.getInstance(app).clearUserInfo();
  }

  /** The sign-in screen's WeChat path, and WeChat's answer through the app's WXEntryActivity. */
  private SSODoctorActivity weChatSignIn() {
    // The sign-in screen is built before the answer is delivered. WXEntryActivity is only built,
    // not set up, so onResp runs on a bare instance with ERR_OK and an authorization code.
    SSODoctorActivity signIn = Robolectric.buildActivity(SSODoctorActivity.class,
        new Intent(app, SSODoctorActivity.class).putExtra("wechatLogin", true)).setup().get();
    SendAuth.Resp answer = new SendAuth.Resp();
    answer.errCode = BaseResp.ErrCode.ERR_OK;
    answer.code = "wx-code-1";
    Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).get().onResp(answer);
    return signIn;
  }

  /** The screen an unbound WeChat user is led to (the sign-in screen asked for permissions before). */
  private SSOWechatActivity firstWeChatScreen(SSODoctorActivity signIn) throws Exception {
    final Intent[] opened = new Intent[1];
    // getNextStartedActivity removes each recorded Intent as it returns it, so the wait skips
    // Intents that have no component until one appears. The one-element array lets the lambda keep
    // the match.
    assertTrue(Waits.until(() -> (opened[0] = Shadows.shadowOf(signIn).getNextStartedActivity()) != null
        && opened[0].getComponent() != null));
    assertEquals(SSOWechatActivity.class.getName(), opened[0].getComponent().getClassName());
    assertEquals("o-standin-0001", opened[0].getStringExtra("openId"));
    return Robolectric.buildActivity(SSOWechatActivity.class, opened[0]).setup().get();
  }

  private static Fragment tab(SSOWechatActivity screen, int index) throws Exception {
    final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
    assertTrue(Waits.until(() -> pager.getAdapter() != null));
    // instantiateItem gives the page at that index, creating it if needed. Its view may appear
    // only after the fragment transaction runs, hence the wait.
    Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
    assertTrue(Waits.until(() -> page.getView() != null));
    return page;
  }
}
