package cn.sylatec.android.aspirin;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Waits for answers that arrive on the main looper from network threads (Retrofit, Volley, Rx). */
public final class OldTestSupport {

    private OldTestSupport() {
    }

    /**
     * What the old API clients expect of the device and of the app's start: READ_PHONE_STATE
     * granted and a device id (sent as "mc"), and the market channel that AspirinApplicationLike
     * reads at start-up (sent as "cn"). Retrofit refuses a null query value.
     */
    public static void phoneWithDeviceId(Application app) {
        cn.sylatec.android.aspirin.ui.AspirinApplication.UMENGT_CHANNEL_NAME = "General";
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("358240051111110");
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no answer within 10 s");
    }
}
