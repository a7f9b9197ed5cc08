/*
 * Connects SearchDoctorActivity's six view fields to the views in its layout and releases them
 * again. bind looks up each id through the Finder, casts the result to the field's declared type
 * and stores it on the target. unbind sets the same fields back to null so the target no longer
 * holds the views.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchDoctorActivity$$ViewBinder<T extends SearchDoctorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the source, so each of these six views must exist in the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.load_icon, "field 'loadIcon'");
        target.loadIcon = finder.castView(view, R.id.load_icon, "field 'loadIcon'");
        view = finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
        target.llLoad = finder.castView(view, R.id.ll_load, "field 'llLoad'");
        view = finder.findRequiredView(source, R.id.blank_text, "field 'blankText'");
        target.blankText = finder.castView(view, R.id.blank_text, "field 'blankText'");
        view = finder.findRequiredView(source, R.id.ll_blank, "field 'llBlank'");
        target.llBlank = finder.castView(view, R.id.ll_blank, "field 'llBlank'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    }

    @Override
    public void unbind(T target) {
        // Must clear every field that bind sets; a field added there needs a matching line here.
        target.toolbar = null;
        target.loadIcon = null;
        target.llLoad = null;
        target.blankText = null;
        target.llBlank = null;
        target.rvList = null;
    }
}
