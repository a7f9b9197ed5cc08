/*
 * Binds a plain String item to a single tips TextView, giving a multi-type list a text-only row.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;

public class SectionDoctorsLabelAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only String items reach this binder; anything else throws
    // ClassCastException.
    bindLabel((SectionDoctorsLabelHolder) holder, (String) item);
  }

  static class SectionDoctorsLabelHolder extends RecyclerView.ViewHolder {

    /**
     * The view is looked up once when the holder is created, so binding only sets the text.
     */
    private final TextView tipsView;

    SectionDoctorsLabelHolder(View itemView) {
      super(itemView);
      tipsView = itemView.findViewById(R.id.section_doctor_tips);
    }
  }

  protected SectionDoctorsLabelHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.view_section_doctors_label, parent, false);
    return new SectionDoctorsLabelHolder(view);
  }

  protected void bindLabel(SectionDoctorsLabelHolder holder, String item) {
    holder.tipsView.setText(item);
  }
}
