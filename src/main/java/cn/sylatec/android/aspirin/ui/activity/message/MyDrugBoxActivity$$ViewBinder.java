/*
 * Connects MyDrugBoxActivity's toolbar, three shortcut text views and two section containers to
 * their fields by layout ID, and sends clicks on the three shortcuts to the activity's single
 * OnClick handler. bind looks up each view in the source hierarchy, casts it to the field's type
 * and stores it. It must run after the activity's content view is set, or the lookups fail. unbind
 * clears the same six fields so the activity no longer refers to its views.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class MyDrugBoxActivity$$ViewBinder<T extends MyDrugBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the source hierarchy; the quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_medicine_box_remind, "field 'tvMedicineBoxRemind' and method 'OnClick'");
    target.tvMedicineBoxRemind = finder.castView(view, R.id.tv_medicine_box_remind, "field 'tvMedicineBoxRemind'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView, the parameter type of OnClick; all three
        // listeners call the same handler, which tells them apart by view ID.
        target.OnClick(
          finder.<TextView>castParam(p0, "doClick", 0, "OnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medicine_box_vaccine, "field 'tvMedicineBoxVaccine' and method 'OnClick'");
    target.tvMedicineBoxVaccine = finder.castView(view, R.id.tv_medicine_box_vaccine, "field 'tvMedicineBoxVaccine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(
          finder.<TextView>castParam(p0, "doClick", 0, "OnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medicine_box_drug_exposure, "field 'tvMedicineBoxDrugExposure' and method 'OnClick'");
    target.tvMedicineBoxDrugExposure = finder.castView(view, R.id.tv_medicine_box_drug_exposure, "field 'tvMedicineBoxDrugExposure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(
          finder.<TextView>castParam(p0, "doClick", 0, "OnClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fl_medicine_box_often_drug, "field 'flMedicineBoxOftenDrug'");
    target.flMedicineBoxOftenDrug = finder.castView(view, R.id.fl_medicine_box_often_drug, "field 'flMedicineBoxOftenDrug'");
    view = finder.findRequiredView(source, R.id.fl_medicine_box_custom_drug, "field 'flMedicineBoxCustomDrug'");
    target.flMedicineBoxCustomDrug = finder.castView(view, R.id.fl_medicine_box_custom_drug, "field 'flMedicineBoxCustomDrug'");
  }

  /**
   * Clears every field that bind set; the three click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvMedicineBoxRemind = null;
    target.tvMedicineBoxVaccine = null;
    target.tvMedicineBoxDrugExposure = null;
    target.flMedicineBoxOftenDrug = null;
    target.flMedicineBoxCustomDrug = null;
  }
}
