/*
 * Connects LactationSafeLvActivity's view fields to the views of its inflated layout. bind finds
 * each of the 26 views by resource id, casts it to the field's type and assigns it, and unbind
 * sets the same 26 fields back to null. ButterKnife.bind(activity) calls bind with the activity as
 * both target and source, and ButterKnife.unbind calls unbind, so the fields hold views only
 * between those two calls. The activity declares the fields package-private, and this class sits
 * in the same package so it can write them directly.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class LactationSafeLvActivity$$ViewBinder<T extends LactationSafeLvActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is absent from the source's view hierarchy, and puts the
     * quoted field description in the message. A layout missing any of these ids therefore fails
     * at bind time instead of leaving a null field to fail later. castView fails the same way,
     * with the same description, when the found view's class does not fit the field's declared
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding order is the toolbar and scroll view first, then, for levels 1 to 5 in turn, the
        // row layout, its title, its tag container or containers, and its tag text or texts.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // mScrollView is the view the activity later scrolls so that a highlighted level's row
        // comes into view.
        view = finder.findRequiredView(source, R.id.sv_lactation_safety_level, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.sv_lactation_safety_level, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_1, "field 'mLayoutLv1'");
        target.mLayoutLv1 = finder.castView(view, R.id.ll_lac_safe_lv_1, "field 'mLayoutLv1'");
        view = finder.findRequiredView(source, R.id.title_lac_safe_lv_1, "field 'mTitleLv1'");
        target.mTitleLv1 = finder.castView(view, R.id.title_lac_safe_lv_1, "field 'mTitleLv1'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_1_tag, "field 'mTagLv1'");
        target.mTagLv1 = finder.castView(view, R.id.ll_lac_safe_lv_1_tag, "field 'mTagLv1'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_1_tag, "field 'mTvTagLv1'");
        target.mTvTagLv1 = finder.castView(view, R.id.tv_lac_safe_lv_1_tag, "field 'mTvTagLv1'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_2, "field 'mLayoutLv2'");
        target.mLayoutLv2 = finder.castView(view, R.id.ll_lac_safe_lv_2, "field 'mLayoutLv2'");
        view = finder.findRequiredView(source, R.id.title_lac_safe_lv_2, "field 'mTitleLv2'");
        target.mTitleLv2 = finder.castView(view, R.id.title_lac_safe_lv_2, "field 'mTitleLv2'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_2_tag, "field 'mTagLv2'");
        target.mTagLv2 = finder.castView(view, R.id.ll_lac_safe_lv_2_tag, "field 'mTagLv2'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_2_tag, "field 'mTvTagLv2'");
        target.mTvTagLv2 = finder.castView(view, R.id.tv_lac_safe_lv_2_tag, "field 'mTvTagLv2'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_3, "field 'mLayoutLv3'");
        target.mLayoutLv3 = finder.castView(view, R.id.ll_lac_safe_lv_3, "field 'mLayoutLv3'");
        view = finder.findRequiredView(source, R.id.title_lac_safe_lv_3, "field 'mTitleLv3'");
        target.mTitleLv3 = finder.castView(view, R.id.title_lac_safe_lv_3, "field 'mTitleLv3'");
        // Levels 3 and 5 each have two tag containers followed by two tag texts. Levels 1, 2 and 4
        // have one of each, so the pattern of assignments differs only here and for level 5.
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_3_tag1, "field 'mTag1Lv3'");
        target.mTag1Lv3 = finder.castView(view, R.id.ll_lac_safe_lv_3_tag1, "field 'mTag1Lv3'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_3_tag2, "field 'mTag2Lv3'");
        target.mTag2Lv3 = finder.castView(view, R.id.ll_lac_safe_lv_3_tag2, "field 'mTag2Lv3'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_3_tag1, "field 'mTvTag1Lv3'");
        target.mTvTag1Lv3 = finder.castView(view, R.id.tv_lac_safe_lv_3_tag1, "field 'mTvTag1Lv3'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_3_tag2, "field 'mTvTag2Lv3'");
        target.mTvTag2Lv3 = finder.castView(view, R.id.tv_lac_safe_lv_3_tag2, "field 'mTvTag2Lv3'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_4, "field 'mLayoutLv4'");
        target.mLayoutLv4 = finder.castView(view, R.id.ll_lac_safe_lv_4, "field 'mLayoutLv4'");
        view = finder.findRequiredView(source, R.id.title_lac_safe_lv_4, "field 'mTitleLv4'");
        target.mTitleLv4 = finder.castView(view, R.id.title_lac_safe_lv_4, "field 'mTitleLv4'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_4_tag, "field 'mTagLv4'");
        target.mTagLv4 = finder.castView(view, R.id.ll_lac_safe_lv_4_tag, "field 'mTagLv4'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_4_tag, "field 'mTvTagLv4'");
        target.mTvTagLv4 = finder.castView(view, R.id.tv_lac_safe_lv_4_tag, "field 'mTvTagLv4'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_5, "field 'mLayoutLv5'");
        target.mLayoutLv5 = finder.castView(view, R.id.ll_lac_safe_lv_5, "field 'mLayoutLv5'");
        view = finder.findRequiredView(source, R.id.title_lac_safe_lv_5, "field 'mTitleLv5'");
        target.mTitleLv5 = finder.castView(view, R.id.title_lac_safe_lv_5, "field 'mTitleLv5'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_5_tag1, "field 'mTag1Lv5'");
        target.mTag1Lv5 = finder.castView(view, R.id.ll_lac_safe_lv_5_tag1, "field 'mTag1Lv5'");
        view = finder.findRequiredView(source, R.id.ll_lac_safe_lv_5_tag2, "field 'mTag2Lv5'");
        target.mTag2Lv5 = finder.castView(view, R.id.ll_lac_safe_lv_5_tag2, "field 'mTag2Lv5'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_5_tag1, "field 'mTvTag1Lv5'");
        target.mTvTag1Lv5 = finder.castView(view, R.id.tv_lac_safe_lv_5_tag1, "field 'mTvTag1Lv5'");
        view = finder.findRequiredView(source, R.id.tv_lac_safe_lv_5_tag2, "field 'mTvTag2Lv5'");
        target.mTvTag2Lv5 = finder.castView(view, R.id.tv_lac_safe_lv_5_tag2, "field 'mTvTag2Lv5'");
    }

    /**
     * Nulls every field that bind assigned, in the same grouping, so the activity stops referring
     * to its view hierarchy. Any access to these fields after this call gets null, so it must not
     * run while code that still reads them can execute.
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
        target.mTagLv2 = null;
        target.mTvTagLv2 = null;
        target.mLayoutLv3 = null;
        target.mTitleLv3 = null;
        target.mTag1Lv3 = null;
        target.mTag2Lv3 = null;
        target.mTvTag1Lv3 = null;
        target.mTvTag2Lv3 = null;
        target.mLayoutLv4 = null;
        target.mTitleLv4 = null;
        target.mTagLv4 = null;
        target.mTvTagLv4 = null;
        target.mLayoutLv5 = null;
        target.mTitleLv5 = null;
        target.mTag1Lv5 = null;
        target.mTag2Lv5 = null;
        target.mTvTag1Lv5 = null;
        target.mTvTag2Lv5 = null;
    }
}
