/*
 * Finds six views of ToolsActivity through ButterKnife's Finder and stores each, cast to its
 * widget type, in the matching activity field. Unbind sets those fields back to null. The layout
 * passed in must contain every listed id.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The generic bound lets this binder serve ToolsActivity or any subclass, writing the non-private
 * fields directly.
 */
public class ToolsActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.ToolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup reports the quoted field description if the id is missing or the view
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = (ImageView) finder.castView(view, R.id.collection, "field 'collection'");
    view = (View) finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail'");
    target.ivDetail = (ImageView) finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
    view = (View) finder.findRequiredView(source, R.id.vaccine_layout, "field 'vaccineLayout'");
    target.vaccineLayout = (RelativeLayout) finder.castView(view, R.id.vaccine_layout, "field 'vaccineLayout'");
    view = (View) finder.findRequiredView(source, R.id.activity_tools, "field 'activityTools'");
    target.activityTools = (LinearLayout) finder.castView(view, R.id.activity_tools, "field 'activityTools'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the activity's references to its views; the fields hold null after this
    // runs.
    target.toolbar = null;
    target.collection = null;
    target.ivDetail = null;
    target.text = null;
    target.vaccineLayout = null;
    target.activityTools = null;
  }
}
