/*
 * Fills the two fields of IndexArticleAdapter.TipsViewHolder, the header's more-link container and
 * its title text, from the header layout by id, and nulls them in unbind.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexArticleAdapter$TipsViewHolder$$ViewBinder<T extends IndexArticleAdapter.TipsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the header layout lacks either id, findRequiredView fails with the quoted field
        // description.
        view = finder.findRequiredView(source, R.id.ll_index_tips_more, "field 'TipsMoreView'");
        target.TipsMoreView = finder.castView(view, R.id.ll_index_tips_more, "field 'TipsMoreView'");
        view = finder.findRequiredView(source, R.id.tv_index_tips_name, "field 'tipsNameView'");
        target.tipsNameView = finder.castView(view, R.id.tv_index_tips_name, "field 'tipsNameView'");
    }

    @Override
    public void unbind(T target) {
        target.TipsMoreView = null;
        target.tipsNameView = null;
    }
}
