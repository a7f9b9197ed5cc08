/*
 * Declares the single showToastMessage hook that every other base2 callback interface here
 * inherits.
 */
package cn.sylatec.aspirin.feature.ui.base2;

/**
 * 显示吐司的
 */
public interface ToastView {
    void showToastMessage(String message);
}
