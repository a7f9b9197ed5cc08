package cn.sylatec.android.aspirin.presenter;

/** Loads the user's messages a page at a time. */
public interface PersonMessagePresenter {
    void loadMessages(String pageIndex, String pageSize);
}
