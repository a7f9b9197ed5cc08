/*
 * A vertical block with a title and a description, built from a layout and three XML attributes:
 * title, description and a color string. The description is used as a format string, and when a
 * color string is present SpanUtil.highlightFormatted fills it in and colors it. The two setters
 * rebuild the description span later, from a string resource or with new highlight text over the
 * stored description.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.SpanUtil;

/**
 * a description view with title
 */
public class DXYLabelView extends LinearLayout {
    private TextView descriptionView;
    /**
     * Format text kept after construction so setColorText can highlight it again;
     * setDescriptionRes replaces it.
     */
    private String description;

    public DXYLabelView(Context context) {
        this(context, null);
    }

    public DXYLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXYLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.sso_custom_view_dxy_label, this);

        // defStyle is passed as defStyleAttr; every attribute is read before recycle, which must
        // come after the last read.
        TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.DXYLabelView, defStyle, 0);
        String title = styles.getString(R.styleable.DXYLabelView_dxy_label_title);
        description = styles.getString(R.styleable.DXYLabelView_dxy_label_desc);
        String colorText = styles.getString(R.styleable.DXYLabelView_dxy_label_color_string);
        styles.recycle();

        setOrientation(VERTICAL);

        // find views
        TextView titleView = (TextView) findViewById(R.id.dxy_label_title);
        descriptionView = (TextView) findViewById(R.id.dxy_label_desc);

        // set values
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Without a description the layout's own text stays. Without a color string the
        // description is set as is, any format placeholder included.
        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(colorText)) {
                SpannableString formatted = SpanUtil.highlightFormatted(context, description, colorText);
                descriptionView.setText(formatted);
            } else {
                descriptionView.setText(description);
            }
        }
    }

    /**
     * 将description中的部分字符串设置成指定颜色
     *
     * @param stringRes     description的来源中来
     * @param highlightText 指定颜色的文字区域
     */
    public void setDescriptionRes(int stringRes, String highlightText) {
        // A null highlight leaves both the stored description and the view unchanged.
        if (highlightText == null) {
            return;
        }
        description = getContext().getString(stringRes);
        SpannableString formatted = SpanUtil.highlightFormatted(
                getContext(), description, highlightText);
        descriptionView.setText(formatted);
    }

    /**
     * 给描述中某处字符串应用指定颜色
     *
     * @param colorText 指定颜色的文字区域
     */
    public void setColorText(String colorText) {
        // description must be non-null here, from the XML attribute or from setDescriptionRes,
        // because it is used as the format string.
        if (colorText == null) {
            return;
        }

        SpannableString formatted = SpanUtil.highlightFormatted(
                getContext(), description, colorText);
        descriptionView.setText(formatted);
    }
}
