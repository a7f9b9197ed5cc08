/*
 * Process-wide holder of the hot search words, bound to the application context. getInstance
 * creates the single instance, init asks the API for the words asynchronously, and getHotWords
 * returns whatever has arrived so far. The loading flag and the non-empty check together keep init
 * from sending overlapping or repeated requests.
 */
package cn.sylatec.android.aspirin.ui.activity.search.manager;

import android.content.Context;

import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search words the v2-v3 search starts with: init() loads the hot words once per process
 * (the main screen calls it at start); later calls keep what was loaded.
 */
public class SearchDataManager {

    private static SearchDataManager instance;

    private final Context context;
    /**
     * Starts empty rather than null so callers can iterate before the load finishes; once words
     * arrive, the list is replaced by an unmodifiable copy rather than changed in place.
     */
    private List<String> hotWords = Collections.emptyList();
    private boolean loading;

    private SearchDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SearchDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchDataManager(context);
        }
        return instance;
    }

    public void init() {
        if (loading || !hotWords.isEmpty()) {
            return;
        }
        loading = true;
        ((ApiImpl) ApiImpl.getInstance(context, this)).selectHotWord(new ResponseListener<ArrayList<String>>() {
            @Override
            public void success(ArrayList<String> result) {
                loading = false;
                // A null or empty result leaves the list empty, so a later init call sends the
                // request again.
                if (result != null) {
                    hotWords = Collections.unmodifiableList(new ArrayList<String>(result));
                }
            }

            @Override
            public void fail(String errorMsg) {
                loading = false;
            }
        });
    }

    public List<String> getHotWords() {
        return hotWords;
    }
}
