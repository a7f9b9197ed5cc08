/*
 * Fills and clears the three view fields of CouponDialogFragment. bind finds each required view by
 * id in the source, casts it to the field's type and assigns it. unbind sets the same fields back
 * to null. The fragment's ButterKnife.bind and ButterKnife.unbind calls route to these two
 * methods.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.weigan.loopview.LoopView;

public class CouponDialogFragment$$ViewBinder<T extends CouponDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.loopView, "field 'loopView'");
    target.loopView = finder.castView(view, R.id.loopView, "field 'loopView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
  }

  @Override public void unbind(T target) {
    target.loopView = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
