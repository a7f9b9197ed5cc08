/*
 * A password field that starts masked and switches between masked and plain text when its
 * right-hand icon is tapped. It drives an optional error TextView: while typing the tip follows
 * emptiness, and when focus leaves it follows PhoneValidator.isValidPassword, with the activated
 * state marking invalid input. setErrorView also decides whether the hidden tip keeps its space.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.PhoneValidator;

/**
 * 登录界面密码输入框
 */
public class DXYPasswordView extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Optional; while it is null, the tip logic does nothing.
     */
    private TextView errorView;
    /**
     * Picks INVISIBLE over GONE when the tip hides; setErrorTipView leaves it unchanged, false by
     * default.
     */
    private boolean keepErrorVisible = false;

    public DXYPasswordView(Context context) {
        this(context, null);
    }

    public DXYPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DXYPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking only ACTION_UP toggles once per tap instead of on every move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, and without one nothing
            // toggles. The hit zone runs from width minus total right padding to width minus plain
            // right padding: width 600, padding 20 and total 80 give x between 520 and 580.
            Drawable drawableRight = getCompoundDrawables()[2];
            // 点击区间是否在眼睛图标
            boolean isClickIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();

            // 点击了“眼睛”图标
            if (drawableRight != null && isClickIcon) {
                togglePasswordVisibility();
            }
        }
        // The event still reaches the superclass, so cursor placement and focus also work for taps
        // on the icon.
        return super.onTouchEvent(event);
    }

    private void togglePasswordVisibility() {
        // The current transformation decides the direction. Each branch also swaps the right icon
        // between the open and closed eye and keeps sso_pw on the left.
        if (getTransformationMethod() instanceof PasswordTransformationMethod) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.sso_pw, 0, R.drawable.sso_pw_open, 0);
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.sso_pw, 0, R.drawable.sso_pw_close, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness counts while typing, so a non-empty but invalid password hides the tip
        // until focus leaves.
        boolean empty = TextUtils.isEmpty(s);
        showErrorTip(empty);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setErrorTipView(TextView errorTipView) {
        this.errorView = errorTipView;
    }

    public void setErrorView(TextView errorView, boolean keepErrorVisible) {
        this.keepErrorVisible = keepErrorVisible;
        this.errorView = errorView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String password = getPassword();
            // The validity rules come from PhoneValidator.isValidPassword, applied to the trimmed
            // text.
            boolean valid = PhoneValidator.isValidPassword(password);
            showErrorTip(!valid);
            setActivated(valid ? false : true);
        }
    }

    /**
     * Forces the tip and the activated state on, whatever the text.
     */
    public void markInvalid() {
        showErrorTip(true);
        setActivated(true);
    }

    private void showErrorTip(boolean empty) {
        if (errorView != null) {
            if (empty) {
                errorView.setVisibility(VISIBLE);
                errorView.setText(R.string.sso_msg_error_pwd);
            } else {
                // With keepErrorVisible the tip stays INVISIBLE and keeps its space. Otherwise it
                // collapses (GONE).
                errorView.setVisibility(keepErrorVisible ? INVISIBLE : GONE);
            }
        }
    }

    /**
     * Trimmed, so leading and trailing spaces never reach validation.
     */
    public String getPassword() {
        return getText().toString().trim();
    }

    /**
     * Public entry to the same toggle the icon tap uses, so the icon and the masking stay in step.
     */
    public void flipPasswordVisibility() {
        togglePasswordVisibility();
    }
}
