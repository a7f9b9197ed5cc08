/*
 * Inflates a fixed layout into itself and caches its child views once, so that bindData can fill
 * the card from a PregnancyRiskLevel and applyColors can restyle it without further lookups.
 * bindData sets the label, star rating and description, and shows each trial tag only when its
 * text is non-empty. applyColors sets a white card, a black name, and green filled tags with white
 * text.
 */
package cn.sylatec.aspirin.clovedoctor.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.ui.activity.other.PregnancyRiskLevel;

import com.willy.ratingbar.BaseRatingBar;

/**
 * Card for one pregnancy risk level: label, star rating, optional human and animal trial tags, and
 * a description. A LinearLayout, as the older safety-level screens bind the same layout's level
 * views.
 */
public class DrugSafetyLevelView extends LinearLayout {

    private RelativeLayout layout;
    private TextView nameView;
    private BaseRatingBar ratingBar;
    private TextView tagOneView;
    private TextView tagTwoView;
    private TextView contentView;

    public DrugSafetyLevelView(Context context) {
        this(context, null);
    }

    public DrugSafetyLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates the layout with itself as
     * parent and looks up the six children once. These fields are never reassigned afterwards.
     */
    public DrugSafetyLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_drug_safety_level, this);
        layout = findViewById(R.id.drug_layout);
        nameView = findViewById(R.id.drug_safety_name);
        ratingBar = findViewById(R.id.drug_safety_star);
        tagOneView = findViewById(R.id.drug_safety_tag1);
        tagTwoView = findViewById(R.id.drug_safety_tag2);
        contentView = findViewById(R.id.drug_safety_content);
    }

    /**
     * A null riskLevel leaves the card unchanged rather than clearing it, so a reused view keeps
     * its previous contents.
     */
    public void bindData(PregnancyRiskLevel riskLevel) {
        if (riskLevel != null) {
            nameView.setText(riskLevel.label);
            ratingBar.setRating(riskLevel.level);

            // Each tag is toggled both ways, so rebinding with an empty humanTrial or animalTrial
            // hides a tag that an earlier bind had shown.
            if (!TextUtils.isEmpty(riskLevel.humanTrial)) {
                tagOneView.setText(riskLevel.humanTrial);
                tagOneView.setVisibility(VISIBLE);
            } else {
                tagOneView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(riskLevel.animalTrial)) {
                tagTwoView.setText(riskLevel.animalTrial);
                tagTwoView.setVisibility(VISIBLE);
            } else {
                tagTwoView.setVisibility(GONE);
            }

            contentView.setText(riskLevel.description);
        }
    }

    /**
     * Sets fixed colors and backgrounds only, leaving the rating bar and description alone. It
     * touches different properties from bindData, so the two can be called in either order.
     */
    public void applyColors() {
        Context context = getContext();
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        nameView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));

        tagOneView.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        tagOneView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));

        tagTwoView.setBackgroundResource(R.drawable.shape_rectangle_fill_green);
        tagTwoView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
    }
}
