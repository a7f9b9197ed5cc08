/*
 * Declares the callbacks a comment-list screen implements: loading shown and hidden, a list of
 * comments or an empty state, plus inherited ToastView methods.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.ArrayList;

public interface ArticleCommentView extends ToastView {

  /**
   * 显示评论列表
   */
  void showComments(ArrayList<ArticleCommentBean> data);

  /**
   * 显示加载中
   */
  void showLoading();

  /**
   * 显示加载完成
   */
  void hideLoading();

  /**
   * 显示没有数据
   */
  void showEmpty();
}
