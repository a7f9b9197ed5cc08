/*
 * Base for screens that put a shared ToolbarView inside the activity's Toolbar and answer its
 * back, title and right clicks; back finishes the host activity, and the other two do nothing
 * until overridden. The host is held in context from onAttach until onDetach and must be an
 * AppCompatActivity, since both setupToolbar and onAttach cast it.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.StatusBarUtil;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.util.Logger;

public abstract class BaseToolbarFragment extends Fragment implements ToastView, ToolbarView.ToolbarClickListener {
  protected Context context;
  private ToolbarView toolbarView;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Call only while attached, as context is null otherwise. One ToolbarView is built per fragment
   * and reused; on a later call it is first taken out of its old parent, because a view already in
   * a parent cannot be added again.
   */
  public Toolbar setupToolbar(Toolbar mToolbar) {
    if (toolbarView == null) {
      toolbarView = new ToolbarView(context);
      toolbarView.setToolbarClickListener(this);
    } else if (toolbarView.getParent() instanceof ViewGroup) {
      ((ViewGroup) toolbarView.getParent()).removeView(toolbarView);
    }
    AppCompatActivity appCompatActivity = (AppCompatActivity) context;
    mToolbar.addView(toolbarView);
    appCompatActivity.setSupportActionBar(mToolbar);
    ActionBar actionBar = appCompatActivity.getSupportActionBar();
    if (actionBar != null) {
      // Hides the action bar's own title and home icon and zeroes the insets so the custom view
      // fills the whole bar.
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowHomeEnabled(false);
      mToolbar.setContentInsetsAbsolute(0, 0);
    }
    return mToolbar;
  }

  @Override public void onAttach(Context context) {
    this.context = context;
    super.onAttach(context);
    StatusBarUtil.setStatusBarStyle((AppCompatActivity) this.context, Color.WHITE, true);
    if (AppPreferences.isInitialized()){
      Logger.logTestAndToast(getClass().getSimpleName());
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    this.context = null;
  }

  @Override public void showToastMessage(String msg) {
    // Skipped when detached or when the text is null or empty.
    if (context != null && !TextUtils.isEmpty(msg)) {
      Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
  }

  @Override public void onRightClick(View view) {

  }

  @Override public void onBackClick(View view) {
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @Override public void onTitleClick(View view) {

  }

}
