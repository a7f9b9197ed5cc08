/*
 * Binds the three required views of SearchFamilyDrugFragment by id and casts each one to its
 * field's type. unbind sets the same fields back to null.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchFamilyDrugFragment$$ViewBinder<T extends SearchFamilyDrugFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the inflated layout, findRequiredView throws and names the quoted
    // field in its message. The layout must therefore contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_family_drug_detail, "field 'mTvFamilyDrugDetail'");
    target.mTvFamilyDrugDetail = finder.castView(view, R.id.tv_family_drug_detail, "field 'mTvFamilyDrugDetail'");
    view = finder.findRequiredView(source, R.id.ll_family_drug, "field 'mLlFamilyDrug'");
    target.mLlFamilyDrug = finder.castView(view, R.id.ll_family_drug, "field 'mLlFamilyDrug'");
    view = finder.findRequiredView(source, R.id.tv_medicinebox, "field 'mTvMedicinebox'");
    target.mTvMedicinebox = finder.castView(view, R.id.tv_medicinebox, "field 'mTvMedicinebox'");
  }

  @Override public void unbind(T target) {
    target.mTvFamilyDrugDetail = null;
    target.mLlFamilyDrug = null;
    target.mTvMedicinebox = null;
  }
}
