/*
 * Tests the settings screen and the push message settings screen it opens. The first test finds
 * the clickable sign-in view and checks that it starts the sign-in activity for a result. The
 * second clicks the push switch off and checks that a newly built activity shows it off. The third
 * clears any kept register id and runs the registration service found among the started services.
 * It waits for a new id, then turns each of four message switches off and back on, reopening the
 * message screen after each pass to check the stored state.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppPreferences;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.service.RegisterDeviceService;
import cn.sylatec.standin.StandInServer;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

/**
 * APPUI-24: the old settings screen signed out offers sign-in (and no sign-out) and opens the
 * sign-in screen for a result; its push switch keeps its state, and so does each of the message
 * settings' switches of a device registered for push, turned off and on again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Depth-first search for the first view that has this id and a click listener, since more than
     * one view can carry the id. It returns null when none matches, and the caller then fails on
     * the null.
     */
    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedOutShowsSignInWhichOpensTheSignInScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The sign-in row is the one the inflated login stub holds (the one with a click listener).
        View login = clickable(activity.getWindow().getDecorView(), R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());

        login.performClick();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SSODoctorActivity.class.getName(), next.intent.getComponent().getClassName());
        // The sign-in screen must be started with request code 1000, the code the result is
        // matched against.
        assertEquals(1000, next.requestCode);
    }

    @Test
    public void pushSwitchedOffStaysOffWhenReopened() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = (SwitchCompat) activity.findViewById(R.id.s_setting_push);
        // The switch starts checked, so one click turns it off.
        assertTrue(push.isChecked());
        push.performClick();

        // The first activity is never paused or destroyed, so the second can only show off if the
        // click itself saved the state.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.s_setting_push)).isChecked());
    }

    @Test
    public void everyMessageSettingTurnsOffAndOnAndStaysSoWhenReopened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new user: no device registration kept (the preferences' singleton outlives a test).
        AppPreferences.getInstance(app).setRegisterId(null);
        // The server answers the registration and message settings requests; the finally block
        // stops it even when an assertion fails.
        StandInServer server = OldScreens.startServer();
        try {
            // The app's start registered MiPush; its register result starts the device registration.
            ShadowLooper.idleMainLooper();
            // Started services are taken in order until RegisterDeviceService turns up. If it was
            // never started, getNextStartedService returns null and the loop throws.
            Intent start;
            do {
                start = shadowOf(app).getNextStartedService();
            } while (!RegisterDeviceService.class.getName().equals(start.getComponent().getClassName()));
            // Robolectric only records started services, so the service is created and given its
            // command by hand, with start id 1.
            Robolectric.buildService(RegisterDeviceService.class, start).create().startCommand(0, 1);
            // Registration finishes asynchronously; the test goes on only once an id is stored.
            OldTestSupport.waitFor(() -> AppPreferences.getInstance(app).getRegisterId() != null);

            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            View row = settings.findViewById(R.id.ll_setting_pushMessage);
            // The push message row is expected to be visible once the device holds a register id.
            assertEquals(View.VISIBLE, row.getVisibility());
            row.performClick();
            Intent messageSettings = shadowOf(settings).getNextStartedActivity();
            PushMessageSettingActivity screen = open(messageSettings);
            // Every switch of the answer is drawn: the no-disturb row and a row for each other one.
            assertTrue(OldScreens.waitForText(screen, "有人赞了我的留言时通知我"));
            assertTrue(OldScreens.texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                    "夜间免打扰", "有人评论我的留言时通知我", "订阅的标签有新文章时通知我")));
            // The first pass expects every switch on and turns it off; the second expects it off
            // and turns it back on.
            for (boolean on : new boolean[] {false, true}) {
                for (String key : SWITCHES) {
                    SwitchCompat shown = screen.switchCompatMap.get(key);
                    // The key is the assertion message, so a failure names the switch.
                    assertEquals(key, !on, shown.isChecked());
                    // The switch is driven by a touch-down event at (1, 1) rather than
                    // performClick. The test then polls until the checked state reads the target
                    // value.
                    shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    OldTestSupport.waitFor(() -> shown.isChecked() == on);
                }
                // A new activity is built from the same intent, so the checked states must come
                // from what was saved, not from the old screen.
                screen = open(messageSettings);
                for (String key : SWITCHES) {
                    assertEquals(key, on, screen.switchCompatMap.get(key).isChecked());
                }
            }
        } finally {
            OldScreens.stopServer(server);
        }
    }

    /**
     * The four keys expected in switchCompatMap, including the no-disturb switch; open waits for
     * exactly this many.
     */
    private static final String[] SWITCHES = {"open_commented", "open_liked", "open_disturb", "open_tag_new_article"};

    /**
     * switchCompatMap fills only after setup returns, so the screen is handed back only once it
     * holds four switches.
     */
    private static PushMessageSettingActivity open(Intent intent) throws Exception {
        PushMessageSettingActivity screen = Robolectric.buildActivity(PushMessageSettingActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> screen.switchCompatMap.size() == 4);
        return screen;
    }
}
