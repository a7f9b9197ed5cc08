/*
 * Connects FamilyMemberAddActivity's nine view fields to their layout views and sends clicks on
 * four of those views to its OnClick method. bind looks up each id as a required view, so a
 * missing view fails with a message naming the field. It then casts that view into the field's
 * declared type. unbind sets every field back to null so the activity stops holding the views; the
 * click listeners stay attached to the views themselves.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class FamilyMemberAddActivity$$ViewBinder<T extends FamilyMemberAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The name, birthday, weight, height and disease fields are EditTexts, and castView checks
    // each found view against that type.
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.et_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'deleteView' and method 'OnClick'");
    target.deleteView = finder.castView(view, R.id.ll_delete, "field 'deleteView'");
    // The delete, birthday, male and female views share one handler: target.OnClick switches on
    // the view id. Each listener is ButterKnife's debouncing wrapper, which ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday_tips, "field 'birthdayView' and method 'OnClick'");
    target.birthdayView = finder.castView(view, R.id.tv_birthday_tips, "field 'birthdayView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_weight, "field 'weightView'");
    target.weightView = finder.castView(view, R.id.et_weight, "field 'weightView'");
    view = finder.findRequiredView(source, R.id.et_height, "field 'heightView'");
    target.heightView = finder.castView(view, R.id.et_height, "field 'heightView'");
    view = finder.findRequiredView(source, R.id.et_disease, "field 'diseaseView'");
    target.diseaseView = finder.castView(view, R.id.et_disease, "field 'diseaseView'");
    view = finder.findRequiredView(source, R.id.ll_male, "field 'maleView' and method 'OnClick'");
    target.maleView = finder.castView(view, R.id.ll_male, "field 'maleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_female, "field 'femaleView' and method 'OnClick'");
    target.femaleView = finder.castView(view, R.id.ll_female, "field 'femaleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, in any order.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.nameView = null;
    target.deleteView = null;
    target.birthdayView = null;
    target.weightView = null;
    target.heightView = null;
    target.diseaseView = null;
    target.maleView = null;
    target.femaleView = null;
  }
}
