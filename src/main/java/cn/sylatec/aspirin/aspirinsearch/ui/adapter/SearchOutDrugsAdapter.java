/*
 * Binds drug cards in search results, reusing SymptomDrugView and filling it with the bean's name,
 * description and tags. A click runs three steps in order. It navigates to the out-drugs detail
 * route with the id and with the name as title, then logs the all-results card-click event with
 * the drug-card label. Last, it notifies the optional listener under the out-drugs type.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.ui.widget.SymptomDrugView;
import cn.sylatec.aspirin.bean.search.SearchDetailDrugsBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import me.drakeet.multitype.ItemViewBinder;

public class SearchOutDrugsAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindOutDrugs((OutDrugsHolder) holder, (SearchDetailDrugsBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createOutDrugsHolder(inflater, parent);
  }

  public SearchOutDrugsAdapter(SearchItemClickListener listener) {
    // A null listener is allowed; clicks then only navigate and log.
    this.listener = listener;
  }

  protected OutDrugsHolder createOutDrugsHolder(LayoutInflater inflater, ViewGroup parent) {
    SymptomDrugView itemView = new SymptomDrugView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new OutDrugsHolder(itemView);
  }

  protected void bindOutDrugs(final OutDrugsHolder holder, final SearchDetailDrugsBean bean) {
    // Captured for the analytics call inside the click handler, so it is taken from the item view
    // at bind time.
    Context context = holder.itemView.getContext();
    holder.card.setData(bean.name, bean.describe, bean.tags);
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/disease/outdrugs/detail").withInt("id", bean.id).withString("title", bean.name).navigation();
      SearchUtils.onEvent(context, "event_search_all_card_click", "药品卡片");
      if (listener != null) {
        // The position is read when the click happens, so it follows later list changes and may be
        // NO_POSITION (-1) during a pending removal.
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_OUT_DRUGS, String.valueOf(bean.id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class OutDrugsHolder extends RecyclerView.ViewHolder {
    private final SymptomDrugView card;

    OutDrugsHolder(View itemView) {
      super(itemView);
      card = (SymptomDrugView) itemView;
    }
  }
}
