/*
 * Binds disease cards in search results; each row is a SymptomDrugView filled with the bean's
 * title, description and tags. A click does three things in order. It navigates to the disease
 * detail screen with the numeric id and title, then records an analytics event under the
 * all-results card-click key with the disease-card label. Finally it notifies the optional
 * listener using the disease-description type, not the plain disease type used for list rows.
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
import cn.sylatec.aspirin.bean.search.SearchDetailDiseaseBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import me.drakeet.multitype.ItemViewBinder;

public class SearchDiseaseCardAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindDiseaseCard((DiseaseCardHolder) holder, (SearchDetailDiseaseBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createDiseaseCardHolder(inflater, parent);
  }

  public SearchDiseaseCardAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected DiseaseCardHolder createDiseaseCardHolder(LayoutInflater inflater, ViewGroup parent) {
    SymptomDrugView itemView = new SymptomDrugView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new DiseaseCardHolder(itemView);
  }

  protected void bindDiseaseCard(final DiseaseCardHolder holder, final SearchDetailDiseaseBean bean) {
    // The context is read once at bind time and captured by the click lambda, so the event call
    // uses the item view's context.
    Context context = holder.itemView.getContext();
    holder.card.setData(bean.title, bean.describe, bean.tags);
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/disease/detail")
          .withInt("dis_id", bean.id)
          .withString("diseaseName", bean.title).navigation();
      SearchUtils.onEvent(context, "event_search_all_card_click", "疾病卡片");
      if (listener != null) {
        // getAdapterPosition is read at click time, so it reflects moves since binding and can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_DISEASE_DESC, String.valueOf(bean.id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class DiseaseCardHolder extends RecyclerView.ViewHolder {
    private final SymptomDrugView card;

    DiseaseCardHolder(View itemView) {
      super(itemView);
      card = (SymptomDrugView) itemView;
    }
  }
}
