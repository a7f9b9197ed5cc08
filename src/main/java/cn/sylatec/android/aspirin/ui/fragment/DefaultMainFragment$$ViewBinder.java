/*
 * Fills and clears the five view fields of DefaultMainFragment: bind finds each view by resource
 * id inside the given source and casts it to the field's declared type, and unbind sets the same
 * fields back to null once the fragment's view is destroyed.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.FlowLayout;

public class DefaultMainFragment$$ViewBinder<T extends DefaultMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so if binding fails, the quoted field name identifies which id was
    // missing from the layout.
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
  }

  @Override public void unbind(T target) {
    // Must null exactly the fields that bind assigned.
    target.ivDelete = null;
    target.flHistory = null;
    target.llHistory = null;
    target.flHotword = null;
    target.llHotword = null;
  }
}
