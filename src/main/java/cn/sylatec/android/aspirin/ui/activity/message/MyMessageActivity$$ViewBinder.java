/*
 * Binds the six view fields of MyMessageActivity to views found by resource id, and clears them
 * again afterwards. bind runs when the activity is bound and fills each field. unbind sets the
 * same six fields back to null, so it should come after bind and once the activity no longer needs
 * its views.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class MyMessageActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.message.MyMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by its id in the source. Any id that is absent makes findRequiredView
   * fail with the quoted field description, before the remaining fields are assigned. castView
   * then casts the view to the field's declared type, such as RecyclerView or Toolbar.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subscribe_manager_null_text, "field 'tvSubscribeManagerNullText'");
    target.tvSubscribeManagerNullText = finder.castView(view, R.id.tv_subscribe_manager_null_text, "field 'tvSubscribeManagerNullText'");
    view = finder.findRequiredView(source, R.id.iv_null_image, "field 'ivNullImage'");
    target.ivNullImage = finder.castView(view, R.id.iv_null_image, "field 'ivNullImage'");
    view = finder.findRequiredView(source, R.id.rl_null_view, "field 'rlNullView'");
    target.rlNullView = finder.castView(view, R.id.rl_null_view, "field 'rlNullView'");
    view = finder.findRequiredView(source, R.id.rv_my_message_list, "field 'rvMyMessageList'");
    target.rvMyMessageList = finder.castView(view, R.id.rv_my_message_list, "field 'rvMyMessageList'");
    view = finder.findRequiredView(source, R.id.sr_swipeRefreshLayout, "field 'srSwipeRefreshLayout'");
    target.srSwipeRefreshLayout = finder.castView(view, R.id.sr_swipeRefreshLayout, "field 'srSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.tvSubscribeManagerNullText = null;
    target.ivNullImage = null;
    target.rlNullView = null;
    target.rvMyMessageList = null;
    target.srSwipeRefreshLayout = null;
    target.toolbar = null;
  }
}
