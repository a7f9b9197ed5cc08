/*
 * Connects the activity's four annotated view fields to views in its layout and clears them again.
 * bind looks each id up in source and casts it to the field's type, failing with the quoted field
 * name when a required view is absent; unbind sets every field back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class QuestionFindDoctorActivity$$ViewBinder<T extends QuestionFindDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.question_find_doctor_list, "field 'questionFindDoctorList'");
    target.questionFindDoctorList = finder.castView(view, R.id.question_find_doctor_list, "field 'questionFindDoctorList'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
  }

  /**
   * Nulls the same four fields bind filled, so the target keeps no view references after teardown.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.questionFindDoctorList = null;
    target.llLoad = null;
    target.loadIcon = null;
  }
}
