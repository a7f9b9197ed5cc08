/*
 * Fills the three @Bind fields of MessageView with views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.sylatec.android.aspirin.R;

public class MessageView$$ViewBinder<T extends MessageView> implements ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent, and the quoted field name identifies the
		// culprit in that error.
		view = finder.findRequiredView(source, R.id.message_text, "field 'mMessageText'");
		// castView converts the found view to the declared type of the target field.
		target.mMessageText = finder.castView(view, R.id.message_text, "field 'mMessageText'");
		view = finder.findRequiredView(source, R.id.message_list_item, "field 'mListItem'");
		target.mListItem = finder.castView(view, R.id.message_list_item, "field 'mListItem'");
		view = finder.findRequiredView(source, R.id.message_item_content, "field 'mContentLayout'");
		target.mContentLayout = finder.castView(view, R.id.message_item_content, "field 'mContentLayout'");
	}

	@Override public void unbind(T target) {
		// Once these fields are nulled, any later use of them in MessageView throws
		// NullPointerException.
		target.mMessageText = null;
		target.mListItem = null;
		target.mContentLayout = null;
	}
}
