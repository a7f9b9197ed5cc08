/*
 * Tests nickname editing hosted in SingleSupportFragmentWithShareActivity. setUp starts
 * AppStandIn, signs in and opens the host with the path, the fragment class name and the current
 * nickname as extras. It idles the main looper, then finds NickNameFragment among the support
 * fragments; if none matches, fragment stays null and save fails. save() types a name, taps the
 * toolbar's right title and waits for a new toast, returning its text. profile() asks the server
 * for the account directly over OkHttp to confirm the name was stored. tearDown logs out before
 * stopping AppStandIn.
 */
package cn.sylatec.android.aspirin.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.sso.v2.util.SsoHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Editing the nickname from Settings: the page the app's Application injects, hosted with a save button. */
@RunWith(RobolectricTestRunner.class)
public class NickNameFragmentTest {

  private Context context;
  private AppStandIn standIn;
  private SingleSupportFragmentWithShareActivity activity;
  private NickNameFragment fragment;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    standIn = AppStandIn.start(context);
    standIn.signIn(context, "demo", "demo1234");
    Intent intent = new Intent(context, SingleSupportFragmentWithShareActivity.class)
        .putExtra("path", "/app/modify/nickname")
        .putExtra("KEY_FRAGMENT_CLASS_NAME", NickNameFragment.class.getName())
        .putExtra("EXTRA_STRING_NICKNAME", "演示用户");
    activity = Robolectric.buildActivity(SingleSupportFragmentWithShareActivity.class, intent).setup().get();
    // Runs main-thread work still posted after setup, before the fragment list is searched.
    ShadowLooper.idleMainLooper();
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof NickNameFragment) {
        fragment = (NickNameFragment) f;
      }
    }
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  private String save(String name) throws InterruptedException {
    // The toast count is taken first, so the loop waits for a new toast instead of accepting an
    // earlier one. The loop allows up to 250 × 20 ms, about five seconds. If no new toast appears,
    // save returns the previous toast's text and the caller's assertion fails.
    int toasts = ShadowToast.shownToastCount();
    fragment.nickNameEdit.setTextString(name);
    // The toolbar's "Save".
    ScreenTaps.tap(activity.findViewById(cn.sylatec.aspirin.feature.R.id.r_tv_right_title));
    // The injected UserService was built with the Application, so its reply may come from another
    // thread.
    for (int i = 0; i < 250 && ShadowToast.shownToastCount() == toasts; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    return ShadowToast.getTextOfLatestToast();
  }

  private String profile() throws Exception {
    // Sends the same token header used for the signed-in demo account. try-with-resources closes
    // the response after the body is read once as a string.
    Request request = new Request.Builder().url(standIn.server.getBaseUrl() + "app/i/user/account/info/single")
        .header("DXY-AUTH-TOKEN", "demo").build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      return response.body().string();
    }
  }

  @Test
  public void aValidNameIsSavedAndHandedBack() throws Exception {
    assertEquals("演示用户", fragment.nickNameEdit.getTextString());
    // On success, the toast carries the edit-success string. The activity then finishes with
    // RESULT_OK and hands the new name back in the "data" extra.
    assertEquals(context.getString(cn.sylatec.android.aspirin.R.string.message_edit_success), save("张三"));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("张三", shadowOf(activity).getResultIntent().getStringExtra("data"));
    // The account on the server now carries the new name.
    String profile = profile();
    // The stored profile may lag behind the toast, so the profile is fetched again up to 100
    // times, 20 ms apart, until it shows the new nick_name.
    for (int i = 0; i < 100 && !profile.contains("\"nick_name\":\"张三\""); i++) {
      Thread.sleep(20);
      profile = profile();
    }
    assertTrue(profile.contains("\"nick_name\":\"张三\""));
  }

  @Test
  public void shortSymbolAndDigitNamesAreRefusedLocally() throws Exception {
    // Each name is refused with its own message: too short, containing a space or punctuation, and
    // all digits. The activity stays open through all three.
    assertEquals("昵称过短，最少2个字符", save("a"));
    assertEquals("昵称包含特殊字符，请重新输入", save("张 三!"));
    assertEquals("昵称不允许全为数字", save("123"));
    assertFalse(activity.isFinishing());

    // The toolbar's back leaves without saving.
    ScreenTaps.tap(activity.findViewById(cn.sylatec.aspirin.feature.R.id.l_ll_back));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }
}
