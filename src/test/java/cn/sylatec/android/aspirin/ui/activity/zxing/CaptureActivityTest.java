package cn.sylatec.android.aspirin.ui.activity.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.trueorfalse.TrueOrFalseResultActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-26 (G1): a barcode decoded by the v1 scanner of the true-or-false lookup opens its result. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // The property is cleared in stopServer, so it never outlives the server it names.
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void aDecodedBarcodeOfTheTrueOrFalseLookupOpensItsResult() throws Exception {
        // A phone on silent: no beep is prepared.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("actionbar_type", 2);
        final CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        // What the decode handler hands on for a camera frame holding the code.
        activity.handleDecode(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null);
        // handleDecode gets an EAN-13 result with no raw bytes or points, and no bitmap. waitFor
        // then polls until the screen is finishing, so the assertions only run once the result
        // screen has been started.
        OldTestSupport.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrueOrFalseResultActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing type extra fail this check.
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("6901234567892", next.getStringExtra("barcode"));
    }

    @Test
    public void aBarcodeTypedAfterTheTitleBarButtonOpensItsResult() throws Exception {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("actionbar_type", 2);
        final CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        // The title bar's own button opens the code entry dialog.
        activity.findViewById(R.id.commont_titlebar_img).performClick();
        // The newest dialog is the code entry dialog that the title bar button opened, and it has
        // to be showing.
        Dialog entry = ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());
        ((EditText) entry.findViewById(R.id.barcode_input_et)).setText("6901234567892");
        // Confirming the typed code ends in the same result screen, with the typed code as the
        // barcode extra.
        entry.findViewById(R.id.barcode_input_btn_ok).performClick();
        OldTestSupport.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrueOrFalseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6901234567892", next.getStringExtra("barcode"));
    }
}
