/*
 * Builds a fixed horizontal row in the constructor: a square cover, then a vertical column with a
 * name line and a description line. Each public bind method only chooses whether the cover and the
 * description may show, then passes that choice to bind. bind sets the texts and sets the
 * visibility of both the cover and the description on every call, so one instance can be reused
 * for different groups.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.DensityUtils;

/**
 * One department (section group) row, built in code: the cover image on the left, the name and a
 * one-line description on the right. The styles differ in what they show: the default style only
 * the name, the first and second styles cover, name and description, the third style name and
 * description without a cover.
 */
public class SectionItemView extends LinearLayout {

    private final ImageView coverView;
    private final TextView nameView;
    private final TextView descriptionView;

    public SectionItemView(Context context) {
        this(context, null);
    }

    public SectionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is 15 dp and vertical padding is half that, e.g. at density 2 that is
        // 30 px left and right and 15 px top and bottom.
        int padding = DensityUtils.dp2px(context, 15);
        setPadding(padding, padding / 2, padding, padding / 2);

        int coverSize = DensityUtils.dp2px(context, 40);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams coverParams = new LayoutParams(coverSize, coverSize);
        coverParams.rightMargin = DensityUtils.dp2px(context, 10);
        addView(coverView, coverParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setTextColor(0xFF333333);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descriptionView.setTextColor(0xFF999999);
        descriptionView.setSingleLine(true);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameView);
        texts.addView(descriptionView);
        // Width 0 with weight 1 gives the text column all the width left after the padding and the
        // cover, so long names end in an ellipsis instead of overflowing the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void bindDefaultStyle(SectionGroup group) {
        bind(group, false, false);
    }

    public void bindFirstStyle(SectionGroup group) {
        bind(group, true, true);
    }

    public void bindSecondStyle(SectionGroup group) {
        bind(group, true, true);
    }

    public void bindThirdStyle(SectionGroup group) {
        bind(group, false, true);
    }

    private void bind(SectionGroup group, boolean withCover, boolean withDescription) {
        // A null group leaves the row showing whatever it was last bound to.
        if (group == null) {
            return;
        }
        nameView.setText(group.name);
        // The cover shows only when the style allows it and the group has a non-empty url;
        // otherwise it is GONE and the text column moves to the left edge.
        boolean showCover = withCover && !TextUtils.isEmpty(group.cover_url);
        coverView.setVisibility(showCover ? VISIBLE : GONE);
        if (showCover) {
            ImageLoader.loadAvatar(getContext(), group.cover_url, coverView);
        }
        boolean showDescription = withDescription && !TextUtils.isEmpty(group.description);
        descriptionView.setVisibility(showDescription ? VISIBLE : GONE);
        // Clearing the text when it is hidden keeps a previous group's description out of a reused
        // row.
        descriptionView.setText(showDescription ? group.description : null);
    }
}
