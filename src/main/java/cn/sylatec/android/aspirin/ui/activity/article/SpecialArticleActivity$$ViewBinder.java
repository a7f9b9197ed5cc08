/*
 * Binds the special-topic screen's toolbar, article RecyclerView and loading layout to its fields
 * through a ButterKnife Finder, and sets them back to null on unbind.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SpecialArticleActivity$$ViewBinder<T extends SpecialArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description of the target field, so ButterKnife can name that field
        // if the required view is missing; castView then assigns the view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_special_article, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.rv_special_article, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
        target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, SpecialArticleActivity's changeViewShow finds these fields null and skips
        // them.
        target.mToolbar = null;
        target.mListView = null;
        target.loadView = null;
    }
}
