/*
 * Two stacked labels inflated from a layout, whose texts can come from the labelTopText and
 * labelBottomText XML attributes or later from setTopText and setBottomText.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

public class VerticalLabelTextView extends RelativeLayout {

    private TextView topLabelView;
    private TextView bottomLabelView;

    public VerticalLabelTextView(Context context) {
        this(context, null);
    }

    public VerticalLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_vertical_label_text, this);

        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalLabelTextView,
                defStyleAttr, 0);
        String topText = array.getString(R.styleable.VerticalLabelTextView_labelTopText);
        String bottomText = array.getString(R.styleable.VerticalLabelTextView_labelBottomText);
        // The attributes are copied into locals before recycle, since the TypedArray must not be
        // used afterwards.
        array.recycle();

        topLabelView = findViewById(R.id.label_top);
        bottomLabelView = findViewById(R.id.label_bottom);
        // The views must be found before these calls, because the setters write to them directly.
        setTopText(topText);
        setBottomText(bottomText);
    }

    /**
     * Null or empty input is ignored, so the label keeps its current text; neither setter can
     * clear a label.
     */
    public void setTopText(String top) {
        if (!TextUtils.isEmpty(top)) {
            topLabelView.setText(top);
        }
    }

    public void setBottomText(String bottom) {
        if (!TextUtils.isEmpty(bottom)) {
            bottomLabelView.setText(bottom);
        }
    }
}
