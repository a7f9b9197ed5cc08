/*
 * Text field that passes its text changes and taps on its right-hand compound drawable to two
 * optional callbacks set through the setters. A watcher attached during construction forwards each
 * onTextChanged to textChangeCallback. onTouchEvent checks each finger release for a hit on the
 * right drawable before handing the event to the base class.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutableEditText extends AppCompatEditText {
    protected TextChangeCallback textChangeCallback;
    private DrawableClickListener mDrawableClickListener;

    public MutableEditText(Context context) {
        super(context);
        // initEditText can be overridden and is called from every constructor, so in a subclass
        // the override runs here instead, before the subclass's own field initializers.
        initEditText();
    }

    public MutableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public MutableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    protected void initEditText() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is read on every change, so a callback set after construction still
                // receives later edits; with none set, changes are ignored.
                if (textChangeCallback != null) {
                    textChangeCallback.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
            // drawable; without one, every release goes straight to the base class.
            if (getCompoundDrawables()[2] != null) {
                Drawable drawableRight = getCompoundDrawables()[2];

                // 点击位置落在右侧 drawable 区域内（含两倍 drawable padding）
                boolean touchable = (int) event.getX() < (getWidth() - getPaddingRight())
                        && (int) event.getX() > (getWidth() - getPaddingRight()
                        - (drawableRight.getBounds().width() + getCompoundDrawablePadding() * 2));
                // Example: width 500, right padding 20, drawable width 40 and drawable padding 8
                // give a hit band of x strictly between 424 and 480.
                if (touchable) {
                    if (mDrawableClickListener != null) {
                        mDrawableClickListener.onRightDrawableClick();
                    }

                    // The release is rewritten as a cancel even when no listener is set, so the
                    // base class treats it as an aborted gesture rather than a completed tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setTextChangeCallback(TextChangeCallback callback) {
        this.textChangeCallback = callback;
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.mDrawableClickListener = listener;
    }

    public interface DrawableClickListener {

        void onRightDrawableClick();

    }

    public interface TextChangeCallback {

        void onTextChanged(CharSequence s, int start, int before, int count);

    }
}
