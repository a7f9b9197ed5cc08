/*
 * Callbacks for article list loads. Each list kind (channel, special and truth) has its own
 * success method that receives a page of that kind's item entity, and all three share a single
 * error callback.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ArticleSpecialBean;
import cn.sylatec.android.aspirin.bean.ArticleTruthBean;
import cn.sylatec.android.aspirin.bean.PageBean;

public interface ArticleChannelView extends BaseView {

    void getChannelArticleSuccess(PageBean<ArticleChannelBean.ItemsEntity> bean);


    void getSpecialArticleSuccess(PageBean<ArticleSpecialBean.ItemsEntity> bean);

    void getTruthArticleSuccess(PageBean<ArticleTruthBean.ItemsEntity> bean);

    void getArticleError();
}
