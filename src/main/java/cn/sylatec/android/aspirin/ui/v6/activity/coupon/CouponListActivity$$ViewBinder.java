/*
 * Fills the activity's three view fields from its layout and clears them again. bind looks up each
 * id, throwing with the quoted field name if a view is missing, and casts it to the field's type.
 * unbind sets the same fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.coupon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_my_coupon, "field 'mListView'");
        target.mListView = (RecyclerView) finder.castView(view, R.id.rv_my_coupon, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
        target.emptyView = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity is destroyed.
        target.mToolbar = null;
        target.mListView = null;
        target.emptyView = null;
    }
}
