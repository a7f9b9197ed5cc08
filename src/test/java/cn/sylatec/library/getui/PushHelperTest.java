/*
 * Checks the push flow end to end under Robolectric. PushHelper.setup starts the uniform push
 * service, and a client id handed to that service is uploaded to the server and broadcast to the
 * app. A transmitted JSON payload adds one library_push_clicks record, is rebroadcast to the app
 * and is posted as a notification. Replaying a tap through PushMessageReceiver adds a second
 * record and opens the payload's URL. Each test gets a fresh server whose address goes into the
 * "aspirin.server" system property, and a plain-text payload must produce no message broadcast.
 */
package cn.sylatec.library.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.ui.service.PushMessageReceiver;
import cn.sylatec.library.Waits;
import cn.sylatec.library.getui.push.PushNotifier;
import cn.sylatec.standin.LibraryServerRecords;
import cn.sylatec.standin.StandInServer;

/** GeTui push: the client id is registered with the push API; a message becomes a notification; a tap is reported. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

  /**
   * A new server is started for every test from the same data directory, so records such as
   * registrations and clicks start empty each time.
   */
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    // The address returned by start() is published before any code under test runs; tearDown
    // clears it before shutdown so nothing later sees the address of a stopped server.
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /**
   * Walks Robolectric's list of sent broadcasts from newest to oldest and returns the most recent
   * one with the action, or null if none matched; with two RECEIVE_MESSAGE broadcasts sent, the
   * second is returned.
   */
  private static Intent lastBroadcast(Application app, String action) {
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    for (int i = sent.size() - 1; i >= 0; i--) {
      if (action.equals(sent.get(i).getAction())) {
        return sent.get(i);
      }
    }
    return null;
  }

  @Test
  public void clientIdIsUploadedAndAnnouncedToTheApp() throws Exception {
    PushHelper.setup(app, false, 23, 8);
    // getNextStartedService hands back the earliest started service not yet read, so this checks
    // that setup's first service start targets DXYGPushUniformService.
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(DXYGPushUniformService.class.getName(), start.getComponent().getClassName());

    // The service is built from the very intent setup sent, so it is created the way the platform
    // would create it.
    DXYGPushUniformService service = Robolectric.buildService(DXYGPushUniformService.class, start).create().get();
    // Passing PushHelper's own client id lets the uploaded and broadcast ids be compared with it
    // below.
    service.onReceiveClientId(app, PushHelper.getClientId(app));

    // The upload runs off the test thread; Waits.until polls until exactly one registration record
    // exists, and a false result on timeout fails the assert.
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_push_registrations").size() == 1));
    Intent announced = lastBroadcast(app, "cn.sylatec.getui.push.RECEIVE_REG_ID");
    assertEquals(PushHelper.getClientId(app), announced.getStringExtra("cid"));
  }

  @Test
  public void aTransmittedMessageIsCountedShownAsANotificationAndItsTapReported() throws Exception {
    PushHelper.setup(app, false, 23, 8);
    DXYGPushUniformService service = Robolectric.buildService(DXYGPushUniformService.class).create().get();
    GTTransmitMessage message = new GTTransmitMessage();
    message.setClientId(PushHelper.getClientId(app));
    // The payload is UTF-8 JSON with title, text, traceId and URL, as the push SDK would deliver
    // it as bytes.
    message.setPayload("{\"title\":\"用药提醒\",\"text\":\"该吃药了\",\"traceId\":\"tr-1\",\"URL\":\"medapp://portal.example/aspirin\"}".getBytes("UTF-8"));
    service.onReceiveMessageData(app, message);
    // The app's manifest receiver gets the broadcast on the main looper, which Waits.until runs.
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_push_clicks").size() == 1
        && lastBroadcast(app, "cn.sylatec.getui.push.RECEIVE_MESSAGE") != null));
    // One more idle runs work that the receiver posted to the main looper, such as building the
    // notification, before the manager is read.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();

    Intent received = lastBroadcast(app, "cn.sylatec.getui.push.RECEIVE_MESSAGE");
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("dxy_app_push", shown.get(0).getChannelId());
    assertEquals("用药提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

    Intent tap = new Intent("cn.sylatec.getui.push.CLICK_MESSAGE");
    // The tap is simulated by sending CLICK_MESSAGE straight to the receiver with the received
    // broadcast's extras, not by firing the notification's PendingIntent.
    tap.putExtras(received.getExtras());
    new PushMessageReceiver().onReceive(app, tap);
    assertTrue(Waits.until(() -> LibraryServerRecords.items(server, "library_push_clicks").size() == 2));
    // Index 1 is the tap's record; index 0 came from the message's arrival.
    JsonObject click = LibraryServerRecords.items(server, "library_push_clicks").get(1).getAsJsonObject();
    assertNotNull(click);
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals("medapp://portal.example/aspirin", opened.getDataString());
  }

  @Test
  public void aTapOnTheOlderOfTwoNotificationsOpensItsOwnMessage() throws Exception {
    // PushNotifier is used directly here, with no setup call and no server traffic.
    PushNotifier notifier = new PushNotifier(app);
    Bundle older = new Bundle();
    older.putString("title", "用药提醒");
    older.putString("URL", "medapp://portal.example/older");
    notifier.showNotification(older);
    // Notification ids are made from the clock's seconds.
    Thread.sleep(1100);
    Bundle newer = new Bundle();
    newer.putString("title", "新文章");
    newer.putString("URL", "medapp://portal.example/newer");
    notifier.showNotification(newer);

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(2, shown.size());
    // The order of getAllNotifications is not relied on; each notification is matched to its
    // expected URL by its title.
    for (Notification notification : shown) {
      // The shadow returns the intent stored in the notification's content PendingIntent, that is,
      // what a tap would deliver.
      Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
      String title = notification.extras.getString(Notification.EXTRA_TITLE);
      assertEquals("用药提醒".equals(title) ? "medapp://portal.example/older" : "medapp://portal.example/newer",
          tap.getStringExtra("URL"));
    }
  }

  @Test
  public void aPlainTextMessageIsLeftWithoutStoppingTheService() throws Exception {
    PushHelper.setup(app, false, 23, 8);
    DXYGPushUniformService service = Robolectric.buildService(DXYGPushUniformService.class).create().get();
    GTTransmitMessage message = new GTTransmitMessage();
    message.setClientId(PushHelper.getClientId(app));
    message.setPayload("你有一条新消息".getBytes("UTF-8"));
    service.onReceiveMessageData(app, message);
    // Reaching this line without an exception, and with no RECEIVE_MESSAGE broadcast sent, is what
    // the test checks.
    assertEquals(null, lastBroadcast(app, "cn.sylatec.getui.push.RECEIVE_MESSAGE"));
  }
}
