/*
 * Connects SearchVaccineActivity's six view fields (the toolbar, loading icon and panel, result
 * list, blank-message text and blank panel) to their views. bind finds each required view by id in
 * the source and casts it into the matching target field, and unbind sets all six to null.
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

public class SearchVaccineActivity$$ViewBinder<T extends SearchVaccineActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent and names the quoted field in its error, so the
    // layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'mLoadIcon'");
    target.mLoadIcon = finder.castView(view, R.id.load_icon, "field 'mLoadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'mLlLoad'");
    target.mLlLoad = finder.castView(view, R.id.ll_load, "field 'mLlLoad'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.blank_text, "field 'mBlankText'");
    target.mBlankText = finder.castView(view, R.id.blank_text, "field 'mBlankText'");
    view = finder.findRequiredView(source, R.id.ll_blank, "field 'mLlBlank'");
    target.mLlBlank = finder.castView(view, R.id.ll_blank, "field 'mLlBlank'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mLoadIcon = null;
    target.mLlLoad = null;
    target.mRvList = null;
    target.mBlankText = null;
    target.mLlBlank = null;
  }
}
