/*
 * Scrolls the chat list so its last message is in view.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

/**
 * Scrolls the chat list to its last message.
 */
class ScrollToBottomRunnable implements Runnable {

    private final NewDrugAdvisoryActivity activity;

    ScrollToBottomRunnable(NewDrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped for a null or empty list, so scrollToPosition is never given -1.
        if (activity.messages != null && activity.messages.size() > 0) {
            activity.layoutManager.scrollToPosition(activity.messages.size() - 1);
        }
    }
}
