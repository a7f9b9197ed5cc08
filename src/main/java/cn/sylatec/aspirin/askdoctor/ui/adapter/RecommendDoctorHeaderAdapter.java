/*
 * Binds a String item in a multitype list to the inflated recommend-doctor header layout.
 * bindHeader ignores the string and sets nothing, so the header shows only what its layout
 * defines; createHolder and bindHeader are protected so that a subclass can change either one.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;

public class RecommendDoctorHeaderAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
    // The cast requires this binder to be registered for String items.
    bindHeader((RecommendDoctorHeaderHolder) holder, (String) o);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected RecommendDoctorHeaderHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.adapter_multitype_recommend_doctor_header, parent, false);
    return new RecommendDoctorHeaderHolder(view);
  }

  protected void bindHeader(RecommendDoctorHeaderHolder holder, String s) {

  }

  static class RecommendDoctorHeaderHolder extends RecyclerView.ViewHolder {

    RecommendDoctorHeaderHolder(View itemView) {
      super(itemView);

    }
  }
}
