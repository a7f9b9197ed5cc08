/*
 * Builds radio buttons inside a flow layout and makes them act as one exclusive choice without a
 * RadioGroup. Each click checks the clicked button, unchecks the rest, then forwards the click to
 * the optional extra listener. Callers read the choice back from each button's checked state and
 * tag.
 */
package cn.sylatec.android.aspirin.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.aspirinsearch.ui.widget.FlowLayout;

import java.util.ArrayList;

public class InterestButtonManager implements View.OnClickListener {

    FlowLayout flowLayout;
    /**
     * Pre-incremented in addButton, so buttons get ids 1, 2, 3 in the order they are added,
     * counted per manager instance.
     */
    private int buttonIdCounter = 0;
    private Context context;
    private ArrayList<RadioButton> buttons = new ArrayList<>();
    private View.OnClickListener extraClickListener;

    // Keeps only the clicked button checked, then notifies the extra listener
    @Override
    public void onClick(View v) {
        for (RadioButton button : buttons) {
            if (button != v) {
                button.setChecked(false);
            } else {
                button.setChecked(true);
            }
        }

        if (extraClickListener != null) {
            extraClickListener.onClick(v);
        }
    }

    public InterestButtonManager(Context context, FlowLayout flowLayout) {
        this.context = context;
        this.flowLayout = flowLayout;
    }

    public void setExtraClickListener(View.OnClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
    }

    public RadioButton addButton(String text, Object tag) {
        RadioButton button =
                (RadioButton) LayoutInflater.from(context).inflate(R.layout.userinfo_collection_interest_item, flowLayout, false);
        button.setText(text);
        button.setId(++buttonIdCounter);
        button.setTag(tag);
        buttons.add(button);
        button.setOnClickListener(this);
        flowLayout.addView(button);
        return button;
    }
}
