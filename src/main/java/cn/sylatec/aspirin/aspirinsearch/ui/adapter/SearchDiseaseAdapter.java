/*
 * Binds plain disease search results as single-line rows inflated from a layout, showing only the
 * bean's title in the tv_text view. A click routes to the disease detail screen with the id parsed
 * to an int and the title. It then reports the click to the optional SearchItemClickListener with
 * the disease type and the id string unchanged.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import me.drakeet.multitype.ItemViewBinder;

public class SearchDiseaseAdapter extends ItemViewBinder {

  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindDisease((DiseaseHolder) holder, (SearchDiseaseNetBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createDiseaseHolder(inflater, parent);
  }

  public SearchDiseaseAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected DiseaseHolder createDiseaseHolder(LayoutInflater inflater, ViewGroup parent) {
    // Inflating with attachToRoot false lets the parent's layout params apply while leaving
    // attachment of the row to RecyclerView.
    View itemView = inflater.inflate(R.layout.search_adapter_disease_item, parent, false);
    return new DiseaseHolder(itemView);
  }

  protected void bindDisease(final DiseaseHolder holder, final SearchDiseaseNetBean bean) {
    holder.titleView.setText(bean.title);
    holder.itemView.setOnClickListener(view -> {
      // The id arrives as a String, so it must hold a decimal integer: "12" becomes 12, while a
      // non-numeric value makes parseInt throw before navigation or the listener run.
      ARouter.getInstance().build("/disease/detail").withInt("dis_id", Integer.parseInt(bean.id)).withString("diseaseName", bean.title).navigation();
    if (listener != null) {
      listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_DISEASE, bean.id, holder.getAdapterPosition(), bean.index);
    }
    });
  }

  static class DiseaseHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    DiseaseHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tv_text);
    }
  }
}
