/*
 * Base for the article presenters: it hands the context and view up to RequestPresenter, together
 * with the shared ArticleRepository instance.
 */
package cn.sylatec.aspirin.article.presenter;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class BaseArticlePresenter<V extends ToastView> extends RequestPresenter<V> {

    public BaseArticlePresenter(Context context,V view) {
        super(context,view, ArticleRepository.getInstance());
    }
}
