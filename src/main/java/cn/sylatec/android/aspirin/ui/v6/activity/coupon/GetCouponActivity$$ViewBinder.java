/*
 * Binds ten views of a GetCouponActivity to its fields and wires its claim button's click. bind
 * looks up each view by id in the source and casts it into the matching field. findRequiredView
 * fails when a view is missing, and the quoted field names label that failure. One view,
 * ll_coupon_get, also gets a click listener that forwards to target.onClick. unbind clears the
 * same ten fields, so the views are usable only between bind and unbind.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.coupon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylatec.android.aspirin.R;

public class GetCouponActivity$$ViewBinder<T extends GetCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_activity_rules, "field 'rulesView'");
    target.rulesView = finder.castView(view, R.id.tv_activity_rules, "field 'rulesView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_summary, "field 'summaryView'");
    target.summaryView = finder.castView(view, R.id.tv_coupon_summary, "field 'summaryView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.tv_coupon_price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_coupon_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_limit_price, "field 'priceExplainView'");
    target.priceExplainView = finder.castView(view, R.id.tv_coupon_limit_price, "field 'priceExplainView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_coupon_date, "field 'dateView'");
    // The same lookup serves both the btnRootView field and the click handler, so its label names
    // both.
    view = finder.findRequiredView(source, R.id.ll_coupon_get, "field 'btnRootView' and method 'onClick'");
    target.btnRootView = finder.castView(view, R.id.ll_coupon_get, "field 'btnRootView'");
    // DebouncingOnClickListener drops taps that follow too closely, which keeps one quick double
    // tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_btn_name, "field 'btnView'");
    target.btnView = finder.castView(view, R.id.coupon_btn_name, "field 'btnView'");
    view = finder.findRequiredView(source, R.id.coupon_btn_loading, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.coupon_btn_loading, "field 'loadView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views once unbinding happens.
    target.toolbar = null;
    target.rulesView = null;
    target.summaryView = null;
    target.priceView = null;
    target.titleView = null;
    target.priceExplainView = null;
    target.dateView = null;
    target.btnRootView = null;
    target.btnView = null;
    target.loadView = null;
  }
}
