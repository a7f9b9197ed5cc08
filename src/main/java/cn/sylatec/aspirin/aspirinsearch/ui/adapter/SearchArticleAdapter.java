/*
 * Binds article search results into a RecyclerView list through the multitype binder callbacks.
 * onCreateViewHolder builds a SearchContentItemView card wrapped in an ArticleHolder, and
 * onBindViewHolder fills that card from a SearchArticleBean and attaches a click handler. A click
 * opens the article detail route with the bean's id. It then reports the click, if a listener was
 * given, with the article type, the id as text, the row's current adapter position and the bean's
 * index.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.search.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.SearchContentItemView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchArticleAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    // The binder is raw-typed, so these casts assume it is registered only for SearchArticleBean
    // rows; any other item type fails here with ClassCastException.
    bindArticle((ArticleHolder) holder, (SearchArticleBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createArticleHolder(inflater, parent);
  }

  public SearchArticleAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected ArticleHolder createArticleHolder(LayoutInflater inflater, ViewGroup parent) {
    SearchContentItemView itemView = new SearchContentItemView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new ArticleHolder(itemView);
  }

  protected void bindArticle(final ArticleHolder holder, final SearchArticleBean bean) {
    holder.card.setArticle(bean);
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/article/detail")
          .withInt("articleId", bean.id).navigation();
      if (listener != null) {
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_ARTICLE, String.valueOf(bean.id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class ArticleHolder extends RecyclerView.ViewHolder {
    private final SearchContentItemView card;

    ArticleHolder(View itemView) {
      super(itemView);
      card = (SearchContentItemView) itemView;
    }
  }
}
