package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.Context;
import android.os.AsyncTask;

import cn.sylatec.android.aspirin.dao.history.DrugHistoryDao;
import cn.sylatec.android.aspirin.entity.drug.Drug;

import java.util.List;

/**
 * The local scan history behind the scan screen: load reads it off the main thread (opening
 * the store on first use) and hands it to the callback; find looks a code up in it, which the
 * scan screen falls back on when the server cannot be reached.
 */
public class LoadingTask {

    /** Gets the scan history once it is loaded. */
    public interface Callback {
        void onLoaded(List<Drug> history);
    }

    private final Context context;

    public LoadingTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void load(final Callback callback) {
        new AsyncTask<Void, Void, List<Drug>>() {
            @Override
            protected List<Drug> doInBackground(Void... params) {
                return DrugHistoryDao.getInstance(context).getAll();
            }

            @Override
            protected void onPostExecute(List<Drug> history) {
                if (callback != null) {
                    callback.onLoaded(history);
                }
            }
        }.execute();
    }

    /** The newest history record of the code, or null. */
    Drug find(String code) {
        for (Drug drug : DrugHistoryDao.getInstance(context).getAll()) {
            if (drug.code != null && drug.code.equals(code)) {
                return drug;
            }
        }
        return null;
    }
}
