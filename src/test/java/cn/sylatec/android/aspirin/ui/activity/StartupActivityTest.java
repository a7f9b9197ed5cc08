package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.application.AspirinApplication;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.ui.service.MipushMessageReceiver;
import cn.sylatec.android.aspirin.ui.service.StartUpPictureService;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.aspirin.article.ui.activity.ArticleDetailActivity;
import cn.sylatec.android.aspirin.userinfo.UserInfoCollectionFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.library.Waits;
import cn.sylatec.library.ad.AdManager;
import cn.sylatec.standin.StandInServer;

import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * The launcher, started the way Android starts the app: the manifest's Application, then this
 * activity, with the stand-in server behind it. The starts a user makes print the screen they land
 * on: its activity, then the texts it shows, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

  private static StandInServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Before
  public void grantStorage() {
    // The user's answer to the storage prompt that every screen asks on resume.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  private static Intent launch() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("medapp://portal.example/aspirin/nativejump?type=finddoctor"));
    intent.putExtra("from_push", true);
    return intent;
  }

  private static Intent fromLauncher() {
    return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
  }

  private static Intent next(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  /** The next screen of that class that the app opens (the main screen opens others on its own). */
  private static Intent opened(Class<?> screen) throws Exception {
    Intent[] found = new Intent[1];
    assertTrue(Waits.until(() -> {
      for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
        found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
      }
      return found[0] != null;
    }));
    return found[0];
  }

  /** Prints the screen a start lands on: the activity's class, then the texts shown, in order. */
  private static void print(String start, Activity screen) throws Exception {
    // Home's feed comes from the server: wait for it a little, as a user would.
    Waits.until(() -> {
      RecyclerView feed = screen.findViewById(R.id.recycler_view);
      return feed == null || feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0;
    }, 3000);
    ShadowLooper.idleMainLooper();
    List<String> texts = new ArrayList<>();
    shownTexts(screen.getWindow().getDecorView(), texts);
    System.out.println(start + " lands on " + screen.getClass().getName() + ":\n  " + String.join(" | ", texts));
  }

  private static void shownTexts(View view, List<String> out) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString().replace('\n', ' '));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        shownTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  @Test
  public void firstStartOpensTheCollectionPageInTheFragmentHostWithTheMainScreensExtras() throws Exception {
    StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch()).setup().get();

    Intent next = next(activity);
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

    Intent next = next(activity);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("from_push", false));
    assertEquals(launch().getData(), next.getData());
    assertTrue(activity.isFinishing());
  }

  /** A user's first start and a later one from the launcher icon, each printed as it lands. */
  @Test
  public void aUsersFirstAndLaterStartLandOnTheCollectionPageThenOnTheMainScreen() throws Exception {
    Intent first = next(Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get());
    print("First start", Robolectric.buildActivity(SingleSupportFragmentActivity.class, first).setup().get());

    AppPreferences.saveUserInfoCollectionShown(RuntimeEnvironment.getApplication(), true);
    Intent later = next(Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get());
    assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
    print("Later start", Robolectric.buildActivity(MainActivity.class, later).setup().get());
  }

  /**
   * Signed out, a first start picks a sex and a baby choice and goes on to the main screen; the
   * stand-in keeps them for this device, so the page opened again shows them chosen.
   */
  @Test
  public void aFirstStartSignedOutPicksSexAndBabyAndTheDeviceKeepsThem() throws Exception {
    Intent first = next(Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get());
    SingleSupportFragmentActivity page = Robolectric.buildActivity(SingleSupportFragmentActivity.class, first).setup().get();
    ViewGroup choices = page.findViewById(R.id.flow_layout);
    assertTrue(Waits.until(() -> choices.getChildCount() == 2));
    assertEquals("我有宝宝", ((TextView) choices.getChildAt(0)).getText().toString());
    ScreenTaps.tap(page.findViewById(R.id.rb_sex_select_girl));
    ScreenTaps.tap(choices.getChildAt(0));
    ScreenTaps.tap(page.findViewById(R.id.btnEnterHome));
    assertTrue(Waits.until(page::isFinishing));
    assertEquals(MainActivity.class.getName(), next(page).getComponent().getClassName());
    assertEquals(2, AppPreferences.getLocalUserInfo(RuntimeEnvironment.getApplication()).getSex());

    SingleSupportFragmentActivity again = Robolectric.buildActivity(SingleSupportFragmentActivity.class, first).setup().get();
    ViewGroup kept = again.findViewById(R.id.flow_layout);
    assertTrue(Waits.until(() -> kept.getChildCount() == 2));
    assertTrue(((RadioButton) again.findViewById(R.id.rb_sex_select_girl)).isChecked());
    assertTrue(((RadioButton) kept.getChildAt(0)).isChecked());
  }

  /**
   * The start-up picture that StartUpPictureService kept shows on the day's first start; the other
   * starts show the ad of slot 16193 that AdManager fetched (MainActivity has it fetch on start).
   */
  @Test
  public void theStartPictureShowsOnceADayAndTheSlotsAdOnTheOtherStarts() throws Exception {
    AppPreferences.saveUserInfoCollectionShown(RuntimeEnvironment.getApplication(), true);
    AppConfig.setStartPicUrl(RuntimeEnvironment.getApplication(), "/data/start.png", "https://portal.example/start");
    AdManager.init(RuntimeEnvironment.getApplication());
    assertTrue(Waits.until(() -> AdManager.getAdvertisement(RuntimeEnvironment.getApplication(), "16193") != null));

    StartupActivity first = Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get();
    assertNull(next(first));
    first.findViewById(R.id.iv_startup_picture).performClick();
    assertEquals(Uri.parse("https://portal.example/start"), next(first).getData());

    StartupActivity second = Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get();
    // The ad's picture comes from the stand-in.
    assertTrue(Waits.until(() -> ((ImageView) second.findViewById(R.id.iv_startup_picture)).getDrawable() != null));
    second.findViewById(R.id.iv_startup_picture).performClick();
    assertEquals(Uri.parse("https://portal.example/aspirin/activity/spring-health"), next(second).getData());

    StartupActivity third = Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get();
    assertTrue(((TextView) third.findViewById(R.id.tv_startup_skip)).isShown());
    third.findViewById(R.id.tv_startup_skip).performClick();
    Intent main = next(third);
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertNull(main.getData());
    assertTrue(third.isFinishing());
  }

  /**
   * The launcher has StartUpPictureService fetch the start-up picture and keep it; a later start
   * shows the picture from the stand-in, and a tap on it opens the main screen with its link, which
   * opens the article.
   */
  @Test
  public void theStartPictureIsFetchedOnAStartShownOnTheNextAndATapFollowsItsLink() throws Exception {
    CoreTestSupport.routes();
    AppPreferences.saveUserInfoCollectionShown(RuntimeEnvironment.getApplication(), true);
    Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup();
    Intent fetch;
    do {
      fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    } while (!StartUpPictureService.class.getName().equals(fetch.getComponent().getClassName()));
    Robolectric.buildService(StartUpPictureService.class, fetch).create().startCommand(0, 1);
    assertTrue(Waits.until(() -> AppConfig.getStartPicUrl(RuntimeEnvironment.getApplication()).picPath.endsWith("pictures/startup_1.png")));

    StartupActivity later = Robolectric.buildActivity(StartupActivity.class, fromLauncher()).setup().get();
    ImageView picture = later.findViewById(R.id.iv_startup_picture);
    assertTrue(Waits.until(() -> picture.getDrawable() != null));
    picture.performClick();
    Intent main = next(later);
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(Uri.parse("https://portal.example/aspirin/news/2000"), main.getData());
    Robolectric.buildActivity(MainActivity.class, main).setup();
    assertEquals(2000, opened(ArticleDetailActivity.class).getIntExtra("articleId", 0));
  }

  /** A push tapped while the app is not on top goes through the launcher and the main screen to its question. */
  @Test
  public void aPushOpenedWhileTheAppIsNotOnTopOpensItsQuestionAfterTheMainScreen() throws Exception {
    AppPreferences.saveUserInfoCollectionShown(RuntimeEnvironment.getApplication(), true);
    MiPushMessage push = new MiPushMessage();
    push.getExtra().put("MESSAGE_TYPE", "51");
    push.getExtra().put("ID", "703");
    new MipushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), push);

    Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
    Intent main = next(Robolectric.buildActivity(StartupActivity.class, launcher).setup().get());
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    Robolectric.buildActivity(MainActivity.class, main).setup();
    assertEquals("703", opened(QuestionDetailActivity.class).getStringExtra("key_question_id"));
  }
}
