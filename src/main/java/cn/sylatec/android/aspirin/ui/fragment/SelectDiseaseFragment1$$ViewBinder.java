/*
 * Binds the container ll_common of a SelectDiseaseFragment1 to mLlCommon, failing at bind time if
 * the layout lacks that id, and nulls the field again on unbind.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SelectDiseaseFragment1$$ViewBinder<T extends SelectDiseaseFragment1>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_common, "field 'mLlCommon'");
    target.mLlCommon = finder.castView(view, R.id.ll_common, "field 'mLlCommon'");
  }

  @Override
  public void unbind(T target) {
    target.mLlCommon = null;
  }
}
