/*
 * Callback receiving the id of a comment reported as liked.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface ArticleLikeView extends ToastView {

    void showCommentLiked(int commentId);
}
