/*
 * Presenter contract: takeView attaches a view, and dropView handles teardown.
 */
package cn.sylatec.android.aspirin.dsm.base.mvp;

public interface DsmBasePresenter<T> {

    void takeView(T view);

    void dropView();

}
