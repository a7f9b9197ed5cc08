package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SendMessageView$$ViewBinder<T extends SendMessageView> implements ViewBinder<T> {
	/**
	 * A missing view throws, with the field name in the message. unbind clears the references so
	 * the views can be released.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131494086, "field 'mInputIcon'");
		target.mInputIcon = finder.castView(view, 2131494086, "field 'mInputIcon'");
		view = finder.findRequiredView(source, 2131494088, "field 'mInputLayout'");
		target.mInputLayout = finder.castView(view, 2131494088, "field 'mInputLayout'");
		view = finder.findRequiredView(source, 2131494087, "field 'mInputEdit'");
		target.mInputEdit = finder.castView(view, 2131494087, "field 'mInputEdit'");
	}

	@Override public void unbind(T target) {
		target.mInputIcon = null;
		target.mInputLayout = null;
		target.mInputEdit = null;
	}
}
