/*
 * Binds the four views of a DoctorGreyViewHolder. bind finds each required child of source by
 * resource id, casts it to its field's type and stores it on the target, and unbind sets the same
 * four fields back to null. Each lookup carries the target field's name for the finder's error
 * message.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class CouponListAdapter$DoctorGreyViewHolder$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.v6.adapter.CouponListAdapter.DoctorGreyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, so every row layout bound
        // here must contain all four ids.
        view = (View) finder.findRequiredView(source, R.id.iv_coupon_doctor_avatar, "field 'avatarView'");
        target.avatarView = (ImageView) finder.castView(view, R.id.iv_coupon_doctor_avatar, "field 'avatarView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_doctor_name, "field 'doctorNameView'");
        target.doctorNameView = (TextView) finder.castView(view, R.id.tv_coupon_doctor_name, "field 'doctorNameView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_status_gray, "field 'statusView'");
        target.statusView = (TextView) finder.castView(view, R.id.tv_coupon_status_gray, "field 'statusView'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_doctor_tips, "field 'tipsView'");
        target.tipsView = (TextView) finder.castView(view, R.id.tv_coupon_doctor_tips, "field 'tipsView'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared so the target no longer holds its views after unbinding.
        target.avatarView = null;
        target.doctorNameView = null;
        target.statusView = null;
        target.tipsView = null;
    }
}
