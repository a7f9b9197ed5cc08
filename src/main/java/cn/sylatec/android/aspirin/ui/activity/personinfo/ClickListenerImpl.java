/*
 * Handles the message list's load-more row by starting the next page fetch.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import cn.sylatec.android.aspirin.ui.adapter.MessageClickListener;

/** The "load more" row asks for the next page. */
class ClickListenerImpl implements MessageClickListener {

    private final PersonMessageActivity activity;

    ClickListenerImpl(PersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreClick() {
        // The shared isLoadingMore flag stops repeated taps from starting a second fetch before
        // the first one clears it.
        if (!activity.isLoadingMore) {
            activity.isLoadingMore = true;
            activity.loadNextPage();
        }
    }
}
