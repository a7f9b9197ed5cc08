/*
 * Copies the views of an OtcInfoActivity layout into that activity's fields, then clears them
 * again. bind finds each of twenty view ids in source through the finder, casts each view to its
 * field's type, and assigns it to the field. unbind sets the same twenty fields to null. bind
 * needs the layout to be in place already, because each lookup is a required one.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The bound T extends OtcInfoActivity, so the binder can assign the target's fields directly;
 * those fields must therefore not be private.
 */
public class OtcInfoActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.other.OtcInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding with an error that carries
   * the quoted field description. castView does the same when the found view has a different type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each found view is stored in its field straight
    // away.
    View view;
    // Each field takes two steps: find the view by id in source, then cast it to the field's
    // declared type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.title_lv_1, "field 'mTitleLv1'");
    target.mTitleLv1 = (TextView) finder.castView(view, R.id.title_lv_1, "field 'mTitleLv1'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_1_tag1, "field 'mTvLv1Tag1'");
    target.mTvLv1Tag1 = (TextView) finder.castView(view, R.id.tv_lv_1_tag1, "field 'mTvLv1Tag1'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_1_tag1, "field 'mLlLv1Tag1'");
    target.mLlLv1Tag1 = (LinearLayout) finder.castView(view, R.id.ll_lv_1_tag1, "field 'mLlLv1Tag1'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_1_tag2, "field 'mTvLv1Tag2'");
    target.mTvLv1Tag2 = (TextView) finder.castView(view, R.id.tv_lv_1_tag2, "field 'mTvLv1Tag2'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_1_tag2, "field 'mLlLv1Tag2'");
    target.mLlLv1Tag2 = (LinearLayout) finder.castView(view, R.id.ll_lv_1_tag2, "field 'mLlLv1Tag2'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_1_tag3, "field 'mTvLv1Tag3'");
    target.mTvLv1Tag3 = (TextView) finder.castView(view, R.id.tv_lv_1_tag3, "field 'mTvLv1Tag3'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_1_tag3, "field 'mLlLv1Tag3'");
    target.mLlLv1Tag3 = (LinearLayout) finder.castView(view, R.id.ll_lv_1_tag3, "field 'mLlLv1Tag3'");
    // The whole first block is bound after its three tag rows, but order does not matter here:
    // each field is looked up on its own.
    view = (View) finder.findRequiredView(source, R.id.ll_lv_1, "field 'mLlLv1'");
    target.mLlLv1 = (LinearLayout) finder.castView(view, R.id.ll_lv_1, "field 'mLlLv1'");
    view = (View) finder.findRequiredView(source, R.id.title_lv_2, "field 'mTitleLv2'");
    target.mTitleLv2 = (TextView) finder.castView(view, R.id.title_lv_2, "field 'mTitleLv2'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_2_tag1, "field 'mTvLv2Tag1'");
    target.mTvLv2Tag1 = (TextView) finder.castView(view, R.id.tv_lv_2_tag1, "field 'mTvLv2Tag1'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_2_tag1, "field 'mLlLv2Tag1'");
    target.mLlLv2Tag1 = (LinearLayout) finder.castView(view, R.id.ll_lv_2_tag1, "field 'mLlLv2Tag1'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_2_tag2, "field 'mTvLv2Tag2'");
    target.mTvLv2Tag2 = (TextView) finder.castView(view, R.id.tv_lv_2_tag2, "field 'mTvLv2Tag2'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_2_tag2, "field 'mLlLv2Tag2'");
    target.mLlLv2Tag2 = (LinearLayout) finder.castView(view, R.id.ll_lv_2_tag2, "field 'mLlLv2Tag2'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_2, "field 'mLlLv2'");
    target.mLlLv2 = (LinearLayout) finder.castView(view, R.id.ll_lv_2, "field 'mLlLv2'");
    view = (View) finder.findRequiredView(source, R.id.title_lv_3, "field 'mTitleLv3'");
    target.mTitleLv3 = (TextView) finder.castView(view, R.id.title_lv_3, "field 'mTitleLv3'");
    view = (View) finder.findRequiredView(source, R.id.tv_lv_3_tag1, "field 'mTvLv3Tag1'");
    target.mTvLv3Tag1 = (TextView) finder.castView(view, R.id.tv_lv_3_tag1, "field 'mTvLv3Tag1'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_3_tag1, "field 'mLlLv3Tag1'");
    target.mLlLv3Tag1 = (LinearLayout) finder.castView(view, R.id.ll_lv_3_tag1, "field 'mLlLv3Tag1'");
    view = (View) finder.findRequiredView(source, R.id.ll_lv_3, "field 'mLlLv3'");
    target.mLlLv3 = (LinearLayout) finder.castView(view, R.id.ll_lv_3, "field 'mLlLv3'");
    // The scroll view comes last; the activity scrolls it to a highlighted block when it resumes.
    view = (View) finder.findRequiredView(source, R.id.sv_level, "field 'mSvLevel'");
    target.mSvLevel = (ScrollView) finder.castView(view, R.id.sv_level, "field 'mSvLevel'");
  }

  /**
   * Nulls every field that bind set, one to one, so the target no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTitleLv1 = null;
    target.mTvLv1Tag1 = null;
    target.mLlLv1Tag1 = null;
    target.mTvLv1Tag2 = null;
    target.mLlLv1Tag2 = null;
    target.mTvLv1Tag3 = null;
    target.mLlLv1Tag3 = null;
    target.mLlLv1 = null;
    target.mTitleLv2 = null;
    target.mTvLv2Tag1 = null;
    target.mLlLv2Tag1 = null;
    target.mTvLv2Tag2 = null;
    target.mLlLv2Tag2 = null;
    target.mLlLv2 = null;
    target.mTitleLv3 = null;
    target.mTvLv3Tag1 = null;
    target.mLlLv3Tag1 = null;
    target.mLlLv3 = null;
    target.mSvLevel = null;
  }
}
