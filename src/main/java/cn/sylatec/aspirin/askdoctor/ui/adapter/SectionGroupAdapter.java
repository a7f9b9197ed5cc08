/*
 * Binds SectionGroup items into SectionGridItemView widgets and forwards taps on a group to a
 * SectionGroupCallback. The item view is built in code rather than inflated. The holder keeps it
 * cast to the widget type, so binding can hand the whole group to setGroup.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.aspirin.widget.SectionGridItemView;

public class SectionGroupAdapter extends me.drakeet.multitype.ItemViewBinder {

  private SectionGroupCallback listener;

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only SectionGroup items reach this binder; anything else throws
    // ClassCastException.
    bindSectionGroup((SectionGroupHolder) holder, (SectionGroup) item);
  }

  public SectionGroupAdapter(SectionGroupCallback listener) {
    this.listener = listener;
  }

  static class SectionGroupHolder extends RecyclerView.ViewHolder {

    private final SectionGridItemView widget;

    SectionGroupHolder(View itemView) {
      super(itemView);
      // This cast holds only because createHolder always passes a SectionGridItemView; any other
      // view type would throw ClassCastException.
      widget = (SectionGridItemView) itemView;
    }
  }

  protected SectionGroupHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    SectionGridItemView view = new SectionGridItemView(parent.getContext());
    return new SectionGroupHolder(view);
  }

  protected void bindSectionGroup(SectionGroupHolder holder, SectionGroup item) {
    holder.widget.setGroup(item);
    holder.itemView.setOnClickListener(view -> {
      // The callback is fixed at construction, so a null one makes every tap do nothing.
      if (null != listener) {
        listener.onSectionGroup(item);
      }
    });
  }
}
