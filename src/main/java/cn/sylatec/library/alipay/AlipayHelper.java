package cn.sylatec.library.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Pays an Alipay order string. The Alipay SDK is not part of this build, so every payment answers
 * unpaid: onFailure with code 4000 ("order payment failed"), on the main thread.
 */
public class AlipayHelper {

    public static final int CODE_FAILED = 4000;

    private final Activity activity;
    private final String orderInfo;

    public AlipayHelper(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void pay(final AlipayListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(CODE_FAILED, "支付宝支付不可用");
            }
        });
    }
}
