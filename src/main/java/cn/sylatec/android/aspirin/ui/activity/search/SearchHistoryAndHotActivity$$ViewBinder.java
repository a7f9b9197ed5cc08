/*
 * Binds the eleven annotated view fields of SearchHistoryAndHotActivity to views found by resource
 * id, and clears them again. Each field is filled by a lookup followed by a cast to the field's
 * type, with the quoted field name used in the error message if the id is missing or the view has
 * the wrong type. unbind nulls the same eleven fields, so the two methods mirror each other one to
 * one, and a field added to one must be added to the other.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.FlowLayout;

public class SearchHistoryAndHotActivity$$ViewBinder<T extends SearchHistoryAndHotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id; because T is the activity type, each cast targets
   * that field's declared type, so a layout whose fl_history view is not a FlowLayout fails here
   * rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_history, "field 'flHistory'");
    target.flHistory = finder.castView(view, R.id.fl_history, "field 'flHistory'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.fl_hotword, "field 'flHotword'");
    target.flHotword = finder.castView(view, R.id.fl_hotword, "field 'flHotword'");
    view = finder.findRequiredView(source, R.id.ll_hotword, "field 'llHotword'");
    target.llHotword = finder.castView(view, R.id.ll_hotword, "field 'llHotword'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
    target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = finder.findRequiredView(source, R.id.tip_list, "field 'mTipList'");
    target.mTipList = finder.castView(view, R.id.tip_list, "field 'mTipList'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'mTipLayout'");
    target.mTipLayout = finder.castView(view, R.id.tip_layout, "field 'mTipLayout'");
  }

  /**
   * After this the target no longer holds references to the views, and any later access to these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivDelete = null;
    target.flHistory = null;
    target.llHistory = null;
    target.flHotword = null;
    target.llHotword = null;
    target.llContent = null;
    target.loadIcon = null;
    target.llLoad = null;
    target.mTipList = null;
    target.mTipLayout = null;
  }
}
