/*
 * Binds the views of one activity layout to that activity's fields, and later releases them. bind
 * looks up each view by resource id in the source, casts it to the field's declared type and
 * assigns it straight to the target. unbind sets every one of those same fields back to null. bind
 * must run after the layout is inflated, and unbind pairs with it at teardown, so the two member
 * lists must change together whenever a field is added or removed.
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
 * Writes directly into the target's fields, so each bound field in the activity has to be
 * non-private and visible from this package.
 */
public class PregnancySafeLvActivity$$ViewBinder<T extends PregnancySafeLvActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Looks views up in a fixed order: the toolbar and scroll view first, then one block per
	 * safety level. Each block holds a container, a title, tag containers and tag texts. Level 1
	 * has one tag pair, while levels 2 to 5 each have two.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every lookup; only the cast result is kept on the target.
		View view;
		// findRequiredView fails with an exception naming the quoted field if the id is absent, so
		// every id listed here must exist in the inflated content.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		// castView converts the view to the field's declared type, here Toolbar; a layout view of
		// another type makes the bind fail instead of assigning a wrong object.
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.sv_pregnancy_safety_level, "field 'mScrollView'");
		target.mScrollView = finder.castView(view, R.id.sv_pregnancy_safety_level, "field 'mScrollView'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_1, "field 'mLayoutLv1'");
		target.mLayoutLv1 = finder.castView(view, R.id.ll_pre_safe_lv_1, "field 'mLayoutLv1'");
		view = finder.findRequiredView(source, R.id.title_pre_safe_lv_1, "field 'mTitleLv1'");
		target.mTitleLv1 = finder.castView(view, R.id.title_pre_safe_lv_1, "field 'mTitleLv1'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_1_tag, "field 'mTagLv1'");
		target.mTagLv1 = finder.castView(view, R.id.ll_pre_safe_lv_1_tag, "field 'mTagLv1'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_1_tag, "field 'mTvTagLv1'");
		target.mTvTagLv1 = finder.castView(view, R.id.tv_pre_safe_lv_1_tag, "field 'mTvTagLv1'");
		// From level 2 on, each level binds two tag containers and two tag texts instead of one of
		// each.
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_2, "field 'mLayoutLv2'");
		target.mLayoutLv2 = finder.castView(view, R.id.ll_pre_safe_lv_2, "field 'mLayoutLv2'");
		view = finder.findRequiredView(source, R.id.title_pre_safe_lv_2, "field 'mTitleLv2'");
		target.mTitleLv2 = finder.castView(view, R.id.title_pre_safe_lv_2, "field 'mTitleLv2'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_2_tag1, "field 'mTag1Lv2'");
		target.mTag1Lv2 = finder.castView(view, R.id.ll_pre_safe_lv_2_tag1, "field 'mTag1Lv2'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_2_tag2, "field 'mTag2Lv2'");
		target.mTag2Lv2 = finder.castView(view, R.id.ll_pre_safe_lv_2_tag2, "field 'mTag2Lv2'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_2_tag1, "field 'mTvTag1Lv2'");
		target.mTvTag1Lv2 = finder.castView(view, R.id.tv_pre_safe_lv_2_tag1, "field 'mTvTag1Lv2'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_2_tag2, "field 'mTvTag2Lv2'");
		target.mTvTag2Lv2 = finder.castView(view, R.id.tv_pre_safe_lv_2_tag2, "field 'mTvTag2Lv2'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_3, "field 'mLayoutLv3'");
		target.mLayoutLv3 = finder.castView(view, R.id.ll_pre_safe_lv_3, "field 'mLayoutLv3'");
		view = finder.findRequiredView(source, R.id.title_pre_safe_lv_3, "field 'mTitleLv3'");
		target.mTitleLv3 = finder.castView(view, R.id.title_pre_safe_lv_3, "field 'mTitleLv3'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_3_tag1, "field 'mTag1Lv3'");
		target.mTag1Lv3 = finder.castView(view, R.id.ll_pre_safe_lv_3_tag1, "field 'mTag1Lv3'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_3_tag2, "field 'mTag2Lv3'");
		target.mTag2Lv3 = finder.castView(view, R.id.ll_pre_safe_lv_3_tag2, "field 'mTag2Lv3'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_3_tag1, "field 'mTvTag1Lv3'");
		target.mTvTag1Lv3 = finder.castView(view, R.id.tv_pre_safe_lv_3_tag1, "field 'mTvTag1Lv3'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_3_tag2, "field 'mTvTag2Lv3'");
		target.mTvTag2Lv3 = finder.castView(view, R.id.tv_pre_safe_lv_3_tag2, "field 'mTvTag2Lv3'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_4, "field 'mLayoutLv4'");
		target.mLayoutLv4 = finder.castView(view, R.id.ll_pre_safe_lv_4, "field 'mLayoutLv4'");
		view = finder.findRequiredView(source, R.id.title_pre_safe_lv_4, "field 'mTitleLv4'");
		target.mTitleLv4 = finder.castView(view, R.id.title_pre_safe_lv_4, "field 'mTitleLv4'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_4_tag1, "field 'mTag1Lv4'");
		target.mTag1Lv4 = finder.castView(view, R.id.ll_pre_safe_lv_4_tag1, "field 'mTag1Lv4'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_4_tag2, "field 'mTag2Lv4'");
		target.mTag2Lv4 = finder.castView(view, R.id.ll_pre_safe_lv_4_tag2, "field 'mTag2Lv4'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_4_tag1, "field 'mTvTag1Lv4'");
		target.mTvTag1Lv4 = finder.castView(view, R.id.tv_pre_safe_lv_4_tag1, "field 'mTvTag1Lv4'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_4_tag2, "field 'mTvTag2Lv4'");
		target.mTvTag2Lv4 = finder.castView(view, R.id.tv_pre_safe_lv_4_tag2, "field 'mTvTag2Lv4'");
		// Last block; the activity maps the letter X to these views.
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_5, "field 'mLayoutLv5'");
		target.mLayoutLv5 = finder.castView(view, R.id.ll_pre_safe_lv_5, "field 'mLayoutLv5'");
		view = finder.findRequiredView(source, R.id.title_pre_safe_lv_5, "field 'mTitleLv5'");
		target.mTitleLv5 = finder.castView(view, R.id.title_pre_safe_lv_5, "field 'mTitleLv5'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_5_tag1, "field 'mTag1Lv5'");
		target.mTag1Lv5 = finder.castView(view, R.id.ll_pre_safe_lv_5_tag1, "field 'mTag1Lv5'");
		view = finder.findRequiredView(source, R.id.ll_pre_safe_lv_5_tag2, "field 'mTag2Lv5'");
		target.mTag2Lv5 = finder.castView(view, R.id.ll_pre_safe_lv_5_tag2, "field 'mTag2Lv5'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_5_tag1, "field 'mTvTag1Lv5'");
		target.mTvTag1Lv5 = finder.castView(view, R.id.tv_pre_safe_lv_5_tag1, "field 'mTvTag1Lv5'");
		view = finder.findRequiredView(source, R.id.tv_pre_safe_lv_5_tag2, "field 'mTvTag2Lv5'");
		target.mTvTag2Lv5 = finder.castView(view, R.id.tv_pre_safe_lv_5_tag2, "field 'mTvTag2Lv5'");
	}

	/**
	 * Clears exactly the fields bind assigned, in the same order, so the activity drops its view
	 * references once destroyed; any field added to bind needs a matching line here.
	 */
	@Override public void unbind(T target) {
		target.mToolbar = null;
		target.mScrollView = null;
		target.mLayoutLv1 = null;
		target.mTitleLv1 = null;
		target.mTagLv1 = null;
		target.mTvTagLv1 = null;
		target.mLayoutLv2 = null;
		target.mTitleLv2 = null;
		target.mTag1Lv2 = null;
		target.mTag2Lv2 = null;
		target.mTvTag1Lv2 = null;
		target.mTvTag2Lv2 = null;
		target.mLayoutLv3 = null;
		target.mTitleLv3 = null;
		target.mTag1Lv3 = null;
		target.mTag2Lv3 = null;
		target.mTvTag1Lv3 = null;
		target.mTvTag2Lv3 = null;
		target.mLayoutLv4 = null;
		target.mTitleLv4 = null;
		target.mTag1Lv4 = null;
		target.mTag2Lv4 = null;
		target.mTvTag1Lv4 = null;
		target.mTvTag2Lv4 = null;
		target.mLayoutLv5 = null;
		target.mTitleLv5 = null;
		target.mTag1Lv5 = null;
		target.mTag2Lv5 = null;
		target.mTvTag1Lv5 = null;
		target.mTvTag2Lv5 = null;
	}
}
