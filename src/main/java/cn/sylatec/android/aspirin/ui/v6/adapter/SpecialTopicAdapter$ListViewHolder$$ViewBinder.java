/*
 * Binds the three views of a question row to a ListViewHolder. bind looks up each view by resource
 * ID in source, casts it to the field's type and stores it on the target. unbind sets those same
 * three fields back to null, so bind must run again before they are used.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SpecialTopicAdapter$ListViewHolder$$ViewBinder<T extends SpecialTopicAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails when the ID is absent from source, and the quoted field name
		// identifies the field in that error.
		view = finder.findRequiredView(source, R.id.iv_doctor_avatar, "field 'avatarView'");
		target.avatarView = finder.castView(view, R.id.iv_doctor_avatar, "field 'avatarView'");
		view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'doctorNameView'");
		target.doctorNameView = finder.castView(view, R.id.tv_doctor_name, "field 'doctorNameView'");
		view = finder.findRequiredView(source, R.id.tv_question_content, "field 'contentView'");
		target.contentView = finder.castView(view, R.id.tv_question_content, "field 'contentView'");
	}

	@Override
	public void unbind(T target) {
		target.avatarView = null;
		target.doctorNameView = null;
		target.contentView = null;
	}
}
