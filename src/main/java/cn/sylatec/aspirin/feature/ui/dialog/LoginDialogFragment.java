/*
 * Extends the SSO login dialog with two additions: when a non-empty from-name is passed, each
 * login, other-login or cancel action is logged as a stat event with that name, and the caller's
 * login listener is wrapped so that dismissing the dialog reports onClosed(true) only if no
 * callback has reached it yet.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sylatec.aspirin.analytics.StatEventLogger;
import cn.sylatec.sso.v2.dialog.SsoLoginDialog;

public class LoginDialogFragment extends SsoLoginDialog {

  private static String fromNameKey = "KEY_FROM_NAME";

  public static LoginDialogFragment newInstance(String title, boolean isShowCancel,
      String loginQuestion) {
    // An empty from-name turns the event logging off.
    return newInstance(title, isShowCancel, loginQuestion, "");
  }

  public static LoginDialogFragment newInstance(String title, boolean isShowCancel,
      String loginQuestion, String fromName) {
    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
    Bundle args = new Bundle();
    args.putString(SsoLoginDialog.ARG_TITLE, title);
    args.putBoolean(SsoLoginDialog.ARG_SHOW_CANCEL, isShowCancel);
    args.putString(SsoLoginDialog.ARG_QUESTION, loginQuestion);
    args.putString(fromNameKey, fromName);
    loginDialogFragment.setArguments(args);
    return loginDialogFragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final String fromName = getArguments().getString(fromNameKey);
    setOnLoginClickListener(action -> {
      if (TextUtils.isEmpty(fromName)) return;
      // Action codes 0, 1 and 2 map to the three events; any other code logs nothing.
      switch (action) {
        case 0:
          StatEventLogger.onEvent(getActivity(), "event_login_wechat_click", fromName);
          break;
        case 1:
          StatEventLogger.onEvent(getActivity(), "event_login_other_click", fromName);
          break;
        case 2:
          StatEventLogger.onEvent(getActivity(), "event_login_cancel_click", fromName);
          break;
        default:
          break;
      }
    });
  }

  private CallbackWrapper listener;

  /**
   * The wrapper is notified before the base dismissal runs; after onSuccess, onFailure or onClosed
   * it has cleared this field, so a dismissal that follows reports nothing more.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    if(listener != null) {
      listener.onClosed(true);
    }
    super.onDismiss(dialog);
  }

  /**
   * Passing null clears both this field and the base listener.
   */
  @Override public void setLoginListener(LoginListener listener) {
    if (listener != null) {
      this.listener = new CallbackWrapper(listener);
      super.setLoginListener(this.listener);
    } else {
      this.listener = null;
      super.setLoginListener(null);
    }
  }

  private class CallbackWrapper implements LoginListener {
    private LoginListener delegate;

    public CallbackWrapper(LoginListener listener){
      // The field is cleared here and set again by setLoginListener right after construction.
      LoginDialogFragment.this.listener = null;
      this.delegate = listener;
    }

    @Override public void onSuccess() {
      listener = null;
      delegate.onSuccess();
    }

    @Override public void onFailure() {
      listener = null;
      delegate.onFailure();
    }

    @Override public void onClosed(boolean call) {
      listener = null;
      delegate.onClosed(call);
    }
  }
}
