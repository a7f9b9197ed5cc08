/*
 * A verification-code input paired with a send button in one inflated layout. Button taps go to a
 * listener that may be set after construction, and the input is checked with
 * PhoneValidator.isValidCode when it loses focus. An optional error TextView shows either the
 * default code message or text from the caller. startCountDown disables the button for 60 seconds
 * and labels it with the seconds left; finishing, cancelling and a detach during the count all
 * restore it through resetCodeButton.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.PhoneValidator;

/**
 * 手机验证码输入框
 */
public class DXYPhoneCodeView extends FrameLayout {

    /**
     * Read at click time, so a listener set or replaced later takes effect; while it is null, taps
     * do nothing.
     */
    private OnClickListener buttonClickListener;
    private TextView errorView;
    private EditText codeInput;
    private TextView codeButton;
    /**
     * Picks INVISIBLE over GONE when the tip hides; setErrorTipView leaves it unchanged.
     */
    private boolean keepErrorVisible = false;
    private RetryTimer countDownTimer;
    /**
     * True from startCountDown until resetCodeButton runs; while it is set, setCodeButtonEnabled
     * is ignored.
     */
    private boolean counting = false;

    public DXYPhoneCodeView(Context context) {
        this(context, null);
    }

    public DXYPhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXYPhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.sso_custom_view_phone_code, this);

        codeInput = (EditText) findViewById(R.id.custom_code);
        codeButton = (TextView) findViewById(R.id.custom_code_btn);
        codeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
            }
        });

        codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves, on the trimmed code.
                if (!hasFocus) {
                    String code = getPhoneCode();
                    boolean valid = PhoneValidator.isValidCode(code);
                    showErrorTip(!valid);
                    codeInput.setActivated(valid ? false : true);
                }
            }
        });
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        codeInput.setOnEditorActionListener(editorActionListener);
    }

    public void markInvalid() {
        showErrorTip(true);
        codeInput.setActivated(true);
    }

    /**
     * Shows the caller's text instead of the default code message and marks the input activated.
     */
    public void showErrorMessage(String errorMessage) {
        updateErrorTip(true, errorMessage);
        codeInput.setActivated(true);
    }

    private void showErrorTip(boolean empty) {
        String codeWrongMessage = getResources().getString(R.string.sso_tip_error_code);
        updateErrorTip(empty, codeWrongMessage);
    }

    /**
     * empty means show: true makes the tip visible with errorMessage, and false hides it.
     */
    private void updateErrorTip(boolean empty, String errorMessage) {
        if (errorView != null) {
            if (empty) {
                errorView.setVisibility(VISIBLE);
                errorView.setText(errorMessage);
            } else {
                errorView.setVisibility(keepErrorVisible ? INVISIBLE : GONE);
            }
        }
    }

    public void setErrorTipView(TextView errorTipView) {
        this.errorView = errorTipView;
    }

    public void setErrorView(TextView errorTipView, boolean keepErrorVisible) {
        this.errorView = errorTipView;
        this.keepErrorVisible = keepErrorVisible;
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        buttonClickListener = listener;
    }

    public String getPhoneCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * Ignored during a countdown, so outside form checks cannot enable the button before the timer
     * ends; resetCodeButton enables it when counting stops.
     */
    public void setCodeButtonEnabled(boolean enabled) {
        if (!counting) {
            codeButton.setEnabled(enabled);
        }
    }

    public void startCountDown() {
        counting = true;
        codeButton.setEnabled(false);
        // 60,000 ms in total with a tick every 1,000 ms; the button stays disabled until onFinish
        // or a cancel.
        countDownTimer = new RetryTimer(60000, 1000);
        countDownTimer.start();
    }

    /**
     * Resets the button even when no timer was ever started.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetCodeButton();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the view is detached. A running countdown also resets the button.
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (counting) {
            resetCodeButton();
        }
    }

    private class RetryTimer extends CountDownTimer {
        RetryTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 45,300 ms left shows 45.
            codeButton.setText(getContext()
                    .getString(R.string.sso_retry_after_seconds,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    /**
     * Every reset goes through here: it enables the button, clears counting and sets the label to
     * the retry text.
     */
    private void resetCodeButton() {
        codeButton.setEnabled(true);
        counting = false;
        codeButton.setText(getContext().getString(R.string.sso_retry_code));
    }
}
