/*
 * Main-thread Handler tied to the old hospital map; it overrides no message handling of its own.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.os.Handler;
import android.os.Looper;

/** The old hospital map's main-thread handler. */
final class MapHandler extends Handler {

    private final HospitalMapActivity activity;

    MapHandler(HospitalMapActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
