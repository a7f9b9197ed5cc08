/*
 * Connects each annotated field of FollowDoctorAdapter.ListViewHolder to its view in an inflated
 * item layout, and later releases those references. bind looks up every view by resource id,
 * requires it to exist, then casts it to the field's declared type before storing it on the
 * holder. unbind clears the same fourteen fields to null so the holder no longer points at those
 * views.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Generic over the holder type, so the same binder serves ListViewHolder or any subclass of it.
 * Because it writes the holder's fields directly from this package, those fields must be at least
 * package-visible, as they are.
 */
public class FollowDoctorAdapter$ListViewHolder$$ViewBinder<T extends FollowDoctorAdapter.ListViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the item view passed from ListViewHolder's constructor, and finder resolves ids
   * against it. The quoted text only names the field in the error raised when an id is absent or
   * the view has another type, so a layout missing any of these ids fails at bind time rather than
   * at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'avatarView'");
    target.avatarView = (ImageView) finder.castView(view, R.id.iv_doctor_avatar, "field 'avatarView'");
    view = (View) finder.findRequiredView(source, R.id.iv_doctor_vip, "field 'vipView'");
    target.vipView = (ImageView) finder.castView(view, R.id.iv_doctor_vip, "field 'vipView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.tv_doctor_name, "field 'nameView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_price, "field 'priceView'");
    target.priceView = (TextView) finder.castView(view, R.id.tv_doctor_price, "field 'priceView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_section, "field 'sectionView'");
    target.sectionView = (TextView) finder.castView(view, R.id.tv_doctor_section, "field 'sectionView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'hospitalView'");
    target.hospitalView = (TextView) finder.castView(view, R.id.tv_doctor_hospital, "field 'hospitalView'");
    view = (View) finder.findRequiredView(source, R.id.tv_city_tag, "field 'cityTagView'");
    target.cityTagView = (TextView) finder.castView(view, R.id.tv_city_tag, "field 'cityTagView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_answer_count, "field 'questionCountView'");
    target.questionCountView = (TextView) finder.castView(view, R.id.tv_doctor_answer_count, "field 'questionCountView'");
    view = (View) finder.findRequiredView(source, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    target.doctorTagsView = (TagGroup) finder.castView(view, R.id.tag_doctor_tags, "field 'doctorTagsView'");
    view = (View) finder.findRequiredView(source, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    target.doctorDiseaseTagsView = (TextView) finder.castView(view, R.id.tv_disease_tags, "field 'doctorDiseaseTagsView'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
    target.doctorStatCountView = (TextView) finder.castView(view, R.id.tv_doctor_stat_count, "field 'doctorStatCountView'");
    // The two separator lines are stored as plain Views, so they need no cast step;
    // onBindViewHolder toggles which one is visible.
    view = (View) finder.findRequiredView(source, R.id.line_doctor_item1, "field 'line1View'");
    target.line1View = view;
    view = (View) finder.findRequiredView(source, R.id.line_doctor_item2, "field 'line2View'");
    target.line2View = view;
    view = (View) finder.findRequiredView(source, R.id.rb_doctor, "field 'ratingView'");
    target.ratingView = (RatingBar) finder.castView(view, R.id.rb_doctor, "field 'ratingView'");
  }

  /**
   * Clears every field that bind sets; any field added to bind must be cleared here too, or the
   * holder keeps a reference to its old view.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.vipView = null;
    target.nameView = null;
    target.priceView = null;
    target.sectionView = null;
    target.hospitalView = null;
    target.cityTagView = null;
    target.questionCountView = null;
    target.doctorTagsView = null;
    target.doctorDiseaseTagsView = null;
    target.doctorStatCountView = null;
    target.line1View = null;
    target.line2View = null;
    target.ratingView = null;
  }
}
