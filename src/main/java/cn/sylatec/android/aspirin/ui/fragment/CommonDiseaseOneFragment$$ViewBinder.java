/*
 * Butter Knife binder for the common-disease fragment. bind finds the required LinearLayout by id
 * and stores it in mLlCommon. unbind sets that field back to null.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CommonDiseaseOneFragment$$ViewBinder<T extends CommonDiseaseOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_common, "field 'mLlCommon'");
    target.mLlCommon = finder.castView(view, R.id.ll_common, "field 'mLlCommon'");
  }

  @Override public void unbind(T target) {
    target.mLlCommon = null;
  }
}
