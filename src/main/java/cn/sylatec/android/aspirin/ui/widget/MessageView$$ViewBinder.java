package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageView$$ViewBinder<T extends MessageView> implements ViewBinder<T> {
	/**
	 * A missing view throws, with the field name in the message. unbind clears the references so
	 * the views can be released.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131494067, "field 'mMessageText'");
		target.mMessageText = finder.castView(view, 2131494067, "field 'mMessageText'");
		view = finder.findRequiredView(source, 2131492960, "field 'mListItem'");
		target.mListItem = finder.castView(view, 2131492960, "field 'mListItem'");
		view = finder.findRequiredView(source, 2131493101, "field 'mContentLayout'");
		target.mContentLayout = finder.castView(view, 2131493101, "field 'mContentLayout'");
	}

	@Override public void unbind(T target) {
		target.mMessageText = null;
		target.mListItem = null;
		target.mContentLayout = null;
	}
}
