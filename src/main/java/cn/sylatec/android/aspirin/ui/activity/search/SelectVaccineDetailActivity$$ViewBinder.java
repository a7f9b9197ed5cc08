/*
 * Connects fourteen views of the vaccine detail layout to SelectVaccineDetailActivity's fields:
 * the toolbar, the loader icon and its container, a text view plus its wrapping row for each of
 * five detail sections, and the content container. Each view is looked up in source by id and cast
 * to its field's type. unbind must clear exactly the fields that bind assigned.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SelectVaccineDetailActivity$$ViewBinder<T extends SelectVaccineDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id aborts binding with the quoted field description, so the layout set by the
    // activity must define every id listed here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    // Every section follows this same pattern: first the text view holding the value, then the
    // LinearLayout that wraps that section.
    view = finder.findRequiredView(source, R.id.tv_vaccine_name, "field 'tvVaccineName'");
    target.tvVaccineName = finder.castView(view, R.id.tv_vaccine_name, "field 'tvVaccineName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_time, "field 'tvVaccineTime'");
    target.tvVaccineTime = finder.castView(view, R.id.tv_vaccine_time, "field 'tvVaccineTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_disease, "field 'tvVaccineDisease'");
    target.tvVaccineDisease = finder.castView(view, R.id.tv_vaccine_disease, "field 'tvVaccineDisease'");
    view = finder.findRequiredView(source, R.id.ll_disease, "field 'llDisease'");
    target.llDisease = finder.castView(view, R.id.ll_disease, "field 'llDisease'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_tip, "field 'tvVaccineTip'");
    target.tvVaccineTip = finder.castView(view, R.id.tv_vaccine_tip, "field 'tvVaccineTip'");
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
    view = finder.findRequiredView(source, R.id.tv_vaccine_target, "field 'tvVaccineTarget'");
    target.tvVaccineTarget = finder.castView(view, R.id.tv_vaccine_target, "field 'tvVaccineTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    // Each lookup stands alone, so the order of these assignments carries no meaning and new
    // fields can be added anywhere in the sequence.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Setting every field to null drops the activity's references to the view hierarchy, so any use
   * of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loadIcon = null;
    target.llLoad = null;
    target.tvVaccineName = null;
    target.llName = null;
    target.tvVaccineTime = null;
    target.llTime = null;
    target.tvVaccineDisease = null;
    target.llDisease = null;
    target.tvVaccineTip = null;
    target.llTip = null;
    target.tvVaccineTarget = null;
    target.llTarget = null;
    target.llContent = null;
  }
}
