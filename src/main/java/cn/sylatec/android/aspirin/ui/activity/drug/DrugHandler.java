/*
 * Handler bound to the main looper that holds the drug detail activity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Handler;
import android.os.Looper;

/** The drug detail's main-thread handler. */
final class DrugHandler extends Handler {

    private final DrugMultipleActivity activity;

    DrugHandler(DrugMultipleActivity activity) {
        // Passing the main looper ties messages to the UI thread, whichever thread builds the
        // handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
