/*
 * Embeds a sideways-scrolling doctor list as one item of a MultiType feed. Each holder builds its
 * own nested RecyclerView once, with a three-row horizontal grid, a divider drawable and a single
 * DoctorHorizontalAdapter. Binding a DoctorWrapper hands its list to that adapter and refreshes
 * it.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.feed.DoctorWrapper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DoctorWrapperAdapter extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((DoctorWrapperHolder) holder, (DoctorWrapper) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected DoctorWrapperHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.app_adapter_feed_doctor_horizontal_list, parent, false);
    return new DoctorWrapperHolder(view);
  }

  protected void bindHolder(DoctorWrapperHolder holder, final DoctorWrapper wrapper) {
    holder.bindDoctors(wrapper.list);
  }

  static class DoctorWrapperHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private DoctorHorizontalAdapter adapter;

    DoctorWrapperHolder(View view) {
      super(view);
      recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
      Context context = view.getContext();
      // With HORIZONTAL orientation the span count 3 is the number of rows, so positions 0, 1 and
      // 2 fill the first column and the list scrolls sideways by column.
      GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
      layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
      recyclerView.setLayoutManager(layoutManager);

      adapter = new DoctorHorizontalAdapter();
      // A HORIZONTAL DividerItemDecoration draws a vertical divider beside each child, which
      // spaces the columns.
      DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
      Drawable divider = ContextCompat.getDrawable(context, R.drawable.shape_listview_divider_v_10dp);
      // getDrawable can return null; then the decoration keeps its default divider.
      if (divider != null) {
        decoration.setDrawable(divider);
      }
      recyclerView.addItemDecoration(decoration);
      recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the whole list and redraws every card, because the nested adapter sends no
     * notification itself; the nested view and adapter are reused across binds.
     */
    private void bindDoctors(List<DoctorListBean> list) {
      adapter.setDoctors(list);
      adapter.notifyDataSetChanged();
    }
  }
}
