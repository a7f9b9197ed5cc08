package cn.sylatec.android.aspirin.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.util.SsoHelper;

/** The two screens as the app opens them: hosted by the single-fragment activities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoScreensTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
    // As the app's Application does at start.
    ToastUtils.setContext(context);
    // Signed in, so the screens can load and save the demo profile.
    standIn.signIn(context, "demo", "demo1234");
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  @Test
  public void firstRunPicksSexAndBabyThenOpensMainWithTheLaunchExtras() {
    Bundle launch = new Bundle();
    launch.putBoolean("from_push", true);
    // The host activity creates the fragment named by KEY_FRAGMENT_CLASS_NAME. The launch bundle
    // and data URI are meant to be handed on to the main screen.
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", UserInfoCollectionFragment.class.getName())
        .putExtra("startMainBundle", launch)
        .putExtra("startMainDataUriStr", "medapp://portal.example/aspirin/nativejump?type=finddoctor");
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    // The first-run flag is set just by opening the screen, before any choice is made.
    assertTrue(AppPreferences.hasShownUserInfoCollection(context));

    // The demo profile (boy, no baby) is prefilled, so the enter button is ready.
    assertTrue(((RadioButton) activity.findViewById(R.id.rb_sex_select_boy)).isChecked());
    assertEquals("男", ((RadioButton) activity.findViewById(R.id.rb_sex_select_boy)).getText().toString());
    assertEquals("女", ((RadioButton) activity.findViewById(R.id.rb_sex_select_girl)).getText().toString());
    // Because the profile is prefilled, enter is enabled without any taps.
    assertTrue(activity.findViewById(R.id.btnEnterHome).isEnabled());
    ScreenTaps.tap(activity.findViewById(R.id.rb_sex_select_girl));
    ScreenTaps.tap(activity.findViewById(R.id.btnEnterHome));
    ShadowLooper.idleMainLooper();

    // Entering starts the main screen with the original push extra and the data URI unchanged.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("from_push", false));
    assertEquals(Uri.parse("medapp://portal.example/aspirin/nativejump?type=finddoctor"), next.getData());
    // Choosing the girl option stores sex 2 locally.
    assertEquals(2, AppPreferences.getLocalUserInfo(context).getSex());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void identityChangeSavesTheChosenBabyAndCloses() {
    Intent intent = new Intent(context, SingleSupportFragmentWithShareActivity.class)
        .putExtra("path", "/app/user/info/collection/interest/change")
        .putExtra("KEY_FRAGMENT_CLASS_NAME", InterestChangeFragment.class.getName());
    SingleSupportFragmentWithShareActivity activity =
        Robolectric.buildActivity(SingleSupportFragmentWithShareActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    InterestChangeFragment fragment = null;
    // Finds the hosted fragment among those the support fragment manager holds.
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof InterestChangeFragment) {
        fragment = (InterestChangeFragment) f;
      }
    }
    // The first child of the interest layout is the has-baby option, and it starts unchecked for
    // the demo profile.
    RadioButton hasBaby = (RadioButton) fragment.interestLayout.getChildAt(0);
    assertEquals("我有宝宝", hasBaby.getText().toString());
    assertFalse(hasBaby.isChecked());

    ScreenTaps.tap(hasBaby);
    // The toolbar's "Save".
    ScreenTaps.tap(activity.findViewById(cn.sylatec.aspirin.feature.R.id.r_tv_right_title));
    ShadowLooper.idleMainLooper();

    // Success shows this toast and then finishes the activity.
    assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }
}
