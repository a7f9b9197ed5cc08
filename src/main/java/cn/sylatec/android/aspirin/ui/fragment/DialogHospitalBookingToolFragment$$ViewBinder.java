/*
 * Fills and clears the three view fields of DialogHospitalBookingToolFragment: bind finds each
 * required view by id in the source and casts it to the field type, and unbind nulls them again
 * when the fragment's view is destroyed.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DialogHospitalBookingToolFragment$$ViewBinder<T extends DialogHospitalBookingToolFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tool_content, "field 'tvToolContent'");
    target.tvToolContent = finder.castView(view, R.id.tv_tool_content, "field 'tvToolContent'");
    view = finder.findRequiredView(source, R.id.ll_tool_container, "field 'llToolContainer'");
    target.llToolContainer = finder.castView(view, R.id.ll_tool_container, "field 'llToolContainer'");
    view = finder.findRequiredView(source, R.id.tool_cancel, "field 'toolCancel'");
    target.toolCancel = finder.castView(view, R.id.tool_cancel, "field 'toolCancel'");
  }

  @Override public void unbind(T target) {
    // Clears the same three fields that bind set, releasing the views.
    target.tvToolContent = null;
    target.llToolContainer = null;
    target.toolCancel = null;
  }
}
