/*
 * Connects a SearchFaqActivity's toolbar, list, loading icon and loading container fields to the
 * views with matching ids in the source, and nulls them on unbind. The layout holding these ids
 * must already be set before bind is called.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchFaqActivity$$ViewBinder<T extends cn.sylatec.android.aspirin.ui.activity.search.SearchFaqActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with a message naming the field. castView
        // returns the view as the field's type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
        target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
        view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
        target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so the activity must not touch these views
        // again.
        target.mToolbar = null;
        target.mRvList = null;
        target.loadIcon = null;
        target.llLoad = null;
    }
}
