package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.common.PersonHeadImage;

/**
 * 头像
 */
public interface HeadImageView {

  /**
   * 显示头像结果
   */
  void showHeadImage(PersonHeadImage data);

  /**
   * 显示头像错误
   */
  void showHeadImageError(String msg);
}
