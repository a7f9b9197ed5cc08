/*
 * Finds the toolbar, the section list, the loading icon and the loading panel in the source by id,
 * and stores them in SectionListActivity's bound fields. findRequiredView fails when an id is
 * missing, and castView converts each view to its field type. unbind sets all four fields to null,
 * which is the state showSectionList checks before touching the views.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SectionListActivity$$ViewBinder<T extends SectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_section_list, "field 'rvSectionList'");
    target.rvSectionList = finder.castView(view, R.id.rv_section_list, "field 'rvSectionList'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvSectionList = null;
    target.loadIcon = null;
    target.llLoad = null;
  }
}
