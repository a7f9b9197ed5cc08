/*
 * Attaches the title and description TextViews of the summary header to a SummaryViewHolder by
 * looking each one up by resource ID in source and casting it.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SpecialTopicAdapter$SummaryViewHolder$$ViewBinder<T extends SpecialTopicAdapter.SummaryViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_question_title, "field 'titleView'");
		target.titleView = finder.castView(view, R.id.tv_question_title, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.tv_question_desc, "field 'descView'");
		target.descView = finder.castView(view, R.id.tv_question_desc, "field 'descView'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the two fields bind set, so the holder no longer refers to those views.
		target.titleView = null;
		target.descView = null;
	}
}
