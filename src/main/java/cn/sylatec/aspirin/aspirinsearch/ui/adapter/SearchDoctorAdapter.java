/*
 * Binds doctor search results as DoctorItemView rows filled from a DoctorFullBean. A compact flag
 * is fixed per binder instance and passed to the view on every bind. A click opens the doctor
 * detail route keyed by the bean's user_id. It then reports that id as a string, the current
 * adapter position and the bean's index to the optional listener under the doctor type.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.DoctorItemView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchDoctorAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;
  /**
   * Set once in the constructor; the same value applies to every row this binder draws.
   */
  private boolean compact;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindDoctor((DoctorHolder) holder, (DoctorFullBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createDoctorHolder(inflater, parent);
  }

  public SearchDoctorAdapter(SearchItemClickListener listener) {
    // Delegates with compact set to false, so callers that omit the flag get the non-compact
    // rendering.
    this(listener, false);
  }

  public SearchDoctorAdapter(SearchItemClickListener listener, boolean compact) {
    this.listener = listener;
    this.compact = compact;
  }

  protected DoctorHolder createDoctorHolder(LayoutInflater inflater, ViewGroup parent) {
    DoctorItemView itemView = new DoctorItemView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new DoctorHolder(itemView);
  }

  protected void bindDoctor(final DoctorHolder holder, final DoctorFullBean bean) {
    holder.card.bindDoctor(bean, compact);
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/doctor/detail")
          .withInt("doctor_id", bean.user_id).navigation();
      if (listener != null) {
        // The reported id is user_id, the same key used for navigation, converted to text.
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_DOCTOR, String.valueOf(bean.user_id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class DoctorHolder extends RecyclerView.ViewHolder {
    private final DoctorItemView card;

    DoctorHolder(View itemView) {
      super(itemView);
      card = (DoctorItemView) itemView;
    }
  }
}
