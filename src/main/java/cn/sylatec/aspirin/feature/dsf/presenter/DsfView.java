package cn.sylatec.aspirin.feature.dsf.presenter;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBaseView;

/**
 * feature 层 view 基类
 */
public interface DsfView<T> extends DsmBaseView<T> {

  /**
   * Show 网络请求没获取到数据状态
   */
  void showEmpty();

  /**
   * Show 网络请求失败状态并显示 retry dialog
   */
  void showRetry();

  /**
   * Show 网络请求成功但获取到数据状态并关闭 retry dialog
   */
  void dismissDialog();

  /**
   * Show Loading 状态, 包括动画
   */
  void showLoading();

  /**
   * Hide Loading 状态, 包括动画
   */
  void hideLoading();

  /**
   * Show Content
   */
  void showContent();

  /**
   * Shows an error state using the message text supplied by the caller.
   */
  void showError(String errorMsg);
}
