/*
 * Connects the views of the ask-doctor layout to the fields of a NewAskDoctorActivity and routes
 * taps on the send button to its sendMessage method. bind looks up each view by id and casts it
 * into the target's field. The quoted strings only describe the field for ButterKnife's error
 * message when a required view is missing. unbind clears the same five fields.
 */
package cn.sylatec.android.aspirin.ui.activity.askdoctor;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class NewAskDoctorActivity$$ViewBinder<T extends NewAskDoctorActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
        target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
        view = finder.findRequiredView(source, R.id.et_input_view, "field 'mEtInputView'");
        target.mEtInputView = finder.castView(view, R.id.et_input_view, "field 'mEtInputView'");
        // One lookup serves both the mBtnSend field and the click listener, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'sendMessage'");
        target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
        // A debouncing listener from ButterKnife, so rapid repeated taps do not each call
        // sendMessage.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.sendMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'mLlEdit'");
        target.mLlEdit = finder.castView(view, R.id.ll_edit, "field 'mLlEdit'");
    }

    /**
     * Nulls the bound fields so the target no longer holds references to its views. The listener
     * set in bind stays on the button view.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mWebview = null;
        target.mEtInputView = null;
        target.mBtnSend = null;
        target.mLlEdit = null;
    }
}
