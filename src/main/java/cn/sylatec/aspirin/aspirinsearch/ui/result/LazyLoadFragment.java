/*
 * Runs loadData only once both the activity is created and the user-visible hint is true,
 * whichever comes last. After that it does not run again unless loadIfNeeded is forced.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.os.Bundle;

import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;

public abstract class LazyLoadFragment extends BaseToolbarFragment {
    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        tryLoad();
    }

    public boolean tryLoad() {
        return loadIfNeeded(false);
    }

    /**
     * @return true if data was loaded by this call
     */
    public boolean loadIfNeeded(boolean force) {
        // Example: a true hint arriving before onActivityCreated returns false here, and the later
        // onActivityCreated triggers the load. dataLoaded is set after loadData, so force=true
        // reloads even after a completed load.
        if (userVisible && viewCreated && ((!dataLoaded) || force)) {
            loadData();
            dataLoaded = true;
            return true;
        }
        return false;
    }
    public abstract void loadData() ;
}
