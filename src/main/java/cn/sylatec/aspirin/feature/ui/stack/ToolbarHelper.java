/*
 * Wraps an AppCompatActivity to place a ToolbarView inside a Toolbar and make that Toolbar the
 * activity's action bar, with its own title, home and up display turned off. from is the only way
 * to build one, and it rejects other activity types.
 */
package cn.sylatec.aspirin.feature.ui.stack;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;

/**
 * 用于对Toolbar相关的操作
 */
public class ToolbarHelper {
  private AppCompatActivity activity;
  private Context context;

  private ToolbarHelper(AppCompatActivity activity) {
    this.activity = activity;
    context = activity;
  }

  public static ToolbarHelper from(Activity activity) {
    // A non-AppCompat activity is reported and finished and null is returned, so callers must
    // check the result.
    if (!(activity instanceof AppCompatActivity)) {
      ErrorReporter.reportError("参数错误，传入的Activity非AppCompatActivity的子类");
      activity.finish();
      return null;
    }
    return new ToolbarHelper((AppCompatActivity) activity);
  }

  public ToolbarView setupToolbar(ToolbarView toolbarView, ToolbarView.ToolbarClickListener listener, Toolbar toolbar) {
    // The listener is attached only to a newly created view; a view passed in keeps its own
    // listener.
    if (toolbarView == null) {
      toolbarView = new ToolbarView(context);
      toolbarView.setToolbarClickListener(listener);
    }

    toolbar.addView(toolbarView);
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      // Zero insets let the added view span the toolbar from edge to edge.
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    return toolbarView;
  }
}
