/*
 * Binds drug search results as DrugHospitalItemView rows filled from a SearchDrugBean. A click
 * chooses between two outcomes based on the drug id: a positive id opens the multiple-drug route
 * with the id and common name, while zero or a negative id only shows a toast. The optional
 * listener is notified in both cases, after that choice.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.DrugHospitalItemView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchDrugAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindDrug((DrugHolder) holder, (SearchDrugBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createDrugHolder(inflater, parent);
  }

  public SearchDrugAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected DrugHolder createDrugHolder(LayoutInflater inflater, ViewGroup parent) {
    DrugHospitalItemView itemView = new DrugHospitalItemView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new DrugHolder(itemView);
  }

  protected void bindDrug(final DrugHolder holder, final SearchDrugBean bean) {
    holder.card.setDrug(bean);
    holder.itemView.setOnClickListener(v -> {
      // Only ids above zero are routable; for example, an id of 0 skips navigation and shows the
      // toast, and is still reported to the listener as "0".
      if (bean.getDrugId() > 0) {
        ARouter.getInstance().build("/clovedoctor/drug/multiple")
            .withInt("drugId", bean.getDrugId())
            .withString("drugName", bean.getCommonName()).navigation();
      } else {
        ToastUtils.showToast(new String[]{"药品详情建设中！！！"});
      }
      if (listener != null) {
        // The id is reported through getDrugId even when it was not positive, so listeners can
        // receive values like "0" or "-1".
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_DRUG, String.valueOf(bean.getDrugId()), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class DrugHolder extends RecyclerView.ViewHolder {
    private final DrugHospitalItemView card;

    DrugHolder(View itemView) {
      super(itemView);
      card = (DrugHospitalItemView) itemView;
    }
  }
}
