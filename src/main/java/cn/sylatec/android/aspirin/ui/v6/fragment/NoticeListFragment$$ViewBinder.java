/*
 * Wires the five view fields of a NoticeListFragment to views looked up by resource id in a
 * source, and later releases them. bind must run before the fragment touches any of these fields;
 * unbind sets the same five fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class NoticeListFragment$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.fragment.NoticeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not present in the source, and the quoted field name
    // goes into that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_subscribe_manager_null_text, "field 'tvSubscribeManagerNullText'");
    target.tvSubscribeManagerNullText = finder.castView(view, R.id.tv_subscribe_manager_null_text, "field 'tvSubscribeManagerNullText'");
    view = finder.findRequiredView(source, R.id.iv_null_image, "field 'ivNullImage'");
    target.ivNullImage = finder.castView(view, R.id.iv_null_image, "field 'ivNullImage'");
    view = finder.findRequiredView(source, R.id.rl_null_view, "field 'rlNullView'");
    target.rlNullView = finder.castView(view, R.id.rl_null_view, "field 'rlNullView'");
    view = finder.findRequiredView(source, R.id.rv_my_message_list, "field 'rvMyMessageList'");
    target.rvMyMessageList = finder.castView(view, R.id.rv_my_message_list, "field 'rvMyMessageList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Only the fragment's references are dropped; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.tvSubscribeManagerNullText = null;
    target.ivNullImage = null;
    target.rlNullView = null;
    target.rvMyMessageList = null;
    target.swipeRefreshLayout = null;
  }
}
