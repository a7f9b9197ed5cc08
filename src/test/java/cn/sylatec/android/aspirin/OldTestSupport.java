package cn.sylatec.android.aspirin;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Waits for answers that arrive on the main looper from network threads (Retrofit, Volley, Rx). */
public final class OldTestSupport {

    private OldTestSupport() {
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
