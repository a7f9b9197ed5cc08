/*
 * Binds the five views of an OrdinaryGreyViewHolder. bind finds each required child of source by
 * its grey id, casts it to TextView and stores it on the target, and unbind sets all five fields
 * back to null. These five include a status view, which the orange ordinary row does not have.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CouponListAdapter$OrdinaryGreyViewHolder$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.adapter.CouponListAdapter.OrdinaryGreyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id looked up here is required, so a row layout that lacks any of the five makes
        // binding fail and no holder fields are filled past that point.
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_status_gray, "field 'statusView'");
        target.statusView = (TextView) finder.castView(view, R.id.tv_coupon_status_gray, "field 'statusView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_date_gray, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view, R.id.tv_coupon_date_gray, "field 'dateView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_price_gray, "field 'priceView'");
        target.priceView = (TextView) finder.castView(view, R.id.tv_coupon_price_gray, "field 'priceView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_name_gray, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view, R.id.tv_coupon_name_gray, "field 'nameView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_limit_price_gray, "field 'limitPriceView'");
        target.limitPriceView = (TextView) finder.castView(view, R.id.tv_coupon_limit_price_gray, "field 'limitPriceView'");
    }

    @Override
    public void unbind(T target) {
        target.statusView = null;
        target.dateView = null;
        target.priceView = null;
        target.nameView = null;
        target.limitPriceView = null;
    }
}
