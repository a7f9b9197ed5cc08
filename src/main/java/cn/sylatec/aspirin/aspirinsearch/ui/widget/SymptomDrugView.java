/*
 * Compound view that inflates its own layout and shows a title, a description and a set of tag
 * chips. setData fills in the texts and rebuilds the tag container from the given list on every
 * call, hiding the container when there are no tags. createTagView builds each chip with margins,
 * a background, a text size and a color.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.util.DensityUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SymptomDrugView extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private FlexboxLayout tagLayout;

    public SymptomDrugView(Context context) {
        this(context, null);
    }

    public SymptomDrugView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomDrugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the parent attaches the layout, so the child views can be looked
        // up directly below.
        inflate(context, R.layout.custom_view_symptom_drug, this);

        titleView = findViewById(R.id.tv_symptom_title);
        descView = findViewById(R.id.tv_symptom_desc);
        tagLayout = findViewById(R.id.tag_layout);
    }

    public void setData(String title, String desc, List<String> tags) {
        titleView.setText(title);
        descView.setText(desc);

        // Null or empty tags hide the container and return early; any tag views from an earlier
        // call stay in place but hidden.
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
            return;
        }

        final Context context = getContext();

        tagLayout.setVisibility(View.VISIBLE);
        // Old chips are cleared so that repeated calls don't pile up tags.
        tagLayout.removeAllViews();

        for (String tag : tags) {
            View tagView = createTagView(context, tag);
            tagLayout.addView(tagView);
        }
    }

    private View createTagView(Context context, String tag) {
        TextView tagView = new TextView(context);
        tagView.setText(tag);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5dp converted to pixels, used for the left, right and bottom margins; the top margin is
        // zero.
        int horizontalPadding = DensityUtils.dp2px(context, 5);
        lp.setMargins(horizontalPadding, 0, horizontalPadding, horizontalPadding);
        tagView.setLayoutParams(lp);


        tagView.setBackgroundResource(R.drawable.shape_radius4_grey9);
        // The single-argument setTextSize interprets the value in sp.
        tagView.setTextSize(12);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.grey_4));

        return tagView;
    }

}
