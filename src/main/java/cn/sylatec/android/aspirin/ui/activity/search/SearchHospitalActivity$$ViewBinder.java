/*
 * Binds the nine view fields of SearchHospitalActivity to their layout views through ButterKnife's
 * finder, and clears them again. bind handles each field the same way: it looks up the view by
 * resource id, casts it to the field's type and stores it on the target. unbind sets the same nine
 * fields back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchHospitalActivity$$ViewBinder<T extends SearchHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup. The string passed with each id names the
    // field being filled.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = finder.findRequiredView(source, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
    target.tvHospitalTitle = finder.castView(view, R.id.tv_hospital_title, "field 'tvHospitalTitle'");
    view = finder.findRequiredView(source, R.id.iv_hospital_down_icon, "field 'ivHospitalDownIcon'");
    target.ivHospitalDownIcon = finder.castView(view, R.id.iv_hospital_down_icon, "field 'ivHospitalDownIcon'");
    view = finder.findRequiredView(source, R.id.tv_localtion, "field 'tvLocaltion'");
    target.tvLocaltion = finder.castView(view, R.id.tv_localtion, "field 'tvLocaltion'");
    view = finder.findRequiredView(source, R.id.blank_text, "field 'blankText'");
    target.blankText = finder.castView(view, R.id.blank_text, "field 'blankText'");
    view = finder.findRequiredView(source, R.id.ll_blank, "field 'llBlank'");
    target.llBlank = finder.castView(view, R.id.ll_blank, "field 'llBlank'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind filled, in the same order, so the target no longer holds these
    // view references after unbinding.
    target.mToolbar = null;
    target.mRvList = null;
    target.loadIcon = null;
    target.llLoad = null;
    target.tvHospitalTitle = null;
    target.ivHospitalDownIcon = null;
    target.tvLocaltion = null;
    target.blankText = null;
    target.llBlank = null;
  }
}
