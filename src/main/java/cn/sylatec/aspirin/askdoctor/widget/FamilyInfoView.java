/*
 * Custom view that lets a user pick one option in each of three groups (liver, renal and
 * fertility) and reports each pick as a number. The selected flag of each option TextView is the
 * only state. A click calls its group's set method with the option's number, and that method
 * restyles every option in the group so that exactly one or none is selected. The get methods read
 * the flags back as 1..n, or 0 when none is selected. bindMember loads a member's stored values,
 * and setSex hides or shows the last two fertility options.
 */
package cn.sylatec.aspirin.askdoctor.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;

public class FamilyInfoView extends LinearLayout {

    /**
     * Each option's selected flag holds its state; the class keeps no separate status fields.
     */
    private TextView renalOption1;
    private TextView renalOption2;
    private TextView liverOption1;
    private TextView liverOption2;
    private TextView fertilityOption1;
    private TextView fertilityOption2;
    private TextView fertilityOption3;
    private TextView fertilityOption4;

    public FamilyInfoView(Context context) {
        this(context, null);
    }

    public FamilyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_family_info, this);

        // Each click selects its own number. Tapping the already selected option keeps it
        // selected, so a group cannot be cleared by tapping.
        liverOption1 = (TextView) findViewById(R.id.liver_1);
        liverOption1.setOnClickListener(view -> setLiverStatus(1));

        liverOption2 = (TextView) findViewById(R.id.liver_2);
        liverOption2.setOnClickListener(view -> setLiverStatus(2));

        renalOption1 = (TextView) findViewById(R.id.renal_1);
        renalOption1.setOnClickListener(view -> setRenalStatus(1));

        renalOption2 = (TextView) findViewById(R.id.renal_2);
        renalOption2.setOnClickListener(view -> setRenalStatus(2));

        fertilityOption1 = (TextView) findViewById(R.id.fertility_1);
        fertilityOption1.setOnClickListener(view -> setFertilityStatus(1));
        fertilityOption2 = (TextView) findViewById(R.id.fertility_2);
        fertilityOption2.setOnClickListener(view -> setFertilityStatus(2));
        fertilityOption3 = (TextView) findViewById(R.id.fertility_3);
        fertilityOption3.setOnClickListener(view -> setFertilityStatus(3));
        fertilityOption4 = (TextView) findViewById(R.id.fertility_4);
        fertilityOption4.setOnClickListener(view -> setFertilityStatus(4));

        // Start with nothing picked in any group, so every getter returns 0 until a click or
        // bindMember.
        setLiverStatus(0);
        setRenalStatus(0);
        setFertilityStatus(0);
    }

    /**
     * Only visibility changes here. A fertility value of 3 or 4 selected before the call stays
     * selected, and getFertilityStatus still returns it while those options are hidden.
     */
    public void setSex(boolean isMan) {
        if (isMan) {
            fertilityOption3.setVisibility(View.GONE);
            fertilityOption4.setVisibility(View.GONE);
        } else {
            fertilityOption3.setVisibility(View.VISIBLE);
            fertilityOption4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles all four options on every call, so at most one ends up selected. Any value outside
     * 1 to 4, such as 0 or 7, clears the whole group.
     */
    private void setFertilityStatus(int status) {
        switch (status) {
            case 1:
                styleOption(fertilityOption1, true);
                styleOption(fertilityOption2, false);
                styleOption(fertilityOption3, false);
                styleOption(fertilityOption4, false);
                break;
            case 2:
                styleOption(fertilityOption1, false);
                styleOption(fertilityOption2, true);
                styleOption(fertilityOption3, false);
                styleOption(fertilityOption4, false);
                break;
            case 3:
                styleOption(fertilityOption1, false);
                styleOption(fertilityOption2, false);
                styleOption(fertilityOption3, true);
                styleOption(fertilityOption4, false);
                break;
            case 4:
                styleOption(fertilityOption1, false);
                styleOption(fertilityOption2, false);
                styleOption(fertilityOption3, false);
                styleOption(fertilityOption4, true);
                break;
            default:
                styleOption(fertilityOption1, false);
                styleOption(fertilityOption2, false);
                styleOption(fertilityOption3, false);
                styleOption(fertilityOption4, false);
                break;
        }
    }

    /**
     * Same scheme as fertility, with two options: 1 or 2 selects that option and any other value
     * selects neither. setLiverStatus below works the same way.
     */
    private void setRenalStatus(int status) {
        switch (status) {
            case 1:
                styleOption(renalOption1, true);
                styleOption(renalOption2, false);
                break;
            case 2:
                styleOption(renalOption1, false);
                styleOption(renalOption2, true);
                break;
            default:
                styleOption(renalOption1, false);
                styleOption(renalOption2, false);
                break;
        }
    }

    private void setLiverStatus(int status) {
        switch (status) {
            case 1:
                styleOption(liverOption1, true);
                styleOption(liverOption2, false);
                break;
            case 2:
                styleOption(liverOption1, false);
                styleOption(liverOption2, true);
                break;
            default:
                styleOption(liverOption1, false);
                styleOption(liverOption2, false);
                break;
        }
    }

    /**
     * Selected options get the green background, white bold text and the selected flag. Unselected
     * ones get the grey background, grey normal-weight text and a cleared flag. The getters read
     * only the flag, not the styling.
     */
    private void styleOption(TextView option, boolean selected) {
        Context context = getContext();
        if (selected) {
            option.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.shape_rectangle_radius_18dp_fills_green1));
            option.setTextColor(ContextCompat.getColor(context, R.color.white));
            option.setSelected(true);
            option.setTypeface(null, Typeface.BOLD);
        } else {
            option.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.shape_rectangle_radius_18dp_fills_grey9));
            option.setTextColor(ContextCompat.getColor(context, R.color.grey_3));
            option.setSelected(false);
            option.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * A null bean leaves the current picks in place. Stored values go straight to the set methods:
     * liver_function 2 with renal_function 5 selects the second liver option and no renal option,
     * after which getRenalStatus returns 0.
     */
    public void bindMember(FamilyMemberListBean familyBean) {
        if (familyBean != null) {
            setLiverStatus(familyBean.liver_function);
            setRenalStatus(familyBean.renal_function);
            setFertilityStatus(familyBean.fertility_condition);
            setSex(familyBean.isMan());
        }
    }

    /**
     * Returns the number of the selected liver option, or 0 when none is, matching what
     * setLiverStatus accepts, so a bound value of 1 or 2 comes back unchanged.
     */
    public int getLiverStatus() {
        if (liverOption1.isSelected()) {
            return 1;
        } else if (liverOption2.isSelected()) {
            return 2;
        }
        return 0;
    }

    public int getRenalStatus() {
        if (renalOption1.isSelected()) {
            return 1;
        } else if (renalOption2.isSelected()) {
            return 2;
        }
        return 0;
    }

    /**
     * Values 1 to 4 set through bindMember come back unchanged; any other stored value reads back
     * as 0.
     */
    public int getFertilityStatus() {
        if (fertilityOption1.isSelected()) {
            return 1;
        } else if (fertilityOption2.isSelected()) {
            return 2;
        } else if (fertilityOption3.isSelected()) {
            return 3;
        } else if (fertilityOption4.isSelected()) {
            return 4;
        }

        return 0;
    }
}
