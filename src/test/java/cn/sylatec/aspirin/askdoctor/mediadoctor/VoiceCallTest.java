package cn.sylatec.aspirin.askdoctor.mediadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.mediadoctor.doctor.MediaDoctorDoctorEnterRoomActivity;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall.CurrentQuestionChecker;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivityForVoiceQuestion;

/**
 * The voice call: the check for a call in progress (ASK-19) and the doctor's room screen (ASK-20),
 * whose push and play run on the LiteAV stand-in that reports the stream states to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceCallTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.signIn();
  }

  @After
  public void tearDown() throws Exception {
    AskTestSupport.stop();
  }

  /**
   * ASK-19: the user's paid voice question (703) is offered again: before its room is made to
   * start the call, once the patient's call has made the room to rejoin it.
   */
  @Test
  public void callInProgressIsReopened() throws Exception {
    AppPreferences.saveHangUpQuestionId(RuntimeEnvironment.getApplication(), 0);
    new CurrentQuestionChecker(RuntimeEnvironment.getApplication());
    Intent waiting = AskTestSupport.nextStarted();
    assertEquals(703, waiting.getIntExtra("question_id", 0));
    assertFalse(waiting.getBooleanExtra("hasCreateVoiceRoom", false));

    grantCallPermissions();
    cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl control =
        (cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl) org.robolectric.Robolectric.buildService(
            cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService.class).create().get().onBind(new Intent());
    control.initWithQuestionId(703);
    AskTestSupport.waitFor(() -> control.getState().roomJoined);
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    new CurrentQuestionChecker(RuntimeEnvironment.getApplication());

    Intent next = AskTestSupport.nextStarted();
    assertEquals(SingleSupportFragmentActivityForVoiceQuestion.class.getName(), next.getComponent().getClassName());
    assertEquals(703, next.getIntExtra("question_id", 0));
    assertTrue(next.getBooleanExtra("hasCreateVoiceRoom", false));
    assertEquals("/askdoctor/mediadoctor/voice/talking/service/fragment", next.getStringExtra("path"));
  }

  /** ASK-19 rule: a call the user hung up is not reopened. */
  @Test
  public void hungUpCallIsNotReopened() throws Exception {
    AppPreferences.saveHangUpQuestionId(RuntimeEnvironment.getApplication(), 703);
    new CurrentQuestionChecker(RuntimeEnvironment.getApplication());
    AskTestSupport.idle();
    Thread.sleep(300);
    AskTestSupport.idle();
    assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** ASK-20: the doctor enters a question's room; push and play both start. */
  @Test
  public void doctorEntersTheRoomAndBothStreamsStart() throws Exception {
    grantCallPermissions();
    MediaDoctorDoctorEnterRoomActivity activity = AskTestSupport.open("/askdoctor/mediadoctor/doctor/index", null);
    ((EditText) activity.findViewById(R.id.etQuestionId)).setText("703");
    activity.btnStartVoice(null);
    AskTestSupport.waitFor(() -> flag(activity, "pushStarted") && flag(activity, "playStarted"));
  }

  /**
   * ASK-20: on the doctor's call screen the speaker switch routes the sound to the speaker; the
   * permissions are those the manifest declares (MODIFY_AUDIO_SETTINGS among them).
   */
  @Test
  public void speakerSwitchRoutesToTheSpeaker() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    ShadowSettings.setCanDrawOverlays(true);
    MediaDoctorDoctorEnterRoomActivity activity = AskTestSupport.open("/askdoctor/mediadoctor/doctor/index", null);
    ((EditText) activity.findViewById(R.id.etQuestionId)).setText("703");
    activity.btnStartVoice(null);
    AskTestSupport.waitFor(() -> flag(activity, "pushStarted") && flag(activity, "playStarted"));

    activity.btnChangeToSpeaker(null);
    assertEquals("当前：外放模式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("切换失败，MODIFY_AUDIO_SETTINGS权限缺失"));
    assertTrue(((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).isSpeakerphoneOn());
  }

  /** ASK-18: the patient's call service opens the question's room and joins it once the push starts. */
  @Test
  public void patientCallJoinsTheRoom() throws Exception {
    grantCallPermissions();
    cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService service =
        org.robolectric.Robolectric.buildService(cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService.class)
            .create().get();
    cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl control =
        (cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl) service.onBind(new Intent());
    control.initWithQuestionId(703);
    AskTestSupport.waitFor(() -> control.getState().roomJoined);
    assertEquals(703, control.getState().questionId);
  }

  /** The patient's call waits for a doctor with the waiting tone, opened from its bundled file. */
  @Test
  public void patientWaitPlaysTheBundledWaitingTone() throws Exception {
    grantCallPermissions();
    // Robolectric's player plays any source it is given; what matters is that the file opens.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService service =
        org.robolectric.Robolectric.buildService(cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService.class)
            .create().get();
    ((cn.sylatec.aspirin.askdoctor.mediadoctor.service.TalkingControl) service.onBind(new Intent())).initWithQuestionId(703);

    MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "audioPlayer"), "player");
    assertEquals(ShadowMediaPlayer.State.STARTED, Shadows.shadowOf(player).getState());
    assertTrue(player.isLooping());
  }

  /**
   * On the patient's call screen the screen goes off while the phone is held to the ear and comes
   * on again once it is taken away.
   */
  @Test
  public void screenComesOnAgainWhenThePhoneLeavesTheEar() throws Exception {
    grantCallPermissions();
    android.app.Application app = RuntimeEnvironment.getApplication();
    android.hardware.SensorManager sensors =
        (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
    android.hardware.Sensor proximity =
        org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
    Shadows.shadowOf(sensors).addSensor(proximity);
    Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
        new android.content.ComponentName(app, cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService.class),
        org.robolectric.Robolectric.buildService(cn.sylatec.aspirin.askdoctor.mediadoctor.service.MediaDoctorTalkingService.class)
            .create().get().onBind(new Intent()));
    Intent intent = new Intent(app, SingleSupportFragmentActivityForVoiceQuestion.class);
    intent.putExtra("path", "/askdoctor/mediadoctor/voice/talking/service/fragment");
    intent.putExtra("question_id", 703);
    org.robolectric.Robolectric.buildActivity(SingleSupportFragmentActivityForVoiceQuestion.class, intent).setup();

    Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
        .setSensor(proximity).setTimestamp(1).setValues(new float[] {0}).build());
    android.os.PowerManager.WakeLock screenOff = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
    assertTrue(screenOff.isHeld());
    Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
        .setSensor(proximity).setTimestamp(2).setValues(new float[] {5}).build());
    assertFalse(screenOff.isHeld());
  }

  private static void grantCallPermissions() {
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
    ShadowSettings.setCanDrawOverlays(true);
  }

  private static boolean flag(Object target, String name) throws Exception {
    Field f = target.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.getBoolean(target);
  }
}
