package cn.sylatec.android.aspirin.ui.activity.personinfo;

/** The first load: shows the refresh spinner and asks for page 1. */
class InitialLoadTask implements Runnable {

    private final PersonMessageActivity activity;

    InitialLoadTask(PersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isLoading = true;
        activity.refreshLayout.setRefreshing(true);
        activity.loadPage(1);
    }
}
