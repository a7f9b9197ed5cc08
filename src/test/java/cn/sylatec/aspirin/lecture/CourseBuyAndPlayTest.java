/*
 * Robolectric tests for the lecture module. They cover the course detail's free-trial gate, the
 * player's queue and mobile-data prompt, and how MusicService plays and reports chapters. They
 * also cover taking a free course or paying for one, and the coupon price. The class inherits
 * helpers from StoreRoutesSupport: open for routes, waitUntil and waitForStarted for polling,
 * field for reading named members, plus server, get and payByAlipay. Course 1001 has a free
 * chapter 3001, and 1004 has no free chapter. 1003 is free, and 1002 costs 4900 and is shown at
 * 3900 once signed in.
 */
package cn.sylatec.aspirin.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.CourseChapter;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity;
import cn.sylatec.aspirin.lecture.audioplay.MusicService;
import cn.sylatec.aspirin.lecture.buy.LecturePayActivity;
import cn.sylatec.aspirin.lecture.category.LectureListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureDetailActivity;
import cn.sylatec.aspirin.lecture.event.PayFinishEvent;
import cn.sylatec.aspirin.lecture.play.LecturePlayActivity;
import cn.sylatec.aspirin.store.StoreRoutesSupport;

/** MOD-15 course detail, MOD-17 audio player and MOD-18 course purchase. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyAndPlayTest extends StoreRoutesSupport {

  @Test
  public void detailPlaysOnlyFreeTrialChaptersOfACourseNotBought() {
    Bundle extras = new Bundle();
    extras.putInt("id", 1001);
    LectureDetailActivity activity = open("/lecture/detail", extras);
    // The detail is loaded asynchronously, so the test polls the activity's courseDetail field
    // before reading it.
    waitUntil("the course", () -> field(activity, "courseDetail") != null);
    CourseDetailBean detail = field(activity, "courseDetail");
    assertEquals("新手爸妈育儿课", detail.course.name);
    assertEquals(2, detail.course_units.size());

    // Outline 1 of unit 0 is not a free-trial chapter, so tapping it only shows the "buy before
    // learn" toast.
    activity.onChapterClick(detail.course_units.get(0).outlines.get(1));
    assertEquals(activity.getString(cn.sylatec.aspirin.lecture.R.string.str_buy_before_learn), ShadowToast.getTextOfLatestToast());

    // Outline 0 is the free chapter 3001, and it opens the player with the course id and the
    // chapter id.
    activity.onChapterClick(detail.course_units.get(0).outlines.get(0));
    Intent play = waitForStarted("the player");
    assertEquals(LecturePlayActivity.class.getName(), play.getComponent().getClassName());
    assertEquals(1001, play.getIntExtra("course_id", 0));
    assertEquals(3001, play.getIntExtra("chapter_id", 0));
  }

  @Test
  public void playerQueuesTheFreeChaptersAsksOnMobileDataAndTheServicePlaysTheChapter() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
    // Makes bindService to MusicService return this service's binder, so the player connects to
    // the real service object.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
        service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    String audio = server.getBaseUrl() + "media/4001.mp3";
    // Registers the chapter audio with a duration of 600000 ms and no preparation delay, so the
    // shadow player can prepare it.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(600000, 0));

    Bundle extras = new Bundle();
    extras.putInt("course_id", 1001);
    extras.putInt("chapter_id", 3001);
    LecturePlayActivity activity = open("/lecture/play", extras);

    // Not bought: only the free-trial chapter is queued.
    Intent init = waitForStartedService("the playlist command");
    // The ACTION_CMD intent carries the queue; because the course is not bought, it holds only
    // chapter 3001.
    List<CourseChapter> queue = init.getParcelableArrayListExtra(MusicService.EXTRA_KEY_LIST);
    assertEquals(1, queue.size());
    assertEquals(3001, queue.get(0).id);
    // Robolectric records service starts but does not run them, so the command is delivered to the
    // service by hand.
    service.withIntent(init).startCommand(0, 1);

    // Connected to the service; Robolectric's network is mobile data, so the player asks first.
    waitUntil("the mobile-data prompt", () -> field(activity, "mediaController") != null
        && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    assertTrue((Boolean) field(activity, "isDebugMode"));

    // Robolectric's MediaController does not hand transport controls to the session, so the
    // command the screen sent (play this chapter's audio) is given to the service's session callback.
    Class<?> callbackType = Class.forName(MusicService.class.getName() + "$SessionCallback");
    java.lang.reflect.Constructor<?> make = callbackType.getDeclaredConstructor(MusicService.class);
    make.setAccessible(true);
    ((android.support.v4.media.session.MediaSessionCompat.Callback) make.newInstance(service.get()))
        .onPlayFromMediaId(String.valueOf(queue.get(0).audio_id), null);

    // Each poll idles the main looper for 100 ms so that preparing and starting can go ahead; it
    // stops once the service's player is STARTED.
    waitUntil("the chapter playing", () -> {
      MediaPlayer player = field(service.get(), "player");
      org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
      return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    });
    // The started player's source is the chapter's URL on the test server, the one registered
    // above.
    assertEquals(DataSource.toDataSource(audio), shadowOf((MediaPlayer) field(service.get(), "player")).getDataSource());
  }

  @Test
  public void playerShowsTheChapterTheServiceReportsAsPlaying() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
        service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    Bundle extras = new Bundle();
    extras.putInt("course_id", 1001);
    extras.putInt("chapter_id", 3001);
    LecturePlayActivity activity = open("/lecture/play", extras);
    List<CourseChapter> queue = waitForStartedService("the playlist command")
        .getParcelableArrayListExtra(MusicService.EXTRA_KEY_LIST);

    // The metadata the service sets on its session for the queued chapter, handed to the screen's
    // controller callback as the session would.
    cn.sylatec.aspirin.lecture.audioplay.metadata.ChapterMetadataSource source =
        new cn.sylatec.aspirin.lecture.audioplay.metadata.ChapterMetadataSource();
    // Builds metadata from the queued chapters the same way the service does, and the first entry
    // is the chapter 3001.
    source.setChapters(queue);
    android.support.v4.media.MediaMetadataCompat metadata = source.iterator().next();
    // The current chapter is kept before the callback so that the test can check it was replaced.
    cn.sylatec.aspirin.lecture.audioplay.metadata.TypedParcelable<CourseChapter> playerData = field(activity, "playerData");
    CourseChapter queued = playerData.value;
    android.support.v4.media.session.MediaControllerCompat.Callback callback = field(activity, "controllerCallback");
    // Calls the screen's controller callback directly, as the session would once the metadata
    // changes.
    callback.onMetadataChanged(metadata);

    // The screen now shows the chapter built from the metadata.
    CourseChapter shown = playerData.value;
    // A new chapter object is built from the metadata, not the queued one reused; its id and title
    // come from the metadata.
    assertTrue(shown != queued);
    assertEquals(3001, shown.id);
    assertEquals("脐带护理", shown.title);
  }

  @Test
  public void playerOfACourseNotBoughtWithoutFreeTrialChaptersShowsItsChaptersAndQueuesNothing() {
    Bundle extras = new Bundle();
    extras.putInt("course_id", 1004);
    extras.putInt("chapter_id", 3007);
    LecturePlayActivity activity = open("/lecture/play", extras);

    CourseChapter chapter = new CourseChapter();
    chapter.id = 3007;
    chapter.audio_id = 4007;
    chapter.title = "第一讲";
    chapter.duration_str = "10:00";
    chapter.free_trial = 0;
    cn.sylatec.aspirin.bean.lecture.CourseUnit unit = new cn.sylatec.aspirin.bean.lecture.CourseUnit();
    unit.title = "第一章";
    unit.outlines = new ArrayList<>();
    unit.outlines.add(chapter);
    CourseDetailBean detail = new CourseDetailBean();
    detail.course = course(1004, 4900);
    detail.course_units = new ArrayList<>();
    detail.course_units.add(unit);
    // The detail is handed in directly, with a single chapter whose free_trial is 0 in a course
    // priced 4900.
    activity.showCourseDetail(detail);

    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    Intent next;
    // Drains every recorded service start; none of them may be the playlist command, because
    // nothing can be played.
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
      assertTrue(!MusicService.ACTION_CMD.equals(next.getAction()));
    }
    // The player stays open even when nothing can be queued.
    assertTrue(!activity.isFinishing());
  }

  @Test
  public void freeCourseIsTakenAtOnceAndAPaidOneGoesToThePayment() {
    PayFinished finished = new PayFinished();
    // The subscriber is unregistered in finally, so a failing assertion cannot leave it on the
    // shared EventBus for other tests.
    EventBus.getDefault().register(finished);
    try {
      LecturePayActivity free = open("/lecture/pay", pay(course(1003, 0)));
      free.findViewById(android.R.id.content).getRootView();
      clickPay(free);
      waitUntil("the free course taken", free::isFinishing);
      // 225 is the source_for_event that pay() puts into the extras, and the PayFinishEvent hands
      // it back.
      assertEquals(225, finished.source);
      // The server now holds a buy record with status 1 for course 1003.
      assertEquals(1, get("app/i/ask/course/detail?id=1003").getAsJsonObject("buy_record").get("status").getAsInt());
      // It is listed among the bought courses (type 1 of the course list).
      Bundle bought = new Bundle();
      bought.putInt("type", 1);
      LectureListActivity list = open("/lecture/list", bought);
      android.support.v7.widget.RecyclerView courses = list.findViewById(cn.sylatec.aspirin.lecture.R.id.rv_lecture_list);
      // The list adapter is set after loading, so the poll first waits for a MultiTypeAdapter and
      // then looks for a CourseBean with id 1003.
      waitUntil("the bought course", () -> {
        if (!(courses.getAdapter() instanceof me.drakeet.multitype.MultiTypeAdapter)) {
          return false;
        }
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) courses.getAdapter()).getItems()) {
          if (item instanceof CourseBean && ((CourseBean) item).id == 1003) {
            return true;
          }
        }
        return false;
      });

      LecturePayActivity paid = open("/lecture/pay", pay(course(1001, 9900)));
      clickPay(paid);
      // The paid course of 9900 goes on to UnifiedPayActivity with that price, and the pay screen
      // stays open.
      Intent payment = waitForStarted(paid, "the unified payment");
      assertEquals(UnifiedPayActivity.class.getName(), payment.getComponent().getClassName());
      assertEquals(9900, payment.getIntExtra("price", 0));

      assertTrue(!paid.isFinishing());
    } finally {
      EventBus.getDefault().unregister(finished);
    }
  }

  /** MOD-18: the course's order takes off the coupon the screen shows; paying it stays unpaid. */
  @Test
  public void theCouponShownIsTakenOffTheCourseOrder() throws Exception {
    // Signing in first is what makes the coupon appear; 4900 shown as 3900 means 1000 is taken
    // off.
    cn.sylatec.aspirin.testing.CoreTestSupport.signIn(server);
    LecturePayActivity screen = open("/lecture/pay", pay(course(1002, 4900)));
    android.widget.TextView price = field(screen, "priceView");
    // The price is compared as formatted text, so the poll waits until the label shows
    // formatPrice(3900).
    waitUntil("the coupon", () -> cn.sylatec.aspirin.util.TextFormat.formatPrice(3900).equals(price.getText().toString()));
    clickPay(screen);
    Intent payment = waitForStarted(screen, "the unified payment");
    // The payment gets the discounted price, 3900, not the list price.
    assertEquals(3900, payment.getIntExtra("price", 0));
    payByAlipay(payment);
  }

  public static class PayFinished {
    int source;

    @Subscribe
    public void onEvent(PayFinishEvent event) {
      source = event.source;
    }
  }

  /**
   * A course with the given id and price (0 means free), a name built from the id, and doctor 11.
   */
  private static CourseBean course(int id, int price) {
    CourseBean course = new CourseBean();
    course.id = id;
    course.price = price;
    course.name = "课程" + id;
    course.doctor_user_id = 11;
    return course;
  }

  /**
   * Extras for the pay screen: the course as a Parcelable and the event source 225.
   */
  private static Bundle pay(CourseBean course) {
    Bundle extras = new Bundle();
    extras.putParcelable("lecture_bean", course);
    extras.putInt("source_for_event", 225);
    return extras;
  }

  /**
   * The pay button is read from the activity's payButton member, and it must exist before it is
   * clicked.
   */
  private static void clickPay(LecturePayActivity activity) {
    android.widget.Button button = field(activity, "payButton");
    assertNotNull(button);
    button.performClick();
  }

  /**
   * Each poll drains all recorded service starts and keeps the last ACTION_CMD intent, skipping
   * starts of any other kind.
   */
  private static Intent waitForStartedService(String what) {
    final Intent[] found = new Intent[1];
    waitUntil(what, () -> {
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
        if (MusicService.ACTION_CMD.equals(next.getAction())) {
          found[0] = next;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }


}
