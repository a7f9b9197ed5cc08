/*
 * Renders a SectionGroupLabel item as a text row by inflating a label layout and copying the
 * item's text into its TextView. Because the item has its own type, this binder can be registered
 * separately from binders that take plain String items.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;

public class SectionGroupLabelAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only SectionGroupLabel items reach this binder; anything else throws
    // ClassCastException.
    bindLabel((SectionGroupLabelHolder) holder, (SectionGroupLabel) item);
  }

  static class SectionGroupLabelHolder extends RecyclerView.ViewHolder {

    private final TextView labelView;

    SectionGroupLabelHolder(View itemView) {
      super(itemView);
      labelView = itemView.findViewById(R.id.section_label);
    }
  }

  protected SectionGroupLabelHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.ask_adapter_section_group_label, parent, false);
    return new SectionGroupLabelHolder(view);
  }

  protected void bindLabel(SectionGroupLabelHolder holder, SectionGroupLabel item) {
    // A null text shows an empty label instead of throwing, because TextView treats null as empty.
    holder.labelView.setText(item.text);
  }
}
