/*
 * Fills SendMessageView's icon, send-area and edit-field members with the views found by id, and
 * releases them on unbind.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class SendMessageView$$ViewBinder<T extends SendMessageView> implements ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.input_icon, "field 'mInputIcon'");
		target.mInputIcon = finder.castView(view, R.id.input_icon, "field 'mInputIcon'");
		// The send area is bound from the input_button id, and SendMessageView.onClick also
		// dispatches on that id.
		view = finder.findRequiredView(source, R.id.input_button, "field 'mInputLayout'");
		target.mInputLayout = finder.castView(view, R.id.input_button, "field 'mInputLayout'");
		view = finder.findRequiredView(source, R.id.input_edit, "field 'mInputEdit'");
		target.mInputEdit = finder.castView(view, R.id.input_edit, "field 'mInputEdit'");
	}

	/**
	 * After this runs, getText returns an empty string, but a later send click would throw on the
	 * null edit field.
	 */
	@Override public void unbind(T target) {
		target.mInputIcon = null;
		target.mInputLayout = null;
		target.mInputEdit = null;
	}
}
