/*
 * Looks up four required views by id in the given source, casts each, and stores it in the
 * matching field of a DoseTimeSettingFragment; unbind nulls the same fields again.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DoseTimeSettingFragment$$ViewBinder<T extends DoseTimeSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so each of these ids must exist in the layout passed in.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'mLlAdd'");
    target.mLlAdd = finder.castView(view, R.id.ll_add, "field 'mLlAdd'");
    view = finder.findRequiredView(source, R.id.ll_minus, "field 'mLlMinus'");
    target.mLlMinus = finder.castView(view, R.id.ll_minus, "field 'mLlMinus'");
    view = finder.findRequiredView(source, R.id.ll_time_container, "field 'mTimeContainer'");
    target.mTimeContainer = finder.castView(view, R.id.ll_time_container, "field 'mTimeContainer'");
    view = finder.findRequiredView(source, R.id.ll_sure, "field 'mSureLayout'");
    target.mSureLayout = finder.castView(view, R.id.ll_sure, "field 'mSureLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed view hierarchy be collected while the fragment
    // object lives on.
    target.mLlAdd = null;
    target.mLlMinus = null;
    target.mTimeContainer = null;
    target.mSureLayout = null;
  }
}
