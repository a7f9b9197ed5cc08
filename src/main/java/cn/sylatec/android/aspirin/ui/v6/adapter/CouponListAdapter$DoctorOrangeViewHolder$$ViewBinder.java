/*
 * Binds the four views of a DoctorOrangeViewHolder. bind looks up each required child of source by
 * id, casts it and stores it on the target, and unbind clears the same four fields to null.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.ChronometerView;

public class CouponListAdapter$DoctorOrangeViewHolder$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.adapter.CouponListAdapter.DoctorOrangeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The status view comes from the orange status id, while the avatar, name and tips ids are
        // the same ones the grey doctor row uses.
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_status_orange, "field 'statusView'");
        target.statusView = (TextView) finder.castView(view, R.id.tv_coupon_status_orange, "field 'statusView'");
        view = (View) finder.findRequiredView(source, R.id.iv_coupon_doctor_avatar, "field 'avatarView'");
        target.avatarView = (ImageView) finder.castView(view, R.id.iv_coupon_doctor_avatar, "field 'avatarView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_doctor_name, "field 'doctorNameView'");
        target.doctorNameView = (TextView) finder.castView(view, R.id.tv_coupon_doctor_name, "field 'doctorNameView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_doctor_tips, "field 'tipsView'");
        // The view under the tips id must really be a ChronometerView in this layout, because
        // castView fails when the found view cannot be cast to the field's type.
        target.tipsView = (ChronometerView) finder.castView(view, R.id.tv_coupon_doctor_tips, "field 'tipsView'");
    }

    @Override
    public void unbind(T target) {
        target.statusView = null;
        target.avatarView = null;
        target.doctorNameView = null;
        target.tipsView = null;
    }
}
