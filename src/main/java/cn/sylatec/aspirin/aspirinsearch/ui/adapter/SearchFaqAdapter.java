/*
 * Binds FAQ search results, reusing the same SearchContentItemView card as article results but
 * filling it through setFaq from a SearchFaqBean. A click opens the FAQ detail route with the
 * bean's id as faq_id. Then, if a listener was supplied, it reports the FAQ type, the id as a
 * string, the row's adapter position at click time and the bean's index.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.SearchContentItemView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchFaqAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    // The raw binder casts without checking, so registering it for any class other than
    // SearchFaqBean fails at bind with ClassCastException.
    bindFaq((FaqHolder) holder, (SearchFaqBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createFaqHolder(inflater, parent);
  }

  public SearchFaqAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected FaqHolder createFaqHolder(LayoutInflater inflater, ViewGroup parent) {
    SearchContentItemView itemView = new SearchContentItemView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new FaqHolder(itemView);
  }

  protected void bindFaq(final FaqHolder holder, final SearchFaqBean bean) {
    holder.card.setFaq(bean);
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/clovedoctor/faq/detail")
          .withInt("faq_id", bean.id).navigation();
      // The listener is optional; with a null one the click still navigates.
      if (listener != null) {
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_FAQ, String.valueOf(bean.id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class FaqHolder extends RecyclerView.ViewHolder {
    private final SearchContentItemView card;

    FaqHolder(View itemView) {
      super(itemView);
      card = (SearchContentItemView) itemView;
    }
  }
}
