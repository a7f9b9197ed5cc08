/*
 * View contract with one required method, showToastMessage, which takes a message string.
 */
package cn.sylatec.android.aspirin.dsm.base.mvp;

/**
 * dsm交互规范基类
 */
public interface DsmBaseView<T> {

    void showToastMessage(String msg);

}
