/*
 * Generated ButterKnife binder that fills and clears the guide layout field of PopupGuideDialog.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class PopupGuideDialog$$ViewBinder<T extends PopupGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.popup_guide, "field 'mLlGuide'");
    target.mLlGuide = finder.castView(view, R.id.popup_guide, "field 'mLlGuide'");
  }

  @Override
  public void unbind(T target) {
    target.mLlGuide = null;
  }
}
