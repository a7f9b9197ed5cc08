package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.application.AspirinApplication;
import cn.sylatec.android.aspirin.userinfo.UserInfoCollectionFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

/** The launcher, started the way Android starts the app: the manifest's Application, then this activity. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

  private static Intent launch() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("medapp://portal.example/aspirin/nativejump?type=finddoctor"));
    intent.putExtra("from_push", true);
    return intent;
  }

  @Test
  public void firstStartOpensTheCollectionPageInTheFragmentHostWithTheMainScreensExtras() {
    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch()).setup().get();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SingleSupportFragmentActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(UserInfoCollectionFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
    assertTrue(next.getBundleExtra("startMainBundle").getBoolean("from_push"));
    assertEquals(launch().getData().toString(), next.getStringExtra("startMainDataUriStr"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void laterStartOpensTheMainScreenWithTheExtrasAndDataUri() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof AspirinApplication);
    AppPreferences.saveUserInfoCollectionShown(RuntimeEnvironment.getApplication(), true);

    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch()).setup().get();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("from_push", false));
    assertEquals(launch().getData(), next.getData());
    assertTrue(activity.isFinishing());
  }
}
