/*
 * Fills TimeItemView's three annotated fields with views looked up by id in source when
 * ButterKnife.bind runs for it, and sets them to null again on unbind.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class TimeItemView$$ViewBinder<T extends TimeItemView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing, so a layout without any of these three
        // views fails at bind time.
        View view = (View) finder.findRequiredView(source, R.id.tv_time_item, "field 'mTvTimeItem'");
        target.mTvTimeItem = finder.castView(view, R.id.tv_time_item, "field 'mTvTimeItem'");
        view = finder.findRequiredView(source, R.id.iv_edit_item, "field 'mEditView'");
        target.mEditView = finder.castView(view, R.id.iv_edit_item, "field 'mEditView'");
        view = finder.findRequiredView(source, R.id.rl_time_item, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.rl_time_item, "field 'mLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the TimeItemView methods that use these fields throw NullPointerException.
        target.mTvTimeItem = null;
        target.mEditView = null;
        target.mLayout = null;
    }
}
