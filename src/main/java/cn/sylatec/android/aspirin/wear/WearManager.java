package cn.sylatec.android.aspirin.wear;

import android.content.Context;

/**
 * Keeps the watch links of a running WearService: while started, the Tencent pass-through link of
 * TosWear is registered and has the reminder list; stopping ends the run.
 */
public class WearManager {

    private static WearManager instance;

    private final Context context;
    private boolean started;

    private WearManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WearManager getInstance(Context context) {
        if (instance == null) {
            instance = new WearManager(context);
        }
        return instance;
    }

    /** onStartCommand calls this on every start; the link is set up only once per run. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TosWear.getInstance(context).init();
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
