package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

/**
 * APPUI-24: the old settings screen signed out offers sign-in (and no sign-out) and opens the
 * sign-in screen for a result; its push switch keeps its state.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
        assertEquals(1000, next.requestCode);
    }

    @Test
    public void pushSwitchedOffStaysOffWhenReopened() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = (SwitchCompat) activity.findViewById(R.id.s_setting_push);
        assertTrue(push.isChecked());
        push.performClick();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.s_setting_push)).isChecked());
    }
}
