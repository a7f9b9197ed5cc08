/*
 * An input bar made of an icon, an edit field and a send area. Styled attributes supply the hint,
 * the icon and the background color, and one SendMessageClickListener receives every click. The
 * constructor reads the attributes, then inflates and binds, then calls setupViews. That order is
 * required because setupViews uses both the attribute values and the bound views. A send click
 * hands over the current text and then empties the field.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 *
 * 输入框
 */
public class SendMessageView extends LinearLayout implements View.OnClickListener {
    @Bind(R.id.input_icon)
    ImageView mInputIcon;
    @Bind(R.id.input_button)
    FrameLayout mInputLayout;
    @Bind(R.id.input_edit)
    EditText mInputEdit;

    private SendMessageClickListener clickListener;
    private String hintText;
    private int iconResId;
    private int backgroundColor;

    public SendMessageView(Context context) {
        this(context, null);
    }

    public SendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SendMessageView, 0, 0);
        try {
            hintText = a.getString(0);
            // Indices follow the SendMessageView styleable: 0 is the hint, 1 the icon and 2 the
            // background color. When unset, they default to no hint, the picture icon and the
            // consult background color.
            backgroundColor = a.getColor(2, getResources().getColor(R.color.consult_background));
            iconResId = a.getResourceId(1, R.drawable.ic_input_icon_pic);
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_msg_send_enter, this);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        if (!TextUtils.isEmpty(hintText)) {
            mInputEdit.setHint(hintText);
        }
        mInputIcon.setImageDrawable(getResources().getDrawable(iconResId));
        // This view serves as the click handler for all three children and tells them apart by
        // view id in onClick.
        mInputLayout.setOnClickListener(this);
        mInputIcon.setOnClickListener(this);
        mInputEdit.setOnClickListener(this);
        setBackgroundColor(backgroundColor);
    }

    public String getText() {
        // Returns an empty string when the edit field is not bound.
        return (mInputEdit != null) ? mInputEdit.getText().toString() : "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_icon:
                if (clickListener != null) {
                    clickListener.onIconClick();
                }
                break;
            case R.id.input_edit:
                if (clickListener != null) {
                    clickListener.onEditClick();
                }
                break;
            case R.id.input_button:
                // Sending needs both a listener and non-empty text, so tapping with an empty field
                // does nothing. The field is cleared only after onSendClick returns.
                if (clickListener != null && !TextUtils.isEmpty(mInputEdit.getText())) {
                    clickListener.onSendClick(mInputEdit.getText().toString());
                    mInputEdit.setText("");
                }
            default:
                break;
        }
    }

    /**
     * With no listener set, every click is ignored.
     */
    public void setOnClickLisenter(SendMessageClickListener clickLisenter) {
        this.clickListener = clickLisenter;
    }
}
