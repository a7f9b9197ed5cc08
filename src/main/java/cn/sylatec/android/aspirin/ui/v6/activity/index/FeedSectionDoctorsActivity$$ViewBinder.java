/*
 * ButterKnife view binder for FeedSectionDoctorsActivity: bind looks up the toolbar, the doctor
 * RecyclerView and the empty LinearLayout by id and casts them into the target's package-visible
 * fields, and unbind sets the same three fields back to null.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class FeedSectionDoctorsActivity$$ViewBinder<T extends FeedSectionDoctorsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message if the id is not in the
        // inflated layout.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.section_doctor_list, "field 'mListView'");
        target.mListView = (RecyclerView) finder.castView(view, R.id.section_doctor_list, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
        target.emptyView = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mListView = null;
        target.emptyView = null;
    }
}
