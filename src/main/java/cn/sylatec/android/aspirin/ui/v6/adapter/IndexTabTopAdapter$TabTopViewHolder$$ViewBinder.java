/*
 * Connects the tab-top holder to its layout: bind finds the required views v_news_red_dot,
 * iv_index_tool_icon and tv_index_tool_doctor in source and stores them in redDotView, iconView
 * and doctorView, and unbind sets all three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexTabTopAdapter$TabTopViewHolder$$ViewBinder<T extends IndexTabTopAdapter.TabTopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_news_red_dot, "field 'redDotView'");
    // The dot is kept as a plain View, so it is stored without a cast.
    target.redDotView = view;
    view = finder.findRequiredView(source, R.id.iv_index_tool_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_index_tool_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_index_tool_doctor, "field 'doctorView'");
    target.doctorView = finder.castView(view, R.id.tv_index_tool_doctor, "field 'doctorView'");
  }

  @Override
  public void unbind(T target) {
    target.redDotView = null;
    target.iconView = null;
    target.doctorView = null;
  }
}
