/*
 * Placeholder for empty screens: an icon, a title and a subtitle, whose defaults can come from XML
 * attributes and be replaced later from code. The constructor inflates the layout, reads the
 * optional attributes and overrides only those that are set. Anything missing keeps the value from
 * the layout file.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

public class AspirinEmptyView extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private TextView subTitle;

    public AspirinEmptyView(Context context) {
        this(context, null);
    }

    public AspirinEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspirinEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_aspirin_empty, this);

        icon = findViewById(R.id.aspirin_empty_icon);
        title = findViewById(R.id.aspirin_empty_title);
        subTitle = findViewById(R.id.aspirin_empty_sub_title);

        // The TypedArray must be recycled after reading. That is why the three values are pulled
        // into locals before any view is touched.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
            R.styleable.AspirinEmptyView, defStyleAttr, 0);
        Drawable emptyIcon = ta.getDrawable(R.styleable.AspirinEmptyView_emptyIcon);
        String emptyTitle = ta.getString(R.styleable.AspirinEmptyView_emptyTitle);
        String emptySubTitle = ta.getString(R.styleable.AspirinEmptyView_emptySubTitle);
        ta.recycle();

        if (emptyIcon != null) {
            icon.setImageDrawable(emptyIcon);
        }
        if (!TextUtils.isEmpty(emptyTitle)) {
            title.setText(emptyTitle);
        }
        if (!TextUtils.isEmpty(emptySubTitle)) {
            subTitle.setText(emptySubTitle);
        }
    }

    /**
     * Empty or null text is ignored, so this setter cannot clear the title; the previous text
     * stays.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
    }

    /**
     * Same rule as setTitle: an empty description leaves the current subtitle unchanged.
     */
    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            subTitle.setText(desc);
        }
    }
}
