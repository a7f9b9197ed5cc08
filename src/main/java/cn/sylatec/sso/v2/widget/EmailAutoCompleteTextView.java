/*
 * Suggests full email addresses in the account field's dropdown and forwards taps on the right
 * compound drawable to a listener. After setFilterFromAT, each text change rebuilds the adapter
 * from the part after the first "@"; without an "@" the adapter is removed.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Account field that, once an "@" is typed, suggests the common mail domains.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "gmail.com", "hotmail.com", "sohu.com",
            "yahoo.com", "foxmail.com", "outlook.com"
    };

    private MutableEditText.DrawableClickListener drawableClickListener;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts suggesting "name@domain" from the first "@" on. */
    public void setFilterFromAT() {
        // With a threshold of 1 the dropdown may open after a single character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                if (at < 0) {
                    // A null adapter leaves nothing to suggest until an "@" is typed.
                    setAdapter(null);
                    return;
                }
                String name = text.substring(0, at);
                String typed = text.substring(at + 1);
                List<String> items = new ArrayList<>();
                for (String domain : DOMAINS) {
                    if (domain.startsWith(typed)) {
                        items.add(name + "@" + domain);
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_dropdown_item_1line, items));
            }
        });
    }

    public void setDrawableClickListener(MutableEditText.DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    /** A tap on the right drawable goes to the drawable click listener, as in MutableEditText. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; only a finger lift counts as a
        // tap.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            Drawable drawableRight = getCompoundDrawables()[2];
            // The hit zone ends at the right padding and spans the drawable plus twice its
            // padding: width 600, right padding 20, drawable 40 and padding 8 give 524 < x < 580.
            boolean touchable = (int) event.getX() < (getWidth() - getPaddingRight())
                    && (int) event.getX() > (getWidth() - getPaddingRight()
                    - (drawableRight.getBounds().width() + getCompoundDrawablePadding() * 2));
            if (touchable) {
                if (drawableClickListener != null) {
                    drawableClickListener.onRightDrawableClick();
                }
                // Turning the event into a cancel before super keeps the tap from also acting as a
                // normal touch on the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }
}
