/*
 * Shows a fixed four-step progress row in a flexbox. setCurrentStep clears the children and
 * inflates one numbered item per step. It highlights the current step in green bold with a green
 * arrow and draws the rest in grey.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.aspirin.feature.R;

public class QuestionStepView extends FlexboxLayout {

    public QuestionStepView(Context context) {
        this(context, null);
    }

    public QuestionStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The step is zero-based, so step 0 highlights the item numbered 1; a value outside 0 to 3
     * highlights none. Each call rebuilds every item rather than updating the existing ones.
     */
    public void setCurrentStep(int step) {
        removeAllViews();

        final List<String> dateList = new ArrayList<>();
        dateList.add("完善信息");
        dateList.add("描述病情");
        dateList.add("选择科室");
        dateList.add("医生开药");

        for (int i = 0; i < dateList.size(); i++) {
            String value = dateList.get(i);
            // Inflated without a parent, so the item's root layout parameters are dropped and
            // addView gives it the flexbox defaults.
            View layout = inflate(getContext(),
                    R.layout.custom_view_question_step_item, null);
            TextView stepNumView = layout.findViewById(R.id.step_num);
            TextView stepNameView = layout.findViewById(R.id.step_name);
            stepNumView.setText(String.valueOf(i + 1));
            stepNameView.setText(value);

            if (i == step) {
                stepNumView.setBackgroundResource(R.drawable.shape_circle_green1);
                stepNameView.setTextColor(getResources().getColor(R.color.green_1));
                stepNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_green, 0);
                stepNameView.setTypeface(null, Typeface.BOLD);
            } else {
                stepNumView.setBackgroundResource(R.drawable.shape_circle_grey6);
                stepNameView.setTextColor(getResources().getColor(R.color.grey_6));
                stepNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow, 0);
                stepNameView.setTypeface(null, Typeface.NORMAL);
            }
            // Runs after the highlight branch so the last step loses its arrow whichever style it
            // got.
            if (i == dateList.size() - 1) {
                stepNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            addView(layout);
        }
    }
}
