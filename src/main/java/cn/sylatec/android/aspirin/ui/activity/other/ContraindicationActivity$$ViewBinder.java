/*
 * Binds the activity's five view fields from its layout and releases them again. bind looks up
 * each view by resource id as required, casts it to the field's type and assigns it. unbind sets
 * every field back to null, and the activity's callbacks test mLlLoad for null to tell that the
 * screen has gone.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class ContraindicationActivity$$ViewBinder<T extends ContraindicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description labels each lookup, so a view missing from the layout is
    // reported by its field name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_contraindication, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_contraindication, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.warning_info_header_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.warning_info_header_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_drug_name_empty, "field 'mTvEmptyDrugName'");
    target.mTvEmptyDrugName = finder.castView(view, R.id.tv_drug_name_empty, "field 'mTvEmptyDrugName'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
    target.mLlLoad = finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvEmptyDrugName = null;
    target.mLlLoad = null;
  }
}
