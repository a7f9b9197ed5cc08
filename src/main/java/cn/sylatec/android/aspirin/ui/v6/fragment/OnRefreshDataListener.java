package cn.sylatec.android.aspirin.ui.v6.fragment;

/**
 * Told by the index tabs (IndexFreeFragment, IndexFeedFragment) when a refresh they were asked for
 * has finished; the flag says whether it succeeded.
 */
public interface OnRefreshDataListener {

    void onRefreshCall(boolean success);
}
