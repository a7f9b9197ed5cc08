/*
 * Shows a pair of text labels inflated from a layout and fills them from the labelLeftText and
 * labelRightText XML attributes in the three-argument constructor, which the shorter constructors
 * delegate to. When labelLeftTextAlign is true, the left label gets a minimum width of 75dp. Left
 * labels shorter than that then take equal width across instances.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DensityUtils;

/**
 * 类描述：自定义一个带加label的text
 */
public class LabelTextView extends LinearLayout {

    private TextView leftLabel;
    private TextView rightLabel;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_label_text, this);
        // All three attribute values are read before recycle(), because the TypedArray must not be
        // used after it is recycled.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LabelTextView,
                defStyleAttr, 0);
        String leftText = typedArray.getString(R.styleable.LabelTextView_labelLeftText);
        String rightText = typedArray.getString(R.styleable.LabelTextView_labelRightText);
        boolean labelLeftTextAlign = typedArray.getBoolean(R.styleable.LabelTextView_labelLeftTextAlign, false);
        typedArray.recycle();

        leftLabel = (TextView) findViewById(R.id.label_left);
        rightLabel = (TextView) findViewById(R.id.label_right);

        if (labelLeftTextAlign) {
            // The 75dp value is converted to pixels for the screen density. A longer left text
            // still widens the label beyond it.
            leftLabel.setMinWidth(DensityUtils.dp2px(context, 75.0F));
        }
        setLeftText(leftText);
        setRightText(rightText);
    }

    /**
     * Null or empty text leaves the label's current text, which is the layout's text until a
     * non-empty value is set, so this method cannot clear a label.
     */
    public void setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftLabel.setText(text);
        }
    }

    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightLabel.setText(text);
        }
    }
}
