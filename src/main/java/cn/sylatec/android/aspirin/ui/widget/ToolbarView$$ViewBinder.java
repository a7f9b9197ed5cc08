/*
 * Connects each child-view field of a ToolbarView to its view in the inflated layout, and later
 * disconnects them. bind looks up fifteen ids in source through the ButterKnife finder, then casts
 * each view to the field's declared type and assigns it to target. unbind sets the same fifteen
 * fields to null. bind has to run before the target uses any of these fields.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The type bound lets this binder serve ToolbarView or any subclass, because it only touches
 * fields that ToolbarView declares.
 */
public class ToolbarView$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.widget.ToolbarView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each found view is held here only until it is cast
        // and stored on the target.
        View view;
        // findRequiredView fails with an exception when the id is absent from source, and the
        // quoted field name goes into that message so the failure points at the field.
        view = finder.findRequiredView(source, R.id.l_tv_left_title, "field 'mTvLeftTitle'");
        target.mTvLeftTitle = finder.castView(view, R.id.l_tv_left_title, "field 'mTvLeftTitle'");
        view = finder.findRequiredView(source, R.id.l_iv_user, "field 'mIvUser'");
        target.mIvUser = finder.castView(view, R.id.l_iv_user, "field 'mIvUser'");
        view = finder.findRequiredView(source, R.id.l_ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.l_ll_back, "field 'mLlBack'");
        view = finder.findRequiredView(source, R.id.l_ll_user, "field 'mLlUser'");
        target.mLlUser = finder.castView(view, R.id.l_ll_user, "field 'mLlUser'");
        view = finder.findRequiredView(source, R.id.l_iv_left, "field 'mIvLeft'");
        target.mIvLeft = finder.castView(view, R.id.l_iv_left, "field 'mIvLeft'");
        view = finder.findRequiredView(source, R.id.l_ll_left, "field 'mLlLeft'");
        target.mLlLeft = finder.castView(view, R.id.l_ll_left, "field 'mLlLeft'");
        view = finder.findRequiredView(source, R.id.m_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.m_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.m_iv_title, "field 'mIvTitle'");
        target.mIvTitle = finder.castView(view, R.id.m_iv_title, "field 'mIvTitle'");
        view = finder.findRequiredView(source, R.id.m_ll_middle, "field 'llMiddle'");
        target.llMiddle = finder.castView(view, R.id.m_ll_middle, "field 'llMiddle'");
        // Both search views are required lookups, so the layout must contain m_search_view_v6 and
        // m_search_view even for toolbar types that later hide them.
        view = finder.findRequiredView(source, R.id.m_search_view_v6, "field 'mSearchViewV6'");
        target.mSearchViewV6 = finder.castView(view, R.id.m_search_view_v6, "field 'mSearchViewV6'");
        view = finder.findRequiredView(source, R.id.m_search_view, "field 'mSearchView'");
        target.mSearchView = finder.castView(view, R.id.m_search_view, "field 'mSearchView'");
        view = finder.findRequiredView(source, R.id.r_iv_right_icon, "field 'mRightIcon'");
        target.mRightIcon = finder.castView(view, R.id.r_iv_right_icon, "field 'mRightIcon'");
        view = finder.findRequiredView(source, R.id.r_iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.r_iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.r_ll_right, "field 'mLlRight'");
        target.mLlRight = finder.castView(view, R.id.r_ll_right, "field 'mLlRight'");
        view = finder.findRequiredView(source, R.id.r_tv_right_title, "field 'tvRightTitle'");
        target.tvRightTitle = finder.castView(view, R.id.r_tv_right_title, "field 'tvRightTitle'");
    }

    @Override
    public void unbind(T target) {
        // After this the toolbar holds no references to its children; any ToolbarView method that
        // reaches these fields afterwards would throw NullPointerException.
        target.mTvLeftTitle = null;
        target.mIvUser = null;
        target.mLlBack = null;
        target.mLlUser = null;
        target.mIvLeft = null;
        target.mLlLeft = null;
        target.mTvTitle = null;
        target.mIvTitle = null;
        target.llMiddle = null;
        target.mSearchViewV6 = null;
        target.mSearchView = null;
        target.mRightIcon = null;
        target.mIvRight = null;
        target.mLlRight = null;
        target.tvRightTitle = null;
    }
}
