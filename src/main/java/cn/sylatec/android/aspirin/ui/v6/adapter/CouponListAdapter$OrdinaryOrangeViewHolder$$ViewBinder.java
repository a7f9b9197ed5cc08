/*
 * Binds the four TextViews of an OrdinaryOrangeViewHolder. bind finds each required child of
 * source by its orange id, casts it and stores it on the target, and unbind clears the same
 * fields. Unlike the grey binder, this one binds no status view.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CouponListAdapter$OrdinaryOrangeViewHolder$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.adapter.CouponListAdapter.OrdinaryOrangeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup must succeed, so the orange item layout has to declare all four ids.
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_date_orange, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view, R.id.tv_coupon_date_orange, "field 'dateView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_price_orange, "field 'priceView'");
        target.priceView = (TextView) finder.castView(view, R.id.tv_coupon_price_orange, "field 'priceView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_name_orange, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view, R.id.tv_coupon_name_orange, "field 'nameView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_limit_price_orange, "field 'limitPriceView'");
        target.limitPriceView = (TextView) finder.castView(view, R.id.tv_coupon_limit_price_orange, "field 'limitPriceView'");
    }

    @Override
    public void unbind(T target) {
        target.dateView = null;
        target.priceView = null;
        target.nameView = null;
        target.limitPriceView = null;
    }
}
