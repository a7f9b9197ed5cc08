package cn.sylatec.aspirin.feature.common.draft;

import java.util.List;

/**
 * onRecover can receive a null imgList when no image JSON was stored but text was.
 */
public interface DraftRecoverCallback {

  /**
   * 通知草稿内容恢复
   *
   * @param content 草稿文本
   * @param imgList 草稿图片
   */
  void onRecover(String content, List<String> imgList);

  /**
   * 用户放弃草稿
   */
  void onDiscard();
}
