/*
 * Binds the seven required views of SearchHospitalFragment by id and casts each one to its field's
 * type. unbind sets those same seven fields back to null, which lets the destroyed view hierarchy
 * be released while the fragment object lives on.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchHospitalFragment$$ViewBinder<T extends SearchHospitalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any id is missing from the inflated layout, findRequiredView throws and names the quoted
    // field. The title, arrow and location views must therefore exist even when no title argument
    // is passed.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.ll_loadmore, "field 'mLlLoadmore'");
    target.mLlLoadmore = finder.castView(view, R.id.ll_loadmore, "field 'mLlLoadmore'");
    // These three fields are declared after onCreate in the fragment; that position makes no
    // difference to this binder, which binds them like the others.
    view = finder.findRequiredView(source, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
    target.tvHospitalTitle = finder.castView(view, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
    view = finder.findRequiredView(source, R.id.iv_hospital_down_icon, "field 'ivHospitalDownIcon'");
    target.ivHospitalDownIcon = finder.castView(view, R.id.iv_hospital_down_icon, "field 'ivHospitalDownIcon'");
    view = finder.findRequiredView(source, R.id.tv_localtion, "field 'tvLocaltion'");
    target.tvLocaltion = finder.castView(view, R.id.tv_localtion, "field 'tvLocaltion'");
  }

  @Override public void unbind(T target) {
    target.mLlContent = null;
    target.mTvMore = null;
    target.mIvIcon = null;
    target.mLlLoadmore = null;
    target.tvHospitalTitle = null;
    target.ivHospitalDownIcon = null;
    target.tvLocaltion = null;
  }
}
