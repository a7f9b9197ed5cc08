/*
 * Builds PrefsActivity, puts a file in its cache directory and triggers the "clearcache"
 * preference twice. Cancelling the dialog keeps the file, and confirming the next one deletes it.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** APPUI-32: the v1 preferences clear the cache only once the dialog is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    @Test
    @SuppressWarnings("deprecation")
    public void cacheIsClearedOnlyAfterConfirming() throws Exception {
        PrefsActivity activity = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "page.json");
        // createNewFile returns false if the file already exists, so this asserts a fresh file.
        assertTrue(cached.createNewFile());
        Preference clear = activity.findPreference("clearcache");

        // Calls the click listener directly instead of clicking a preference row.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets anything the button posted run before the file is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(cached.exists());

        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        // This is the second dialog, opened by the second trigger, not the cancelled one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
    }
}
