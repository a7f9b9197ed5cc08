package cn.sylatec.android.aspirin.ui.view;

/** A screen that shows a progress dialog while a request runs. */
public interface ProgressView {
    void showProgress();

    void dismissProgress();
}
