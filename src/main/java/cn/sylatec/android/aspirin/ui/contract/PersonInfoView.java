package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.feed.PersonInfoBean;

/**
 * 个人信息
 */
public interface PersonInfoView {

  /**
   * 显示个人信息
   */
  void showPersonInfo(PersonInfoBean bean);

  /**
   * 显示加载错误
   */
  void showPersonError(String msg);
}
