package cn.sylatec.android.aspirin.common.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.sylatec.library.hybrid.HybridManager;

/**
 * Fetches ahead the page package of the web screens (the hybrid resources, among them the
 * ask-doctor page) so that a later start finds it in the files directory.
 */
public class PrefetchTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public PrefetchTask(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HybridManager.checkUpdate(context);
        return null;
    }
}
