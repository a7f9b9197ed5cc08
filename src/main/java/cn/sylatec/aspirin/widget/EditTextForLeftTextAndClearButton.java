/*
 * Single-line input with a clear button: the button empties the field and is shown only while the
 * field has text. init inflates the layout, caches the EditText and the clear button, applies an
 * optional hint attribute and then wires both listeners. The getters and setters read and write
 * the inner EditText directly.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.feature.R;

public class EditTextForLeftTextAndClearButton extends LinearLayout {

    EditText editText;
    String hint;
    View clearButton;

    public EditText getEditText() {
        return editText;
    }

    public EditTextForLeftTextAndClearButton(Context context) {
        this(context, null);
    }

    public String getTextString() {
        return editText.getText().toString();
    }

    /**
     * Setting text goes through the EditText, so the text watcher runs and the clear button
     * follows the new content.
     */
    public void setTextString(String text) {
        editText.setText(text);
    }

    public EditTextForLeftTextAndClearButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextForLeftTextAndClearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_edit_text_for_left_text_and_clear_button, this);

        editText = findViewById(R.id.edit_text);
        clearButton = findViewById(R.id.ll_clear);

        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.EditTextForLeftTextAndClearButton, defStyleAttr, 0);

        // A missing hint attribute yields null and leaves the hint from the layout in place.
        hint = ta.getString(R.styleable.EditTextForLeftTextAndClearButton_hint);

        if (hint != null) {
            editText.setHint(hint);
        }
        ta.recycle();
        setupListeners();
    }

    private void setupListeners(){
        // Setting empty text also fires onTextChanged, which then hides the clear button.
        clearButton.setOnClickListener((View v) -> {
            editText.setText("");
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility changes only when the text changes. Before any edit, the clear button
                // keeps the visibility set in the layout.
                if(TextUtils.isEmpty(s)){
                    clearButton.setVisibility(GONE);
                }else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
